/*
 * Holds a timestamp string and a server name, and either may be null.
 */
package com.rallenix.posberry.padron

data class Metadata(
    val fechaHora: String?,
    val servidor: String?
)
