// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): makes the device information tools
package com.quanerex.android.point_integration_sdk.nativesdk.info.configurable


import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.info.domain.SmartInformationToolsImpl
import com.quanerex.android.point_integration_sdk.nativesdk.info.domain.usecase.GetSmartInformationUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.info.provider.SmartInformationTools
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

object SmartInformationToolsFactory {
    internal fun make(
        getSmartInformationUseCase: GetSmartInformationUseCase,
        monitoringEventDataSource: MonitoringEventDataSource,
        userValidation: UserValidation
    ): SmartInformationTools = SmartInformationToolsImpl(getSmartInformationUseCase, monitoringEventDataSource, userValidation)
}
