// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): hardware button state use case
package com.quanerex.android.point_integration_sdk.nativesdk.usecase


import com.quanerex.android.point_integration_sdk.nativesdk.resolver.hardware.HardwareButtonsContentResolver

class UpdateHardwareButtonStateUseCase(
    private val hardwareButtonsContentResolver: HardwareButtonsContentResolver
) {
    operator fun invoke(enabled: Boolean) = hardwareButtonsContentResolver.updateHardwareButtonsState(enabled)
}
