/*
 * Serializable request wrapping one LogInfo entry together with an authKey that has a default
 * value.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
data class RequestFsmInfo(
    val log: LogInfo,
    val authKey: String = "YOUR_AUTH_KEY"
)
