/*
 * Serializable request body pairing a concert id and local time string with an authKey that has a
 * default value.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
data class RequestCurrentScene(
    val concertId: String,
    val localTime: String,
    val authKey: String = "YOUR_AUTH_KEY"
)
