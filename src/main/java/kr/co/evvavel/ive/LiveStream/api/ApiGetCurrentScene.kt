/*
 * Fetches the current live scene for a sync key and local time with a JSON POST and wraps it in a
 * Result. Up to four looped attempts back off between failures, then one final attempt returns
 * whatever happens, so at most five requests are sent.
 */
package kr.co.evvavel.ive.LiveStream.api

import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.delay
import kotlinx.serialization.SerializationException
import kr.co.evvavel.ive.LiveStream.Log

suspend fun ApiManager.getCurrentScene(syncKey: String, localTime: String): Result<CurrentSceneInfo> {
    val delayStartMs = 100L
    val maxDelayMs = 1000L
    var currentDelay = delayStartMs

    // Failures other than server, serialization and state errors are retried with a growing delay
    for (i in 0 until 4) {
        try {
            val res = client.request {
                url(API_URL + "/checkLiveSceneLocalTime")
                setBody(RequestCurrentScene(syncKey, localTime))
                contentType(ContentType.Application.Json)
                method = HttpMethod.Post
            }.body<ResponseCurrentScene>()
            // A response that parses but reports a non-OK result becomes ApiServerError, so the
            // catch below stops retrying.
            if (!res.result.isOK()) {
                Log.e("get current scene error ${res.result}")
                throw ApiManager.ApiServerError(res.result.code)
            }
            Log.d("currentScene ${res.result}")
            return Result.success(res.data)
        } catch (e: Exception) {
            Log.e(e.message)

            when (e) {
                is ApiManager.ApiServerError, is SerializationException, is IllegalStateException -> return Result.failure(e)
                else -> {
                    // The four passes wait 100, 200, 400 and then 800 ms; the 1000 ms cap is
                    // reached only after the last pass, so it is never waited on.
                    delay(currentDelay)
                    Log.w("RETRY in $currentDelay")
                    currentDelay = (currentDelay * 2).coerceAtMost(maxDelayMs)
                }
            }
        }
    }

    // Any exception here becomes the failure result, with no further wait.
    try {
        val res = client.request {
            url(API_URL + "/checkLiveSceneLocalTime")
            setBody(RequestCurrentScene(syncKey, localTime))
            contentType(ContentType.Application.Json)
            method = HttpMethod.Post
        }.body<ResponseCurrentScene>()
        if (!res.result.isOK()) {
            Log.e("get current scene error ${res.result}")
            throw ApiManager.ApiServerError(res.result.code)
        }
        Log.d("currentScene ${res.result}")
        return Result.success(res.data)
    } catch (e: Exception) {
        Log.e(e.message)
        return Result.failure(e)
    }
}
