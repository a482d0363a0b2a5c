/*
 * Sends messages to android.util.Log under one tag, controlled by two switches: enabled turns on
 * i, d and w output, v output needs both enabled and verbose, and e always logs.
 */
package kr.co.evvavel.ive.LiveStream

object Log {

    @PublishedApi internal const val TAG = "EvvaVel_LOGGER"

    /** Verbose Logger 활성화 여부, 일부 로그를 Verbose Logger로 출력하고자 할때 사용*/
    var verbose = false

    /** 로거 활성화 여부 */
    var enabled = false

    /**
     * The lambda overloads are inline and build the message only when the check passes, so block()
     * never runs while logging is off.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun v(block: () -> String) {
        if (enabled && verbose)
            android.util.Log.v(TAG, block())
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun v(msg: String) {
        if (enabled && verbose)
            android.util.Log.v(TAG, msg)
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun i(block: () -> String) {
        if (enabled)
            android.util.Log.i(TAG, block())
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun i(msg: String) {
        if (enabled)
            android.util.Log.i(TAG, msg)
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun d(block: () -> String) {
        if (enabled)
            android.util.Log.d(TAG, block())
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun d(msg: String) {
        if (enabled)
            android.util.Log.d(TAG, msg)
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun w(block: () -> String) {
        if (enabled)
            android.util.Log.w(TAG, block())
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun w(msg: String) {
        if (enabled)
            android.util.Log.w(TAG, msg)
    }

    /**
     * Error logging ignores both enabled and verbose.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun e(block: () -> String) {
        android.util.Log.e(TAG, block())
    }

    /**
     * This overload is not inline, and a null message is logged as an empty message instead.
     */
    fun e(msg: String?) {
        android.util.Log.e(TAG, msg ?: "")
    }
}
