/*
 * Serializable request body that pairs a LogInfo with an auth key; authKey falls back to its
 * default when the caller omits it.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
data class RequestGetFsm (
    val log: LogInfo,
    val authKey: String = "YOUR_AUTH_KEY"
)
