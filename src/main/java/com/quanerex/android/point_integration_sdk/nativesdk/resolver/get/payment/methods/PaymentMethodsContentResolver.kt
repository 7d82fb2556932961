/*
 * Turns the rows of the payment/methods/main_app query into a list of payment method names:
 * getPaymentMethods queries through queryHandlerException on the given dispatcher, and
 * validateCursor reads column 0 of each row.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.methods

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import androidx.core.database.getStringOrNull

import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PaymentMethodsContentResolver(
    private val contentResolver: ContentResolver?,
    authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * The authority is inserted as text, so it must already carry its scheme; a null authority
     * becomes the string null.
     */
    internal val contentUri = Uri.parse("$authority/$PATH_URL_MATCH_PAYMENT_METHODS")

    internal fun validateCursor(cursor: Cursor?) =
        cursor?.run { extractCursorValues(this) } ?: emptyList()

    private fun extractCursorValues(cursor: Cursor): MutableList<String> {
        val paymentMethods = mutableListOf<String>()

        if (cursor.moveToFirst()) {
            do {
                // The payment method name is in the first column
                val paymentMethodName = cursor.getStringOrNull(0)
                // Rows with a null name are skipped.
                paymentMethodName
                    ?.let { paymentMethods.add(it) }
            } while (cursor.moveToNext())
        }
        // An empty cursor also reaches this line and gives an empty list.
        cursor.close()

        return paymentMethods
    }

    suspend fun getPaymentMethods(): List<String> {
        // A null ContentResolver yields a null cursor, so the result is an empty list.
        val cursor = contentResolver?.run {
            queryHandlerException(
                contentResolver = this,
                uri = contentUri,
                dispatcher = dispatcher
            )
        }

        return validateCursor(cursor)
    }

    companion object {
        const val PATH_URL_MATCH_PAYMENT_METHODS = "payment/methods/main_app"

    }
}
