// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): writes the hardware button state to the smart POS app's provider
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.hardware


import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

class HardwareButtonsContentResolver(
    private val contentResolver: ContentResolver?,
    private val producerId: String?
) {
    fun updateHardwareButtonsState(enabled: Boolean) {
        try {
            contentResolver?.update(
                Uri.parse("$producerId/$PATH_HARDWARE_BUTTONS"),
                ContentValues().apply { put(KEY_ENABLED, enabled) },
                null,
                null
            )
        } catch (e: Exception) {
            Beat.e(this, e.message.orEmpty())
        }
    }

    private companion object {
        const val PATH_HARDWARE_BUTTONS = "hardware/buttons"
        const val KEY_ENABLED = "enabled"
    }
}
