// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): asks the smart POS app's provider whether an amount is within limits
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount


import android.content.ContentResolver
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.BaseContentResolver
import kotlinx.coroutines.Dispatchers

class AmountValidatorContentResolver(
    private val contentResolver: ContentResolver?,
    private val producerId: String?
) : BaseContentResolver() {
    suspend fun isValidAmount(amount: Double): Boolean {
        val resolver = contentResolver ?: return false
        return validateCursorValue(resolver.queryHandlerException(Uri.parse("$producerId/$PATH_AMOUNT$amount"), Dispatchers.IO))
    }

    private companion object {
        const val PATH_AMOUNT = "amount/validate/"
    }
}
