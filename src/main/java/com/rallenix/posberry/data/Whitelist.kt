package com.rallenix.posberry.data

/**
 * Only macAddress is required; status is "authorized" unless another value is given.
 */
data class Whitelist(
    val macAddress: String,
    val deviceName: String? = null,
    val dateAdded: Long? = null,
    val lastSeen: Long? = null,
    val appType: String? = null,
    val appVersion: String? = null,
    val status: String = "authorized",
    val rejectedAt: Long? = null
)
