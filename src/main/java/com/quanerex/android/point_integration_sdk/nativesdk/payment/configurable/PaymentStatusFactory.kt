/*
 * Assembles the payment status provider in two steps. It first builds a repository from the
 * message data source and a monitoring data source from the event source, each through its own
 * factory. It then passes both, with the two validators, to PaymentStatusImpl.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.configurable.GetPaymentStatusMonitoringFactory
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.configurable.PaymentStatusRepositoryFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.PaymentStatusImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentStatus
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

object PaymentStatusFactory {

    fun make(
        paymentDataValidator: PaymentDataValidator,
        userValidation: UserValidation,
        messageDataSource: MessageDataSource,
        monitoringEventDataSource: MonitoringEventDataSource
    ): PaymentStatus {
        // The repository and monitoring source must be built before the constructor call, because
        // PaymentStatusImpl takes them as arguments.
        val repository = PaymentStatusRepositoryFactory.make(messageDataSource = messageDataSource)
        val datasource = GetPaymentStatusMonitoringFactory.make(monitoringEventDataSource)
        // The constructor takes the repository, the payment validator, user validation and then
        // the monitoring source, which is not the parameter order of make.
        return PaymentStatusImpl(
            repository,
            paymentDataValidator,
            userValidation,
            datasource
        )
    }
}
