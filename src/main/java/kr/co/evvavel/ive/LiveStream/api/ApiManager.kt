package kr.co.evvavel.ive.LiveStream.api

import android.content.Context
import android.os.Build
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.Locale

/**
 * The sync API's client and the device facts every request carries.
 */
object ApiManager {

    const val API_URL = "https://sync.lightstick.example/api"

    /** Unknown fields of a reply are skipped, so the server may add fields. */
    val json = Json { ignoreUnknownKeys = true }

    val client = HttpClient(OkHttp) {
        install(ContentNegotiation) { json(json) }
    }

    val appLanguage: String get() = Locale.getDefault().language
    val appCountry: String get() = Locale.getDefault().country
    val deviceOsVersion: String get() = Build.VERSION.RELEASE ?: ""
    val deviceVendor: String get() = Build.MANUFACTURER ?: ""
    val deviceModel: String get() = Build.MODEL ?: ""

    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The server answered, but with a result code other than OK. */
    class ApiServerError(val code: String) : Exception("server error $code")

    @Serializable
    data class ResultCode(val code: String, val message: String = "") {
        fun isOK() = code == OK
    }

    const val OK = "0000"
}
