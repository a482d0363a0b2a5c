package kr.co.evvavel.ive.LiveStream

/**
 * 실행 상태
 */
enum class EvvaVelState {
    /** 버퍼링 중 */
    BUFFERING,
    /** 재생 중 */
    PLAY,
    /** 정지 */
    PAUSE,
    /** 중지 */
    STOP
}
