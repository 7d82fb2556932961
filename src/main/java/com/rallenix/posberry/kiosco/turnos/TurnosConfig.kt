package com.rallenix.posberry.kiosco.turnos

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Configuracion del sistema de turnos.
 * Lee valores desde SharedPreferences con defaults sensatos.
 *
 * Horarios configurables por periodo (manana/tarde):
 * - kiosco_turnos_horario_inicio_manana (default: 08:00)
 * - kiosco_turnos_horario_fin_manana (default: 12:00)
 * - kiosco_turnos_horario_inicio_tarde (default: 14:00)
 * - kiosco_turnos_horario_fin_tarde (default: 18:00)
 */
object TurnosConfig {

    /**
     * Applies when no capacity has been stored. Each slot then starts with 300 places.
     */
    fun getCapacidadPorTurno(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("kiosco_turnos_capacidad", 300)
    }

    // ======== Horarios por periodo (configurables) ========

    fun getHorarioInicioManana(context: Context): String {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("kiosco_turnos_horario_inicio_manana", "08:00") ?: "08:00"
    }

    fun getHorarioFinManana(context: Context): String {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("kiosco_turnos_horario_fin_manana", "12:00") ?: "12:00"
    }

    fun getHorarioInicioTarde(context: Context): String {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("kiosco_turnos_horario_inicio_tarde", "14:00") ?: "14:00"
    }

    fun getHorarioFinTarde(context: Context): String {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("kiosco_turnos_horario_fin_tarde", "18:00") ?: "18:00"
    }

    // ======== Compatibilidad con codigo existente ========

    @Deprecated("Usar getHorarioInicioManana()", ReplaceWith("getHorarioInicioManana(context)"))
    fun getHorarioApertura(context: Context): String {
        return getHorarioInicioManana(context)
    }

    @Deprecated("Usar getHorarioFinTarde()", ReplaceWith("getHorarioFinTarde(context)"))
    fun getHorarioCierre(context: Context): String {
        return getHorarioFinTarde(context)
    }

    /**
     * Convierte "HH:mm" a minutos totales desde medianoche.
     */
    fun horarioToMinutos(horario: String): Int {
        val partes = horario.split(":")
        // Malformed input gives 0 (midnight) instead of throwing. A non-numeric part counts as 0,
        // so "9:xx" gives 540.
        if (partes.size != 2) return 0
        val horas = partes[0].toIntOrNull() ?: 0
        val minutos = partes[1].toIntOrNull() ?: 0
        // For example, "14:30" gives 14*60+30 = 870. Hours above 23 are not rejected.
        return horas * 60 + minutos
    }

    /**
     * Convierte minutos desde medianoche a formato "HH:mm".
     */
    fun minutosToHorario(minutos: Int): String {
        val horas = minutos / 60
        val mins = minutos % 60
        // For example, 870 gives "14:30". Values of 1440 or more give hours above 23. Digits
        // follow the default locale.
        return String.format("%02d:%02d", horas, mins)
    }

    /**
     * Genera lista de horarios de inicio de turnos de 30 minutos
     * desde inicioManana hasta finTarde.
     */
    fun generarHorariosTurnos(context: Context): List<String> {
        val inicioManana = getHorarioInicioManana(context)
        val finTarde = getHorarioFinTarde(context)
        var minutosActuales = horarioToMinutos(inicioManana)
        val minutosFinales = horarioToMinutos(finTarde)
        val horarios = mutableListOf<String>()
        // The end is inclusive, so finTarde itself is a start time. The defaults 08:00 to 18:00
        // give 600/30 + 1 = 21 entries. If finTarde is before inicioManana, the list is empty.
        // Break times are still listed, and callers filter them out with esPeriodoDescanso.
        while (minutosActuales <= minutosFinales) {
            horarios.add(minutosToHorario(minutosActuales))
            minutosActuales += 30
        }
        return horarios
    }

    /**
     * Verifica si un horario esta dentro del periodo de descanso.
     * Descanso = estrictamente entre finManana e inicioTarde.
     */
    fun esPeriodoDescanso(context: Context, horario: String): Boolean {
        val finManana = getHorarioFinManana(context)
        val inicioTarde = getHorarioInicioTarde(context)
        val minutosHorario = horarioToMinutos(horario)
        val minutosFinManana = horarioToMinutos(finManana)
        val minutosInicioTarde = horarioToMinutos(inicioTarde)
        // Both bounds are exclusive. With the defaults, 12:00 and 14:00 are not break times, while
        // 12:30 through 13:30 are.
        return minutosHorario > minutosFinManana && minutosHorario < minutosInicioTarde
    }

    /**
     * ID del producto que se agrega al carrito para generar un ticket/venta al reservar turno.
     */
    fun getProductoTurnoId(context: Context): String {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("kiosco_turnos_producto_id", "") ?: ""
    }

    fun tieneProductoTurnoConfigurado(context: Context): Boolean {
        // An empty id means not configured, and that is also the default.
        return getProductoTurnoId(context).isNotEmpty()
    }

    /**
     * Indica si solo se imprime el ticket de turno.
     */
    fun imprimirSoloTicketTurno(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("kiosco_turnos_solo_ticket_turno", false)
    }
}
