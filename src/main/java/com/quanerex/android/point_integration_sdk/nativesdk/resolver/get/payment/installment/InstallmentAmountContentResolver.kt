package com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.installment

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import androidx.core.database.getDoubleOrNull
import androidx.core.database.getIntOrNull

import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.InstallmentAmount

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class InstallmentAmountContentResolver(
    private val contentResolver: ContentResolver?,
    private val authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private fun getContentUri(amount: String?) =
        Uri.parse("$authority/$PATH_GET_INSTALLMENT_AMOUNT$amount")

    @Suppress("Deprecation")
    private fun validateCursor(cursor: Cursor?) =
        cursor?.run { extractCursorValues(this) } ?: emptyList()

    @Throws(IllegalStateException::class)
    @Suppress("Deprecation")
    private fun extractCursorValues(cursor: Cursor): MutableList<InstallmentAmount> {
        val installmentList = mutableListOf<InstallmentAmount>()

        // Every row must hold all three columns; one missing or null value in any row throws and
        // drops the whole list.
        if (cursor.moveToFirst()) {
            do {
                val installment = cursor.getIntOrNull(INDEX_INSTALLMENT) ?: run {
                    // If the installment is not returned or is not of type entrance, then an exception is created.
                    // If any requested parameter of this main was not returned we will apply an exception
                    throwException(
                        String.format(
                            MESSAGE_ERROR_EXCEPTION_INSTALLMENT,
                            INDEX_INSTALLMENT
                        )
                    )
                }

                val amount = cursor.getDoubleOrNull(INDEX_AMOUNT) ?: run {
                    // If the amount is not returned or is not of type entry, then an exception is created.
                    // If any requested parameter of this main was not returned we will apply an exception
                    throwException(
                        String.format(
                            MESSAGE_ERROR_EXCEPTION_INSTALLMENT,
                            INDEX_AMOUNT
                        )
                    )
                }

                val financeAmount = cursor.getDoubleOrNull(INDEX_FINANCE_AMOUNT) ?: run {
                    // If the finance amount is not returned or is not of type entry, then an exception is created.
                    // If any requested parameter of this main was not returned we will apply an exception
                    throwException(
                        String.format(
                            MESSAGE_ERROR_EXCEPTION_INSTALLMENT,
                            INDEX_FINANCE_AMOUNT
                        )
                    )
                }

                installmentList.add(
                    InstallmentAmount(
                        installments = installment,
                        amount = amount,
                        financeAmount = financeAmount
                    )
                )
            } while (cursor.moveToNext())
        } else {
            // If there is no cursor content due to a null or an empty state, it means that the amount data was not obtained properly
            throw IllegalStateException(MESSAGE_ERROR_EXCEPTION_INSTALLMENT_AMOUNT)
        }
        cursor.close()

        return installmentList
    }

    /**
     * A null content resolver or a null cursor gives an empty list, but a cursor with no rows
     * throws IllegalStateException.
     */
    suspend fun getInstallmentsAmount(amount: String?): List<InstallmentAmount> {
        val cursor = contentResolver?.run {
            queryHandlerException(
                contentResolver = this,
                uri = getContentUri(amount),
                dispatcher = dispatcher
            )
        }

        return validateCursor(cursor)
    }

    /**
     * Returning Nothing lets the elvis branches above end the read while keeping installment,
     * amount and financeAmount non-null.
     */
    private fun throwException(message: String): Nothing {
        throw IllegalStateException(message)
    }

    companion object {
        /**
         * Column order the provider must return: installments, amount, finance amount.
         */
        const val INDEX_INSTALLMENT = 0
        const val INDEX_AMOUNT = 1
        const val INDEX_FINANCE_AMOUNT = 2
        const val MESSAGE_ERROR_EXCEPTION_INSTALLMENT_AMOUNT = "Failed to retrieve the installment amount list."
        /**
         * %s is filled with the failing column index, for example "index 2" for the finance
         * amount.
         */
        const val MESSAGE_ERROR_EXCEPTION_INSTALLMENT = "Error trying to retrieve installment object index %s"
        const val PATH_GET_INSTALLMENT_AMOUNT = "installment/amount/"

    }
}
