package com.rallenix.posberry.facturaelectronica

/** Otro tributo del comprobante */
data class FEOtroTributo(
    /** Código tipo otro tributo AFIP */
    val codigo: Int,
    /** Descripción textual del tributo */
    val descripcion: String,
    /** Base imponible del tributo */
    val baseImponible: Double,
    /** Importe del tributo */
    val importe: Double
)
