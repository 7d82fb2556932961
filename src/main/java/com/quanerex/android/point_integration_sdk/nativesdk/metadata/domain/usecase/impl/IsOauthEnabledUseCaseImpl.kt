/*
 * Decides whether OAuth is on based on the detected app type. PWA mini apps read a text flag from
 * the additional metadata map passed in, and other apps use the repository's manifest boolean.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsOauthEnabledUseCase

class IsOauthEnabledUseCaseImpl(
    private val sdkAdditionalMetadata: Map<String, String>?,
    private val metadataRepository: MetadataRepository,
    private val smartAppTypeDetector: SmartAppTypeDetector
) : IsOauthEnabledUseCase {
    override fun invoke(): Boolean {

        return if (smartAppTypeDetector.detectAppType().type == SmartAppType.PWA_MINI_APP) {
            // String.toBoolean is true only for "true" in any case, so "yes", a missing map or a
            // missing key all give false.
            sdkAdditionalMetadata?.get("METADATA_KEY_IS_OAUTH_ENABLED")?.toBoolean() ?: false
        } else {
            metadataRepository.validateOauthEnabled()
        }
    }
}
