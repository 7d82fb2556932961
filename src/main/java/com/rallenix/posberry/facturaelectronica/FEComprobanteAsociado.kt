/*
 * Read-only data class, so equality and hashing compare all four fields.
 */
package com.rallenix.posberry.facturaelectronica

data class FEComprobanteAsociado(
    val cuit: Long,
    val numeroPuntoVenta: Int,
    val codigoTipoComprobante: Int,
    val numeroComprobante: Long
)
