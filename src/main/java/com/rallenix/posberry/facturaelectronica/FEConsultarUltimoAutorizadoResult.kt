package com.rallenix.posberry.facturaelectronica

/**
 * Resultado de la consulta de último número de comprobante autorizado
 */
data class FEConsultarUltimoAutorizadoResult(
    val ok: Boolean,
    // Punto de venta al cual corresponde la consulta
    val ptoVta: Int,
    // Código de tipo de comprobante
    val cbteTipo: Int,
    // Número de comprobante
    val cbteNumero: Long,
    val errorMessage: String = ""
)
