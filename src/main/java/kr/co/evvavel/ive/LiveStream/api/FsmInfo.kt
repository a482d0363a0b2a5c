/*
 * Carries a scene's id, number and url as serializable data.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when a field is missing.
 */
@Serializable
data class FsmInfo(
    val sceneId: String = "",
    val sceneNo: Int = 0,
    val url: String = ""
)
