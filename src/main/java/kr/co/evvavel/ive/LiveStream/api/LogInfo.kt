/*
 * Holds app and device details for a log record, serializable with kotlinx.serialization, with
 * unset fields defaulting to empty strings, "android", or ApiManager values.
 */
package kr.co.evvavel.ive.LiveStream.api

import kotlinx.serialization.Serializable

/**
 * Defaults are evaluated at each construction, so ApiManager values are read when an instance is
 * built.
 */
@Serializable
data class LogInfo(
    val stickModel: String = "",
    val stickAddr: String = "",
    val appVer: String = "",
    val appLang: String = ApiManager.appLanguage,
    val appCountry: String = ApiManager.appCountry,
    val devicePlatform: String = "android",
    val deviceOsVer: String = ApiManager.deviceOsVersion,
    val deviceVendor: String = ApiManager.deviceVendor,
    val deviceModel: String = ApiManager.deviceModel
)
