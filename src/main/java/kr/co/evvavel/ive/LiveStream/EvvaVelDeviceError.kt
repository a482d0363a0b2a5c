package kr.co.evvavel.ive.LiveStream

/**
 * 페어링된 기기에서 발생한 에러
 */
enum class EvvaVelDeviceError {
    /** 에러 없음 */
    ERROR_NONE,
    /** 블루투스가 비활성화 되어있음 */
    ERROR_BLUETOOTH_DISABLED,
    /** 위치 정보가 비활성화 되어있음 */
    ERROR_LOCATION_DISABLED,
    /** 페어링 된 기기를 찾을 수 없음 */
    ERROR_DEVICE_NOT_FOUND,
    /** 페어링된 기기가 연결 해제됨 */
    ERROR_DEVICE_DISCONNECTED,
    /** 동기화 데이터 수신 실패 */
    ERROR_SYNC_DATA_LOAD_FAILED,
    /** Live 데이터 수신 실패 */
    ERROR_LIVE_DATA_LOAD_FAILED,
    /** 내부 에러 */
    ERROR_INTERNAL
}
