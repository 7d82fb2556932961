/*
 * Defines a Room table of devices with one row per MAC address. The optional details are stored in
 * the named snake_case columns.
 */
package com.rallenix.posberry.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only macAddress has to be passed when building a row. Every other field has a default, and
 * status starts as "authorized".
 */
@Entity(tableName = "whitelist")
data class Whitelist(
    @PrimaryKey val macAddress: String,
    @ColumnInfo(name = "device_name") val deviceName: String? = null,
    @ColumnInfo(name = "date_added") val dateAdded: Long? = null,
    @ColumnInfo(name = "last_seen") val lastSeen: Long? = null,
    @ColumnInfo(name = "app_type") val appType: String? = null,
    @ColumnInfo(name = "app_version") val appVersion: String? = null,
    val status: String = "authorized",
    @ColumnInfo(name = "rejected_at") val rejectedAt: Long? = null
)
