/*
 * Holds a result code with a list of FsmData; the list stays null when absent.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable
import kr.co.evvavel.ive.LiveStream.fsm.FsmData

@Serializable
internal data class ResponseGetFsm(
	val result: ApiManager.ResultCode,
	val data: List<FsmData>? = null
)
