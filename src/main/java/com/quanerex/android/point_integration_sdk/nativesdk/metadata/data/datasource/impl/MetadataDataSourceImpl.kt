/*
 * Reads values from the host application's manifest meta-data Bundle, which is fetched again
 * through the PackageManager on every call. The long, boolean and string getters all start from
 * getMetadata, which turns a lookup failure into null. The long path first tries a typed Long
 * read, then converts whatever object is stored, and finally parses strings while accepting a
 * trailing L. Failures are logged and give 0L, false or null rather than throwing.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.impl

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.MetadataDataSource

class MetadataDataSourceImpl(
    private val context: Application
) : MetadataDataSource {

    override fun getLongFromManifest(key: String): Long {
        return try {
            val metadata = getMetadata()
            getNumericValueAsLong(metadata, key)
        } catch (e: Exception) {
            val message = String.format(MESSAGE_ERROR_CONVERTING_VALUE, key, e.message)
            Log.e(TAG, message)
            DEFAULT_LONG
        }
    }

    private fun getNumericValueAsLong(metadata: Bundle?, key: String): Long {
        var longValue = DEFAULT_LONG
        if (metadata != null && metadata.containsKey(key)) {
            // Try to get the value as Long first
            longValue = metadata.getLong(key, DEFAULT_LONG)
            // A stored 0L looks the same as a missing or non-Long value here, so zero falls
            // through to the generic conversion, which gives 0 anyway.
            if (longValue != DEFAULT_LONG) return longValue

            // If Long doesn't exist, try to convert the obtained value
            try {
                val value = metadata.get(key)
                // A manifest integer such as 5000 is stored as an Int, so this conversion turns it
                // into 5000L.
                longValue = convertToLong(value)
            } catch (e: Exception) {
                val message = String.format(MESSAGE_ERROR_CONVERTING_VALUE, key, e.message)
                Log.e(TAG, message)
            }
        }
        return longValue
    }

    private fun convertToLong(value: Any?): Long {
        // Float and Double values are truncated toward zero, so 2.9 gives 2. Unsupported types
        // such as Boolean log a warning and give 0, and null gives 0 without a log.
        return when (value) {
            is Long -> value
            is Int -> value.toLong()
            is Float -> value.toLong()
            is Double -> value.toLong()
            is String -> convertStringToLong(value)
            else -> {
                if (value != null) {
                    val message = String.format(MESSAGE_UNSUPPORTED_TYPE, value::class.java.name)
                    Log.w(TAG, message)
                }
                0L
            }
        }
    }

    private fun convertStringToLong(value: String): Long {
        return try {
            value.toLong()
        } catch (e: NumberFormatException) {
            // This runs only after the plain parse fails, so a suffixed string such as "3000L"
            // gets a second try.
            parseStringToLong(value)
        }
    }

    override fun getBooleanFromManifest(key: String): Boolean {
        return try {
            // A missing key or a missing Bundle both give false.
            getMetadata()?.getBoolean(key) ?: false
        } catch (e: Exception) {
            val message = String.format(MESSAGE_ERROR_CONVERTING_VALUE, key, e.message)
            Log.e(TAG, message)
            false
        }
    }

    private fun parseStringToLong(value: String): Long {
        // One trailing L or l is removed, so "3000L" becomes "3000". A string that still fails to
        // parse, such as "3.5", is logged and gives 0.
        val cleanValue = if (value.endsWith("L", ignoreCase = true)) {
            value.dropLast(1)
        } else {
            value
        }

        return try {
            cleanValue.toLong()
        } catch (e: NumberFormatException) {
            val message = String.format(MESSAGE_STRING_CONVERSION_FAILED, value, e.message)
            Log.w(TAG, message)
            0L
        }
    }

    private fun getMetadata(): Bundle? {
        return try {
            val ai = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            ai.metaData
        } catch (e: Exception) {
            val message = String.format(MESSAGE_ERROR_METADATA, e.message)
            Log.e(TAG, message)
            null
        }
    }

    override fun getStringFromManifest(key: String): String? {
        // Unlike the other getters, this one returns null for a missing key or Bundle instead of a
        // default value.
        return getMetadata()?.getString(key)
    }

    companion object {
        private const val TAG = "MetadataDataSourceImpl"

        private const val MESSAGE_ERROR_CONVERTING_VALUE =
            "Error converting value from manifest for key %s: %s"
        private const val MESSAGE_UNSUPPORTED_TYPE =
            "Unsupported type for conversion to Long: %s"
        private const val MESSAGE_STRING_CONVERSION_FAILED =
            "String conversion failed for value %s: %s"
        private const val MESSAGE_ERROR_METADATA = "Error getting metadata: %s"

        /**
         * This public value is returned whenever a long cannot be read or converted.
         */
        const val DEFAULT_LONG = 0L
    }
}
