// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): metadata use case contracts
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase


interface GetClientIdFromMetadataUseCase {
    operator fun invoke(): String?
}

interface GetPlatformIdFromMetadataUseCase {
    operator fun invoke(): String?
}

interface IsOauthEnabledUseCase {
    operator fun invoke(): Boolean
}

interface IsSubMerchantEnabledUseCase {
    operator fun invoke(): Boolean
}
