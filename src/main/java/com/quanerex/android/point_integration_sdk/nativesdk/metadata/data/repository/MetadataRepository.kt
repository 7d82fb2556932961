/*
 * Declares lookups for a client id, a platform id and two boolean flags.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository

interface MetadataRepository {
    fun getClientId(): String?
    fun validateOauthEnabled(): Boolean
    fun getPlatformId(): String?
    fun validateSubMerchantEnabled(): Boolean
}
