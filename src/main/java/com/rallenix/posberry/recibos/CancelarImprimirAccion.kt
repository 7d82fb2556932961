/*
 * Declares cancelarImprimirAccion, an empty () -> Unit lambda.
 */
package com.rallenix.posberry.recibos

val cancelarImprimirAccion = {}
