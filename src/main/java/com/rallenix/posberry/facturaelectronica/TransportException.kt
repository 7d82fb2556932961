/*
 * Exception type that carries only the message passed to its constructor.
 */
package com.rallenix.posberry.facturaelectronica

class TransportException(message: String) : Exception(message)
