/*
 * Holds one error report as a kotlinx-serializable record, pairing device and app details with the
 * failing error code, message, concert and scene.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

/**
 * The ApiManager defaults are read at each construction that omits them. The last four fields have
 * no default, so every caller must supply them.
 */
@Serializable
data class ErrorLogInfo(
    val stickModel: String = "",
    val stickAddr: String = "",
    val appVer: String = "",
    val appLang: String = ApiManager.appLanguage,
    val appCountry: String = ApiManager.appCountry,
    val devicePlatform: String = "android",
    val deviceOsVer: String = ApiManager.deviceOsVersion,
    val deviceVendor: String = ApiManager.deviceVendor,
    val deviceModel: String = ApiManager.deviceModel,
    val errCode: String,
    val errMsg: String,
    val concertId : String,
    val sceneId : String,
)
