package com.rallenix.posberry.facturaelectronica

// ─────────────────────────────────────────────────────────────────────────────
// FEResult
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Resultado de la autorización de un comprobante AFIP.
 */
data class FEResult(
    val ok: Boolean,
    val afipCAE: String = "",
    val afipFchVtoCAE: String = "",
    val afipNumDoc: Long = 0L,
    /** True cuando el error es de conexión */
    val afipErrorConexion: Boolean = false,
    val errorMessage: String = "",
    val hasErrors: Boolean = false
)
