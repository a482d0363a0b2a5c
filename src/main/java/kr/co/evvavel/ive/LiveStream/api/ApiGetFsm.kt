/*
 * Fetches a list of FsmData with retries, as two ApiManager extensions. getFsmOld posts device log
 * info to a sync-key and scene URL and unwraps a result envelope, while getFsm decodes a JSON
 * array from a given URL. Both then link neighbouring entries and wrap the list in a Result. Other
 * exceptions are retried with doubling back-off, but server errors, bad JSON and illegal-state
 * errors fail at once.
 */
package kr.co.evvavel.ive.LiveStream.api

import android.content.Context
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.delay
import kotlinx.serialization.SerializationException
import kr.co.evvavel.ive.LiveStream.Log
import kr.co.evvavel.ive.LiveStream.fsm.FsmData

suspend fun ApiManager.getFsmOld(
    context: Context?, deviceName: String, deviceAddress: String, syncKey: String, sceneId: Int = 0
): Result<List<FsmData>> {
    // Retries wait 100, 200, 400 and then 800 ms, so at most five attempts are made.
    var delay = 100L
    var count = 0
    while (true) {
        try {
            // A null context sends an empty version string.
            val version = context?.let { ctx -> getAppVersion(ctx) } ?: ""
            val logInfo = LogInfo(deviceName, deviceAddress, version)
            val url = "$API_URL/$syncKey/$sceneId"
            val httpStatement = client.preparePost {
                url(url)
                contentType(ContentType.Application.Json)
                setBody(RequestGetFsm(logInfo))
            }
            val response: ResponseGetFsm = httpStatement.execute().body()
            // A non-OK result or missing data becomes ApiServerError, which the catch below does
            // not retry.
            val fsm = if (response.result.isOK() && response.data != null) {
                response.data
            } else {
                Log.e("get fsm error ${response.result}")
                throw ApiManager.ApiServerError(response.result.code)
            }
            // Each entry ends where the next one starts
            for (i in fsm.indices) {
                // The last entry keeps the to value it was decoded with.
                if (i < fsm.lastIndex) {
                    fsm[i].to = fsm[i + 1].from
                }
            }
            return Result.success(fsm)
        } catch (t: Exception) {
            Log.e(t.message)
            // Other exceptions, such as network failures, are retried while count is below 4.
            if (count < 4 &&
                !(t is ApiManager.ApiServerError || t is SerializationException || t is IllegalStateException)
            ) {
                delay(delay)
                Log.w("RETRY in $delay")
                delay *= 2
                if (delay > 1000) {
                    delay = 1000
                }
                count++
            } else {
                return Result.failure(t)
            }
        }
    }
}

suspend fun ApiManager.getFsm(url: String): Result<List<FsmData>> {
    var delay = 100L
    var count = 0
    while (true) {
        try {
            Log.v("loading $url")
            // The body is read as text and decoded with the manager's json instance, so a
            // malformed body raises SerializationException and is not retried.
            val fsm: MutableList<FsmData> = client.prepareGet(url).execute().bodyAsText().let {
                json.decodeFromString<MutableList<FsmData>>(it)
            }
            // Each entry ends where the next one starts
            for (i in fsm.indices) {
                if (i < fsm.lastIndex) {
                    fsm[i].to = fsm[i + 1].from
                }
            }
            return Result.success(fsm)
        } catch (t: Exception) {
            Log.e(t.message)
            if (count < 4 &&
                !(t is ApiManager.ApiServerError || t is SerializationException || t is IllegalStateException)
            ) {
                delay(delay)
                Log.w("RETRY in $delay")
                delay *= 2
                if (delay > 1_000) {
                    delay = 1_000
                }
                count++
            } else {
                return Result.failure(t)
            }
        }
    }
}
