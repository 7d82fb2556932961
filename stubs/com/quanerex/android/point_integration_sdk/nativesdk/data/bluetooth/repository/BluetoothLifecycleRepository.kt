// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): tells the smart POS app when the integrating app comes and goes
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository


import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType

class BluetoothLifecycleRepository(private val messageDataSource: MessageDataSource) {
    suspend fun sendLifecycleRequest(resumed: Boolean) {
        messageDataSource.sendMessage(
            MessageRequestData(
                requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
                manager = MANAGER_BLUETOOTH_LIFECYCLE,
                action = if (resumed) ACTION_RESUME else ACTION_PAUSE
            )
        )
    }

    private companion object {
        const val MANAGER_BLUETOOTH_LIFECYCLE = "bluetooth_lifecycle"
        const val ACTION_RESUME = 1
        const val ACTION_PAUSE = 0
    }
}
