/*
 * Builds the payment flow by handing the client id, validators, metadata use cases, repository and
 * monitoring data source straight to PaymentFlowImpl. The factory holds no state, so each call
 * builds a new instance from the given collaborators, returned behind the PaymentFlow interface.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.PaymentFlowRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetPlatformIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsOauthEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.PaymentFlowImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlow
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

object PaymentFlowFactory {

    fun make(
        clientId: String,
        paymentDataValidator: PaymentDataValidator,
        userValidation: UserValidation,
        isOauthEnabledUseCase: IsOauthEnabledUseCase,
        getPlatformIdFromMetadataUseCase: GetPlatformIdFromMetadataUseCase,
        paymentFlowRepository: PaymentFlowRepository,
        paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource
    ): PaymentFlow {
        // Arguments go to the constructor by position, so adding or moving a parameter here must
        // follow PaymentFlowImpl's parameter order. The OAuth and platform id use cases passed in
        // choose their source by app type on each invoke.
        return PaymentFlowImpl(
            clientId,
            paymentDataValidator,
            userValidation,
            isOauthEnabledUseCase,
            getPlatformIdFromMetadataUseCase,
            paymentFlowRepository,
            paymentFlowMonitoringDataSource
        )
    }


}
