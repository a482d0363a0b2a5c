/*
 * Single callback through which BleDeviceEvent status changes reach a listener.
 */
package kr.co.evvavel.ive.LiveStream.ble.base

interface BaseBleDeviceCallBack  {
    fun onDeviceEvent(event: BleDeviceEvent)
}
