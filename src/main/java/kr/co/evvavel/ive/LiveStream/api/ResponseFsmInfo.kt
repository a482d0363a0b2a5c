/*
 * Holds a result code with an FsmInfo payload; a missing payload decodes as an empty FsmInfo().
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ResponseFsmInfo(
	val result: ApiManager.ResultCode,
	val data: FsmInfo = FsmInfo()
)
