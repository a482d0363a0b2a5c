/*
 * Serializable request wrapping one ErrorLogInfo entry together with an authKey that has a default
 * value.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
data class RequestErrorLog(
    val log: ErrorLogInfo,
    val authKey: String = "YOUR_AUTH_KEY"
)
