/*
 * Defines the Room row for the pending_devices table, keyed by MAC address so each device has at
 * most one row.
 */
package com.rallenix.posberry.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * requestCount starts at 1 when it is omitted, and the other optional columns default to null.
 * ColumnInfo maps the properties to snake_case column names.
 */
@Entity(tableName = "pending_devices")
data class PendingDevice(
    @PrimaryKey val macAddress: String,
    val manufacturer: String,
    val model: String,
    @ColumnInfo(name = "device_name") val deviceName: String? = null,
    @ColumnInfo(name = "app_type") val appType: String? = null,
    @ColumnInfo(name = "app_version") val appVersion: String? = null,
    @ColumnInfo(name = "android_version") val androidVersion: String? = null,
    @ColumnInfo(name = "first_seen") val firstSeen: Long? = null,
    @ColumnInfo(name = "last_seen") val lastSeen: Long? = null,
    @ColumnInfo(name = "request_count") val requestCount: Int? = 1
)
