package com.rallenix.posberry.facturaelectronica

/** Subtotal por alícuota de IVA */
data class FESubtotalIVA(
    /** Código alícuota AFIP */
    val codigo: Int,
    /** Importe de IVA para esta alícuota */
    val importe: Double
)
