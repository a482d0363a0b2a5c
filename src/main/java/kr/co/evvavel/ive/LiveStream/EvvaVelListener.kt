package kr.co.evvavel.ive.LiveStream

/**
 * Listener
 */
interface EvvaVelListener {
    /** 상태 수신 */
    fun onStateChanged(state: EvvaVelDeviceState)

    /** 에러 수신 */
    fun onError(error: EvvaVelDeviceError, code: Int)
}
