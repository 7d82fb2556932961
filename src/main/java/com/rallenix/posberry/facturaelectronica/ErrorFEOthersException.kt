/*
 * Adds no state or behaviour beyond Exception; the message is all it carries.
 */
package com.rallenix.posberry.facturaelectronica

class ErrorFEOthersException(message: String) : Exception(message) {
}
