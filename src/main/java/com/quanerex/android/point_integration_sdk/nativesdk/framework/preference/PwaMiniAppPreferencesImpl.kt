/*
 * Reads the mini-app id and PWA version from a private SharedPreferences file opened by create.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.preference

import android.content.Context
import android.content.SharedPreferences

internal class PwaMiniAppPreferencesImpl(
    private val sharedPreferences: SharedPreferences
) : PwaMiniAppPreferences {
    companion object {
        /**
         * Shared sentinel returned by both getters when no value is stored.
         */
        const val DEFAULT_MINI_APP_RESULT = "undefined"
        private const val MINI_APP_WRAPPER_PREFERENCES = "mini_app_wrapper_preferences"
        const val KEY_MINI_APP_ID = "mini_app_id"
        const val KEY_MINI_APP_PWA_VERSION = "mini_app_pwa_version"

        fun create(context: Context): PwaMiniAppPreferencesImpl {
            val sharedPreferences = context.getSharedPreferences(
                MINI_APP_WRAPPER_PREFERENCES, Context.MODE_PRIVATE
            )

            return PwaMiniAppPreferencesImpl(sharedPreferences)
        }
    }

    override fun getMiniAppId(): String = getStringPreference(KEY_MINI_APP_ID)

    override fun getMiniAppVersion(): String = getStringPreference(KEY_MINI_APP_PWA_VERSION)

    /**
     * A missing key yields "undefined", and the elvis maps any null result to the same value, so
     * both getters never return null.
     */
    private fun getStringPreference(key: String): String = sharedPreferences.getString(key, DEFAULT_MINI_APP_RESULT)
        ?: DEFAULT_MINI_APP_RESULT
}
