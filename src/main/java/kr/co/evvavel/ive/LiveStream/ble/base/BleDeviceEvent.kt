/*
 * States a BLE device flow reports through onDeviceEvent, covering adapter, location, scan and
 * connection stages.
 */
package kr.co.evvavel.ive.LiveStream.ble.base

enum class BleDeviceEvent {
    BLUETOOTH_CHECKING,
    BLUETOOTH_OFF,
    BLUETOOTH_ON,
    LOCATION_ON,
    LOCATION_OFF,
    SCAN_STARTED,
    SCAN_STOPPED,
    SCAN_TIMEOUT,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    CONNECT_TIMEOUT,
    CONTEXT_NULL //context 가 발급이 되지않는 이벤트
}
