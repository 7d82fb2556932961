package com.rallenix.posberry.data

/**
 * Equality covers every field, lastSeen included. requestCount is 1 unless given, and may be null.
 */
data class PendingDevice(
    val macAddress: String,
    val manufacturer: String,
    val model: String,
    val deviceName: String? = null,
    val appType: String? = null,
    val appVersion: String? = null,
    val androidVersion: String? = null,
    val firstSeen: Long? = null,
    val lastSeen: Long? = null,
    val requestCount: Int? = 1
)
