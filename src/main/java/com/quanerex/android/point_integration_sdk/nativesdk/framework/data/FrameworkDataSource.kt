/*
 * Declares framework lookups for version strings, integration type and app id. Two version getters
 * suspend.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.data

interface FrameworkDataSource {
    suspend fun getSmartPosVersion(): String
    fun getIntegrationType(): String
    fun getThirdPartyAppVersion(): String
    suspend fun getSDKVersion(): String
    fun getSmartAppId(): String
    fun getMiniAppVersion(): String
}
