/*
 * Fetches the list of available taxes from a content provider and turns the returned cursor into
 * strings. getTaxesAvailable runs the query through queryHandlerException on the given dispatcher.
 * It then hands the cursor to validateCursor, which closes it and collects the first column of
 * every row.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.taxes

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class TaxesContentResolver(
    private val contentResolver: ContentResolver?,
    authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    internal val contentUri: Uri = Uri.parse("$authority/$PATH_URL_MATCH_TAXES")

    internal fun validateCursor(cursor: Cursor?): List<String> {
        return cursor?.use { extractCursorValues(it) } ?: emptyList()
    }

    private fun extractCursorValues(cursor: Cursor): List<String> {
        if (!cursor.moveToFirst()) return emptyList()

        val values = mutableListOf<String>()
        do {
            // Null cells are skipped, so the list can be shorter than the row count.
            val value = if (cursor.isNull(0)) null else cursor.getString(0)
            value?.let { values.add(it) }
        } while (cursor.moveToNext())

        return values
    }

    suspend fun getTaxesAvailable(): List<String> {
        val cursor = contentResolver?.queryHandlerException(contentUri, dispatcher)
        return validateCursor(cursor)
    }

    companion object {
        const val PATH_URL_MATCH_TAXES = "payment/taxes"
    }
}
