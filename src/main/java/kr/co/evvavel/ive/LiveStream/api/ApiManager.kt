package kr.co.evvavel.ive.LiveStream.api

import android.content.Context
import android.os.Build
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.serialization.ContentConverter
import io.ktor.serialization.JsonConvertException
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.nio.charset.Charset
import java.util.Locale

/**
 * The sync API's client and the device facts every request carries.
 */
object ApiManager {

    const val API_URL = "https://sync.lightstick.example/api"

    /** Unknown fields of a reply are skipped, so the server may add fields. */
    val json = Json { ignoreUnknownKeys = true }

    val client = HttpClient(OkHttp) {
        install(ContentNegotiation) { register(ContentType.Application.Json, JsonBodies(KotlinxSerializationConverter(json))) }
    }

    /**
     * A reply body that does not decode reaches the API calls as the SerializationException they
     * fail on at once, not wrapped in ktor's JsonConvertException, which they would retry.
     */
    private class JsonBodies(private val converter: ContentConverter) : ContentConverter by converter {
        override suspend fun deserialize(charset: Charset, typeInfo: TypeInfo, content: ByteReadChannel): Any? =
            try {
                converter.deserialize(charset, typeInfo, content)
            } catch (e: JsonConvertException) {
                throw e.cause as? SerializationException ?: e
            }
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
