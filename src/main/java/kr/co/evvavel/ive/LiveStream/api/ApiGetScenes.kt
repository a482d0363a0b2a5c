/*
 * Fetches the scene list for a sync key by posting it as JSON and decoding the reply, retrying
 * transient failures with a growing delay. A server-reported error code, a decoding failure or an
 * IllegalStateException ends the loop at once as a failure; any other exception is retried.
 */
package kr.co.evvavel.ive.LiveStream.api

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.delay
import kotlinx.serialization.SerializationException
import kr.co.evvavel.ive.LiveStream.Log

suspend fun ApiManager.getScenes(syncKey: String): Result<List<SceneInfo>> {
    var retryCount = 0
    var retryDelayMs = 100L

    while (true) {
        try {
            val response = client.post {
                url("$API_URL/getSceneList")
                contentType(ContentType.Application.Json)
                setBody(RequestScenes(syncKey))
            }

            val scenes = response.body<ResponseScenes>()
            if (scenes.result.isOK()) {
                return Result.success(scenes.data)
            } else {
                // Thrown so the catch below handles it; it is returned there without a retry.
                throw ApiManager.ApiServerError(scenes.result.code)
            }
        } catch (e: Exception) {
            Log.e(e.message)
            when (e) {
                // These errors are not retried
                is ApiManager.ApiServerError,
                is SerializationException,
                is IllegalStateException -> return Result.failure(e)

                else -> {
                    retryCount++
                    if (retryCount > 4) {
                        return Result.failure(e)
                    }
                    delay(retryDelayMs)
                    Log.w("RETRY in ${retryDelayMs}")
                    // Doubles the wait with a 1000 ms cap, giving waits of 100, 200, 400 and 800
                    // ms before attempts two to five.
                    retryDelayMs = minOf((retryDelayMs * 2.0).toLong(), 1000L)
                }
            }
        }
    }
}
