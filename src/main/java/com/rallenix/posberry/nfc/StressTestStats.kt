package com.rallenix.posberry.nfc

/**
 * Resumen del test de estrés NFC que muestra la pantalla (tiempos promedio en ms, tiempo total en s, tasa en %).
 */
data class StressTestStats(
    val cargasOk: Int = 0,
    val ventasOk: Int = 0,
    val errores: Int = 0,
    val tiempoPromedioCarga: Long = 0L,
    val tiempoPromedioVenta: Long = 0L,
    val tiempoTotal: Double = 0.0,
    val saldoActual: Int = 0,
    val writeCounter: Int = 0,
    val tasaExito: Double = 0.0
)
