// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): device information tools contract
package com.quanerex.android.point_integration_sdk.nativesdk.info.provider


import com.quanerex.android.point_integration_sdk.nativesdk.info.data.SmartInformation
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

interface SmartInformationTools {
    fun getInformation(callback: (MPResponse<SmartInformation>) -> Unit)
}
