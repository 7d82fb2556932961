// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): metadata use cases
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl


import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageUtil
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetClientIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsSubMerchantEnabledUseCase

class GetClientIdFromMetadataUseCaseImpl(
    private val metadataRepository: MetadataRepository,
    private val packageUtil: PackageUtil
) : GetClientIdFromMetadataUseCase {
    override fun invoke(): String? = metadataRepository.getClientId()
}

class IsSubMerchantEnabledUseCaseImpl(
    private val metadataRepository: MetadataRepository
) : IsSubMerchantEnabledUseCase {
    override fun invoke(): Boolean = metadataRepository.validateSubMerchantEnabled()
}
