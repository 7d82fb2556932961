/*
 * Declares noImprimirAccion, an empty () -> Unit lambda.
 */
package com.rallenix.posberry.recibos

val noImprimirAccion = {}
