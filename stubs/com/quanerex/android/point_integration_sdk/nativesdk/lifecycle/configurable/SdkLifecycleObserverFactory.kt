// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): makes the lifecycle observer
package com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.configurable


import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothLifecycleImpl
import com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.SdkLifecycleObserver
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.UpdateHardwareButtonStateUseCase

object SdkLifecycleObserverFactory {
    fun make(
        updateHardwareButtonStateUseCase: UpdateHardwareButtonStateUseCase,
        bluetoothLifecycle: BluetoothLifecycleImpl
    ): SdkLifecycleObserver = SdkLifecycleObserver(updateHardwareButtonStateUseCase, bluetoothLifecycle)
}
