package com.quanerex.android.point_integration_sdk.nativesdk.info.domain.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.info.data.Integration
import com.quanerex.android.point_integration_sdk.nativesdk.info.data.SmartDevice
import com.quanerex.android.point_integration_sdk.nativesdk.info.data.SmartInformation
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.device.info.DeviceInfoContentResolver

/**
 * Use case to retrieve smart information.
 * This class interacts with the device information and constructs a SmartInformation object.
 */
internal class GetSmartInformationUseCase(
    private val deviceInfoContentResolver: DeviceInfoContentResolver,
    private val nativeSdkVersion: String
) {

    /**
     * Gets the smart information.
     * @return A SmartInformation object containing device and integration details.
     */
    internal suspend operator fun invoke(): SmartInformation {
        // The device read suspends on the content resolver, while the integration part needs no
        // lookup and only wraps the SDK version given to the constructor.
        val device = getDeviceInfo()
        val integration = getIntegration()
        return SmartInformation(device = device, integration = integration)
    }

    /**
     * Retrieves the device information.
     * @return A SmartDevice object containing the device's serial number, model, brand, and app version.
     */
    private suspend fun getDeviceInfo(): SmartDevice {
        val deviceInfo = deviceInfoContentResolver.getDeviceInfo()
        // A missing key becomes an empty string, so every SmartDevice field is non-null. A present
        // value that is not a String throws ClassCastException, which is not caught here.
        return SmartDevice(
            serialNumber = deviceInfo["serial_number"] as String? ?: "",
            brandName = deviceInfo["brand_name"] as String? ?: "",
            model =  deviceInfo["model"] as String? ?: "",
            smartAppVersion = deviceInfo["smart_app_version"] as String? ?: ""
        )
    }

    /**
     * Retrieves the integration information.
     * @return An Integration object containing the native SDK version.
     */
    private fun getIntegration(): Integration {
        return Integration(nativeSdkVersion = nativeSdkVersion)
    }
}
