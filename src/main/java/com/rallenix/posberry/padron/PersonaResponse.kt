/*
 * Wraps exactly one non-null PersonaReturn as its only field.
 */
package com.rallenix.posberry.padron

data class PersonaResponse(
    val personaReturn: PersonaReturn
)
