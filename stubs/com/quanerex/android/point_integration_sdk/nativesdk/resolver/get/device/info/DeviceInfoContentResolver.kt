// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): reads device information from the smart POS app's provider
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.device.info


import android.content.ContentResolver
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import kotlinx.coroutines.Dispatchers

class DeviceInfoContentResolver(
    private val contentResolver: ContentResolver?,
    private val producerId: String?
) {
    suspend fun getDeviceInfo(): Map<String, Any?> {
        val cursor = contentResolver?.queryHandlerException(Uri.parse("$producerId/$PATH_DEVICE_INFO"), Dispatchers.IO)
            ?: return emptyMap()
        return cursor.use {
            val info = mutableMapOf<String, Any?>()
            if (it.moveToFirst()) {
                for (i in 0 until it.columnCount) info[it.getColumnName(i)] = it.getString(i)
            }
            info
        }
    }

    private companion object {
        const val PATH_DEVICE_INFO = "device/info"
    }
}
