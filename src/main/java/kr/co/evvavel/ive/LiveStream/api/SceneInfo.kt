/*
 * One serializable scene entry with a string identifier and an integer number, both required when
 * decoding.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
data class SceneInfo(
    val sceneId: String,
    val sceneNo: Int
)
