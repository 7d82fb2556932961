/*
 * Bundles the SDK's feature providers into one value. Payment flow, payment methods and device
 * information are required. Bluetooth settings, the printer, the camera, installments, Bluetooth
 * config and payment status are optional and default to null. The constructor and lifecycle
 * observer are internal, so only SDK code can build the value, while apps read the public
 * providers.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothConfig
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothUiSettings
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.info.provider.SmartInformationTools
import com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.SdkLifecycleObserver
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlow
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentInstallmentTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentMethodsTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentStatus
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter

/**
 * Callers must null-check the optional providers before use, because any of them may be absent.
 */
data class MPConfig internal constructor(
    internal val sdkLifecycleObserver: SdkLifecycleObserver,
    val paymentFlow: PaymentFlow,
    val paymentMethodsTools: PaymentMethodsTools,
    val smartInformationTools: SmartInformationTools,
    val bluetoothUiSettings: BluetoothUiSettings? = null,
    val bitmapPrinter: BitmapPrinter? = null,
    val cameraScanner: CameraScanner? = null,
    val paymentInstallmentTools: PaymentInstallmentTools? = null,
    val bluetooth: BluetoothConfig? = null,
    val paymentStatus: PaymentStatus? = null,
)
