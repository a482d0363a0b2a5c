/*
 * Serializable scenes response: a result code plus scene entries, decoded as an empty list when
 * data is missing.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
data class ResponseScenes(
    val result: ApiManager.ResultCode,
    val data: List<SceneInfo> = emptyList()
)
