/*
 * Holds an RGB color plus an s value, with preset colors; channels of -1 mark an unset color.
 */
package kr.co.evvavel.ive.LiveStream.fsm

/**
 * 특정 초 정보의 색상
 */
data class FsmColor(
    val r: Int = -1,
    val g: Int = -1,
    val b: Int = -1,
    val s: Int = 0
) {
    /**
     * True only when r, g and b are all -1; s is ignored.
     */
    val undefined = r == -1 && g == -1 && b == -1

    companion object {
        val undefined = FsmColor(-1, -1, -1, 0)
        val red = FsmColor(255, 0, 0, 0)
        val green = FsmColor(0, 255, 0, 0)
        val blue = FsmColor(0, 0, 255, 0)
        val white = FsmColor(255, 255, 255, 0)
        val off = FsmColor(0, 0, 0, 0)
    }
}
