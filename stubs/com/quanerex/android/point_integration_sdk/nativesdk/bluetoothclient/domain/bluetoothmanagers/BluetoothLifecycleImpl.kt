// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): bluetooth lifecycle
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers


import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothLifecycleRepository
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.Dispatchers

class BluetoothLifecycleImpl(private val bluetoothLifecycleRepository: BluetoothLifecycleRepository) {
    fun onResume() = send(true)

    fun onPause() = send(false)

    private fun send(resumed: Boolean) {
        Dispatchers.IO.runScope {
            try {
                bluetoothLifecycleRepository.sendLifecycleRequest(resumed)
            } catch (e: Exception) {
                Beat.e(this@BluetoothLifecycleImpl, e.message.orEmpty())
            }
        }
    }
}
