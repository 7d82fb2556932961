/*
 * Picks where the platform id comes from based on the detected app type. PWA mini apps read it
 * from the additional metadata map passed in, and all other apps read it from the repository's
 * manifest lookup.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetPlatformIdFromMetadataUseCase

class GetPlatformIdFromMetadataUseCaseImpl(
    private val sdkAdditionalMetadata: Map<String, String>?,
    private val metadataRepository: MetadataRepository,
    private val smartAppTypeDetector: SmartAppTypeDetector
) : GetPlatformIdFromMetadataUseCase {
    override fun invoke(): String? {
        return if(smartAppTypeDetector.detectAppType().type == SmartAppType.PWA_MINI_APP) {
            // This is null when the map itself is null or lacks the key, and no repository
            // fallback is tried.
            sdkAdditionalMetadata?.get("METADATA_KEY_PLATFORM_ID")
        } else {
            metadataRepository.getPlatformId()
        }
    }
}
