/*
 * Posts device log info to the FSM endpoint for a sync key and scene and returns the decoded data,
 * or the failure. Server result errors, deserialization errors and IllegalStateException fail at
 * once, while other exceptions are retried with exponential backoff.
 */
package kr.co.evvavel.ive.LiveStream.api

import android.content.Context
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.delay
import kotlinx.serialization.SerializationException
import kr.co.evvavel.ive.LiveStream.Log

suspend fun ApiManager.getFsmInfo(
	context: Context?,
	deviceName: String,
	deviceAddress: String,
	syncKey: String,
	sceneNo: Int = 0
): Result<FsmInfo> {
	var delayMillis = 100L		// 첫 재시도 지연
	val maxDelay = 1000L		// 최대 지연 시간
	val multiplier = 2.0		// 지수 증가 배율
	// Allows 4 retries, so at most 5 requests, with waits of 100, 200, 400 and 800 ms; the 1000 ms
	// cap is never reached.
	val maxAttempts = 4

	var attempt = 0

	while (true) {
		try {
			// A null context sends an empty app version.
			val appVersion = context?.let { getAppVersion(it) } ?: ""
			val logInfo = LogInfo(
				deviceName,
				deviceAddress,
				appVersion
			)

			val response = client.post {
				url("${API_URL}/${syncKey}/${sceneNo}")
				contentType(ContentType.Application.Json)
				setBody(RequestFsmInfo(logInfo))
			}

			val fsmInfo: ResponseFsmInfo = response.body()
			if (fsmInfo.result.isOK()) {
				return Result.success(fsmInfo.data)
			} else {
				// Thrown so that the catch below returns it without a retry.
				throw ApiManager.ApiServerError(fsmInfo.result.code)
			}
		} catch (e: Exception) {
			Log.e(e.message)

			// 네트워크 이슈가 아닌 경우 → 즉시 실패 처리
			if (e is ApiManager.ApiServerError || e is SerializationException || e is IllegalStateException
			) {
				return Result.failure(e)
			}

			// 네트워크 이슈인 경우 → retry 처리
			if (attempt >= maxAttempts) {
				return Result.failure(e)
			}

			// 재시도 딜레이 및 지수 백오프 적용
			delay(delayMillis)
			Log.w("RETRY in ${delayMillis}")

			delayMillis = (delayMillis * multiplier).toLong().coerceAtMost(maxDelay)
			attempt++
		}
	}
}
