/*
 * Checks whether column 0 of a cursor's first row holds 1 (VALUE_VALID), closing the cursor on
 * every path.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver

import android.database.Cursor
import androidx.core.database.getIntOrNull

open class BaseContentResolver {

    @Suppress("Deprecation")
    internal fun validateCursorValue(cursor: Cursor?): Boolean {
        return cursor?.use {
            if (it.moveToFirst()) {
                val value = it.getIntOrNull(INDEX_VALIDATE_VALUE)
                // Only VALUE_VALID in the first row counts as a valid answer
                value?.let { integerValue -> return@use VALUE_VALID == integerValue }
            }
            // Reached for an empty cursor or a null column value; a null cursor also yields false
            // through the elvis.
            false
        } ?: false
    }

    companion object {
        const val VALUE_INVALID = 0
        const val INDEX_VALIDATE_VALUE = VALUE_INVALID
        const val VALUE_VALID = 1
    }
}
