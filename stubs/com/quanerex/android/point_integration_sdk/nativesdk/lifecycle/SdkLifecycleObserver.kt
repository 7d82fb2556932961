// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): follows the app's activities to switch hardware buttons and bluetooth
package com.quanerex.android.point_integration_sdk.nativesdk.lifecycle


import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothLifecycleImpl
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.UpdateHardwareButtonStateUseCase

class SdkLifecycleObserver(
    private val updateHardwareButtonStateUseCase: UpdateHardwareButtonStateUseCase,
    private val bluetoothLifecycle: BluetoothLifecycleImpl
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        updateHardwareButtonStateUseCase(true)
        bluetoothLifecycle.onResume()
    }
    override fun onActivityPaused(activity: Activity) {
        updateHardwareButtonStateUseCase(false)
        bluetoothLifecycle.onPause()
    }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
