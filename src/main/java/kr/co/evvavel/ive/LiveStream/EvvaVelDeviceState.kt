package kr.co.evvavel.ive.LiveStream

/**
 * 페어링된 기기에서 발생한 상태
 */
enum class EvvaVelDeviceState {
    /** 뷰 준비 완료 */
    STATE_IDLE,
    /** 블루투스 활성화 체크중 */
    STATE_BLUETOOTH_CHECK,
    /** Stick 탐색중 */
    STATE_BLUETOOTH_DISCOVERY,
    /** Stick 연결중 */
    STATE_DEVICE_CONNECTING,
    /** Stick 연결 완료 */
    STATE_DEVICE_CONNECTED,
    /** 동기화 Concert 데이터 수신중 */
    STATE_SYNC_DATA_LOADING,
    /** 동기화 Concert 데이터 수신완료 */
    STATE_SYNC_DATA_LOADED,
    /** Live 데이터 수신중 */
    STATE_LIVE_DATA_LOADING,
    /** Live 데이터 수신완료 */
    STATE_LIVE_DATA_LOADED
}
