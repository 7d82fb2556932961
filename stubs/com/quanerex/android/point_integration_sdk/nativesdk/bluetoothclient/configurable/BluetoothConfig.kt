// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): bluetooth tools
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable


import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothUiSettings
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.Dispatchers

interface BluetoothConfig {
    fun launchDiscovery()
}

object BluetoothConfigFactory {
    fun make(messageDataSource: MessageDataSource, monitoringEventDataSource: MonitoringEventDataSource): BluetoothConfig =
        object : BluetoothConfig {
            override fun launchDiscovery() {
                Dispatchers.IO.runScope {
                    try {
                        messageDataSource.sendMessage(
                            MessageRequestData(
                                requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
                                manager = "bluetooth_detector"
                            )
                        )
                    } catch (e: Exception) {
                        Beat.e(this, e.message.orEmpty())
                    }
                }
            }
        }
}

object BluetoothUIConfigFactory {
    fun make(userValidation: UserValidation, monitoringEventDataSource: MonitoringEventDataSource): BluetoothUiSettings =
        object : BluetoothUiSettings {
            override fun launchBluetoothSettings() {
                Beat.e(this, "Bluetooth settings of the smart POS app are not available")
            }
        }
}
