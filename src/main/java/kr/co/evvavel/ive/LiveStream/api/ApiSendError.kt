/*
 * Posts an error log to the server with device details, app version, sync key and scene id,
 * wrapping any exception as a failure instead of throwing.
 */
package kr.co.evvavel.ive.LiveStream.api

import android.content.Context
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kr.co.evvavel.ive.LiveStream.Log

suspend fun ApiManager.sendError(
    context: Context?,
    deviceName: String,
    deviceAddress: String,
    syncKey: String,
    sceneId: String?,
    error: ApiErrorLog
): Result<String> {
    return try {
        // With a null context the app version is sent as an empty string.
        val appVer = context?.let { getAppVersion(it) }.orEmpty()

        val errorLogInfo = ErrorLogInfo(
            deviceName,
            deviceAddress,
            appVer,
            errCode = error.code,
            errMsg = error.message,
            concertId = syncKey,
            sceneId = sceneId.orEmpty()
        )

        // The response body is not read, so any reply that does not throw counts as success.
        client.post {
            url("$API_URL/addErrorLog")
            contentType(ContentType.Application.Json)
            setBody(RequestErrorLog(errorLogInfo))
        }

        Log.v("send error ok: ${error.code}")
        // Success carries an empty string; callers learn only that the post went through.
        Result.success("")
    } catch (e: Exception) {
        Log.e(e.message)
        Result.failure(e)
    }
}
