/*
 * Serializable response that carries an ApiManager result code; data becomes a default
 * CurrentSceneInfo when absent from the decoded input.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCurrentScene (
    val result: ApiManager.ResultCode,
    val data: CurrentSceneInfo = CurrentSceneInfo()
)
