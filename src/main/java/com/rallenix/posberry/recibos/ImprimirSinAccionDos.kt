/*
 * A lambda with no arguments that returns Unit, so calling it does nothing.
 */
package com.rallenix.posberry.recibos

val imprimirSinAccionDos: () -> Unit = {}
