/*
 * Immutable snapshot of the kiosk assistant screen: flow stage, avatar state, dialogue texts, sale
 * and payment data, loading flag and error.
 */
package com.rallenix.posberry.kiosco.asistente

/**
 * Defaults give a fresh session at BIENVENIDA with zero total; sale, payment and error fields stay
 * null until set.
 */
data class AsistenteState(
    val estado: EstadoAsistente = EstadoAsistente.BIENVENIDA,
    val estadoAvatar: EstadoAvatar = EstadoAvatar.IDLE,
    val textoCliente: String = "",
    val respuestaIA: String = "",
    val ventaId: Int? = null,
    val ventaUid: String? = null,
    val totalVenta: Double = 0.0,
    val qrPago: String? = null,
    val redPago: String? = null,
    val cargando: Boolean = false,
    val error: String? = null,
)
