/*
 * Reads the client id, the platform id and the OAuth and sub-merchant flags from manifest metadata
 * through the data source. Each value is read under its own fixed key from the companion object.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.impl

import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.MetadataDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository

class MetadataRepositoryImpl(
    private val metadataDataSource: MetadataDataSource
) : MetadataRepository {

    companion object {
        const val KEY_CLIENT_ID = "com.quanerex.android.sdk.CLIENT_ID"
        const val KEY_OAUTH_ENABLED = "com.quanerex.android.sdk.OAUTH_ENABLED"
        const val KEY_PLATFORM_ID = "com.quanerex.android.sdk.PLATFORM_ID"
        const val KEY_SUB_MERCHANT_ENABLED = "com.quanerex.android.sdk.SUB_MERCHANT_ENABLED"
    }

    /**
     * The manifest value is read as a long, and a missing value or one of zero or below gives
     * null, so 0 yields null while 42 yields "42".
     */
    override fun getClientId() = metadataDataSource.getLongFromManifest(KEY_CLIENT_ID)?.takeIf { it > 0 }?.toString()

    override fun validateOauthEnabled() = metadataDataSource.getBooleanFromManifest(KEY_OAUTH_ENABLED)

    override fun getPlatformId() =
        metadataDataSource.getStringFromManifest(KEY_PLATFORM_ID)


    override fun validateSubMerchantEnabled() = metadataDataSource.getBooleanFromManifest(KEY_SUB_MERCHANT_ENABLED)
}
