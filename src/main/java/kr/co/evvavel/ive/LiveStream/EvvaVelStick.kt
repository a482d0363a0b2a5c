/*
 * Maps each supported stick model to the device name it advertises, and converts a received name
 * back into a model or a model into the list of names to search for.
 */
package kr.co.evvavel.ive.LiveStream

enum class EvvaVelStick(val deviceName: String) {
    /** 모든 기기 */
    ANY ("ANY"),

    BTS_LIGHTSTICK3 ("BTS LIGHTSTICK3"),
    BTS_LIGHTSTICK_SE("BTS LIGHTSTICK_SE"),
    ATTEZ_LS1 ("ATEEZ_LS1"),
    GFRIEND_V2 ("GFRIEND_VER2"),
    GOT7_EVVAVEL2 ("GOT7 EvvaVel2"),

    SUPERM_V1 ("SuperM_OFL_V1"),
    LDH_PY2020 ("LDH-PY2020LIGHT"),
    SHINEE_V1 ("SHINee_OFL_V1"),
    TVXQ_V1 ("TVXQ!_OFL_V1");

    companion object {
        val allSticks = values()

        /**
         * Matches deviceName exactly and case-sensitively; an unknown name gives null, and ANY
         * matches only the literal "ANY".
         */
        fun from(value: String): EvvaVelStick? =
            allSticks.firstNotNullOfOrNull {
                if (it.deviceName == value)
                    it
                else
                    null
            }
    }

    internal fun deviceNames(): List<String> {
        return when (this) {
            // ANY yields every model's deviceName, including "ANY" itself.
            ANY -> allSticks.map { it.deviceName }
            // These three models also accept the shared name "MultiM", listed first; for example,
            // SHINEE_V1 gives ["MultiM", "SHINee_OFL_V1"].
            LDH_PY2020, SHINEE_V1, TVXQ_V1 -> listOf("MultiM", deviceName)
            else -> listOf(deviceName)
        }
    }
}
