/*
 * Serializable request body that identifies a concert by id, with a defaulted auth key.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
data class RequestScenes (
    val concertId: String,
    val authKey: String = "YOUR_AUTH_KEY"
)
