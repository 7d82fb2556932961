package com.rallenix.posberry.kvsanalytics.models

/**
 * KPIs principais do dashboard
 */
data class AnalyticsKPI(
    val tiempoPromedioSegundos: Double = 0.0,
    val tiempoPromedioMinutos: String = "0:00",
    val cambioVsAnterior: Double = 0.0,
    val totalPedidos: Int = 0,
    val cambioPedidosVsAnterior: Int = 0,
    val porcentajeATiempo: Double = 0.0,
    val cambioPorcentajeVsAnterior: Double = 0.0,

    // Distribución por estado (%)
    val porcentajePendiente: Double = 0.0,
    val porcentajePreparacion: Double = 0.0,
    val porcentajeEspera: Double = 0.0,

    // Tiempos promedio por estado (segundos)
    val promedioTiempoPendiente: Double = 0.0,
    val promedioTiempoPreparacion: Double = 0.0,
    val promedioTiempoEspera: Double = 0.0
) {
    /**
     * Convierte segundos en formato MM:SS
     */
    fun formatarTiempo(segundos: Double): String {
        // Truncates toward zero. For example, 75.9 gives "1:15".
        val min = (segundos / 60).toInt()
        val seg = (segundos % 60).toInt()
        return "%d:%02d".format(min, seg)
    }

    /**
     * Color según tiempo promedio
     */
    fun getColorForTiempo(): Int {
        // Bounds are exclusive, so exactly 600 s is blue. This has four bands, while the emoji
        // uses only the 600 and 1200 cut-offs.
        return when {
            tiempoPromedioSegundos < 600 -> android.R.color.holo_green_dark  // < 10 min - Bueno
            tiempoPromedioSegundos < 900 -> android.R.color.holo_blue_dark       // < 15 min - Aceptable
            tiempoPromedioSegundos < 1200 -> android.R.color.holo_orange_dark     // < 20 min - Atención
            else -> android.R.color.holo_red_dark                                 // > 20 min - Crítico
        }
    }

    /**
     * Emoji según desempeño
     */
    fun getEmojiForTiempo(): String {
        return when {
            tiempoPromedioSegundos < 600 -> "\u26a1"  // Excelente
            tiempoPromedioSegundos < 1200 -> "\ud83d\udfe1" // Atención
            else -> "\ud83d\udd34"                          // Crítico
        }
    }

    /**
     * Formato cambio vs anterior
     */
    fun formatearCambio(): String {
        // A change of zero gets the same arrow as an increase.
        val signo = if (cambioVsAnterior >= 0) "\u2191" else "\u2193"
        val segundos = Math.abs(cambioVsAnterior)
        val min = (segundos / 60).toInt()
        val seg = (segundos % 60).toInt()
        // Minutes are shown only when the change reaches 60 s. For example, 90 gives "1:30 min"
        // and 45 gives "45 seg".
        return if (min > 0) {
            "$signo $min:%02d min".format(seg)
        } else {
            "$signo $seg seg"
        }
    }

    /**
     * Determina si la mejora es positiva
     */
    fun esMejoria(): Boolean {
        // A change of zero is not counted as an improvement.
        return cambioVsAnterior < 0 // Menos tiempo = mejoria
    }
}
