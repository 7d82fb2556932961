/*
 * Matches ErrorMonotributo field for field, with a nullable error list and message.
 */
package com.rallenix.posberry.padron

data class ErrorRegimenGeneral(
    val error: List<String>?,
    val mensaje: String?
)
