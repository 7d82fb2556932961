/*
 * Thin Exception wrapper whose only content is the given message string.
 */
package com.rallenix.posberry.facturaelectronica

class ErrorMontoExcedidoException(message: String) : Exception(message) {
}
