/*
 * Carries an optional message alongside an optional list of error strings.
 */
package com.rallenix.posberry.padron

data class ErrorMonotributo(
    val error: List<String>?,
    val mensaje: String?
)
