/*
 * Serializable scene number, time and offset; defaults let decoding accept absent fields.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
data class CurrentSceneInfo(
    val sceneNo: Int = 0,
    val sceneTime: Long = 0,
    val sceneTimeKst: String = "",
    val offset: Int = 0
)
