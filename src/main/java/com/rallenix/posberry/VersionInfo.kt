/*
 * Immutable record of a version code, its URL and an optional tipo.
 */
package com.rallenix.posberry

data class VersionInfo(
    val versionCode: Int,
    val url: String,
    val tipo: String?
)
