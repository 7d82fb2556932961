package com.rallenix.posberry.kiosco.turnos

import android.content.Context
import android.util.Log
import com.rallenix.posberry.kiosco.turnos.repository.TurnosStockRepository
import com.rallenix.posberry.kiosco.turnos.repository.TurnosStockSharedPrefsRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Gestor centralizado de turnos del kiosco.
 * Mantiene la disponibilidad por turno con:
 * - Reservas temporales por sesion (con expiracion automatica)
 * - Limpieza automatica de reservas antiguas (lazy cleanup)
 * - Limpieza de turnos de fechas anteriores
 * - Persistencia de disponibilidad entre reinicios de app (via SharedPreferences)
 */
object TurnosManager {

    /**
     * Keyed by session id, and held only in memory, so entries are lost when the process restarts.
     * Each session keeps at most one entry per slot key. Persisted stock changes only in
     * confirmarReserva.
     */
    private val reservasTemporales = ConcurrentHashMap<String, MutableList<ReservaTemporal>>()
    private var stockRepository: TurnosStockRepository? = null

    /** Timestamp de la ultima limpieza de reservas expiradas (throttle) */
    private var ultimaLimpiezaReservas: Long = 0L

    /** Intervalo minimo entre limpiezas de reservas: 60 segundos */
    private const val INTERVALO_LIMPIEZA_MS = 60_000L

    /**
     * Obtiene el repositorio, inicializandolo si es necesario.
     */
    private fun getRepository(context: Context): TurnosStockRepository {
        if (stockRepository == null) {
            // The application context is used so the cached repository does not keep the caller's
            // context.
            stockRepository = TurnosStockSharedPrefsRepository(context.applicationContext)
        }
        return stockRepository!!
    }

    data class ReservaTemporal(
        val keyTurno: String,
        val cantidad: Int,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * Genera la clave del turno: "yyyy-MM-dd_HH:mm"
     */
    fun generarKeyTurno(fecha: String, hora: String): String {
        return "${fecha}_${hora}"
    }

    /**
     * Genera la clave del turno para hoy.
     */
    fun generarKeyTurnoHoy(hora: String): String {
        // Uses the device's default time zone and locale. The result must match the
        // "yyyy-MM-dd_HH:mm" keys that callers build.
        val fechaHoy = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        return generarKeyTurno(fechaHoy, hora)
    }

    /**
     * Obtiene o inicializa la disponibilidad de un turno.
     * Si el turno es nuevo, se inicializa con la capacidad configurada.
     */
    private fun inicializarTurnoSiNoExiste(context: Context, keyTurno: String) {
        val repo = getRepository(context)
        // Capacity is written only when the key is absent. A later capacity change does not affect
        // slots that are already stored.
        if (!repo.existeTurno(keyTurno)) {
            val capacidad = TurnosConfig.getCapacidadPorTurno(context)
            repo.setDisponibilidad(keyTurno, capacidad)
        }
    }

    /**
     * Obtiene la disponibilidad real del turno (capacidad menos todas las reservas temporales de todas las sesiones).
     * Incluye limpieza lazy throttled antes de calcular.
     */
    fun getDisponibilidadTurno(context: Context, keyTurno: String): Int {
        limpiezaLazyThrottled()
        inicializarTurnoSiNoExiste(context, keyTurno)
        val capacidad = TurnosConfig.getCapacidadPorTurno(context)
        val disponibilidadBase = getRepository(context).getDisponibilidad(keyTurno, capacidad)

        // Sumar todas las reservas temporales de todas las sesiones para este turno
        val totalReservado = reservasTemporales.values
            .flatten()
            .filter { it.keyTurno == keyTurno }
            .sumOf { it.cantidad }

        // Example: a base of 300 with temporary reservations of 5 and 3 gives 292. The result is
        // clamped so it is never negative.
        return (disponibilidadBase - totalReservado).coerceAtLeast(0)
    }

    /**
     * Obtiene la disponibilidad excluyendo una sesion especifica (para recalcular propia reserva).
     */
    fun getDisponibilidadParaSesion(context: Context, keyTurno: String, sessionId: String): Int {
        limpiezaLazyThrottled()
        inicializarTurnoSiNoExiste(context, keyTurno)
        val capacidad = TurnosConfig.getCapacidadPorTurno(context)
        val disponibilidadBase = getRepository(context).getDisponibilidad(keyTurno, capacidad)

        // Sumar reservas de todas las sesiones EXCEPTO la propia
        val totalReservado = reservasTemporales
            .filterKeys { it != sessionId }
            .values
            .flatten()
            .filter { it.keyTurno == keyTurno }
            .sumOf { it.cantidad }

        return (disponibilidadBase - totalReservado).coerceAtLeast(0)
    }

    /**
     * Crea una reserva temporal para una sesion.
     * @param context Contexto de Android
     * @param sessionId ID de la sesion del cliente
     * @param keyTurno Clave del turno
     * @param cantidad Cantidad a reservar
     * @return true si la reserva fue exitosa, false si no hay disponibilidad
     */
    fun crearReservaTemporal(context: Context, sessionId: String, keyTurno: String, cantidad: Int): Boolean {
        inicializarTurnoSiNoExiste(context, keyTurno)
        val disponibilidadReal = getDisponibilidadParaSesion(context, keyTurno, sessionId)

        if (disponibilidadReal < cantidad) {
            return false // No hay suficiente disponibilidad (considerando otras sesiones)
        }

        val reservas = reservasTemporales.getOrPut(sessionId) { mutableListOf() }

        // Reemplazar reserva existente para este turno
        val reservaExistente = reservas.find { it.keyTurno == keyTurno }
        if (reservaExistente != null) {
            reservas.remove(reservaExistente)
            reservas.add(reservaExistente.copy(cantidad = cantidad, timestamp = System.currentTimeMillis()))
        } else {
            reservas.add(ReservaTemporal(keyTurno, cantidad))
        }

        return true
    }

    /**
     * Confirma la reserva de una sesion, descontando de la disponibilidad base.
     * @return true si la confirmacion fue exitosa
     */
    fun confirmarReserva(context: Context, sessionId: String): Boolean {
        // An unknown session, or one already removed by cleanup, returns false and leaves stock
        // untouched.
        val reservas = reservasTemporales[sessionId] ?: return false

        val repo = getRepository(context)
        reservas.forEach { reserva ->
            inicializarTurnoSiNoExiste(context, reserva.keyTurno)
            val capacidad = TurnosConfig.getCapacidadPorTurno(context)
            val disponibilidadActual = repo.getDisponibilidad(reserva.keyTurno, capacidad)
            // Subtracts from the stored value and clamps at zero. Example: stored 2, reserved 3
            // gives 0.
            val nuevaDisponibilidad = (disponibilidadActual - reserva.cantidad).coerceAtLeast(0)
            repo.setDisponibilidad(reserva.keyTurno, nuevaDisponibilidad)
        }

        // Limpiar reservas de esta sesion
        reservasTemporales.remove(sessionId)
        return true
    }

    /**
     * Cancela todas las reservas temporales de una sesion.
     */
    fun cancelarReserva(sessionId: String) {
        reservasTemporales.remove(sessionId)
    }

    /**
     * Obtiene las reservas temporales de una sesion para un turno especifico.
     */
    fun getCantidadReservadaPorSesion(sessionId: String, keyTurno: String): Int {
        return reservasTemporales[sessionId]?.find { it.keyTurno == keyTurno }?.cantidad ?: 0
    }

    /**
     * Limpia sesiones cuyas reservas estan todas expiradas (mas de 10 minutos de antiguedad).
     */
    fun limpiarReservasAntiguas() {
        val ahora = System.currentTimeMillis()
        val tiempoExpiracion = 10 * 60 * 1000 // 10 minutos

        val sesionesAntes = reservasTemporales.size
        // A session is dropped only when all of its holds are older than 10 minutes. Because
        // replacing a hold refreshes its timestamp, recent activity keeps the whole session.
        reservasTemporales.entries.removeIf { (_, reservas) ->
            reservas.all { (ahora - it.timestamp) > tiempoExpiracion }
        }
        val sesionesDespues = reservasTemporales.size

        if (sesionesAntes != sesionesDespues) {
            Log.d("TurnosManager", "Limpieza de reservas: ${sesionesAntes - sesionesDespues} sesiones expiradas eliminadas")
        }
    }

    /**
     * Ejecuta la limpieza de reservas expiradas con throttle de 60 segundos.
     * Se invoca lazy desde getDisponibilidadTurno() y getDisponibilidadParaSesion().
     * Evita limpiar demasiado seguido cuando hay muchas llamadas.
     */
    private fun limpiezaLazyThrottled() {
        val ahora = System.currentTimeMillis()
        // Runs at most once every 60 seconds. The first call always runs because the last-run time
        // starts at 0. Expired holds may therefore keep counting for up to a minute after expiry.
        if (ahora - ultimaLimpiezaReservas > INTERVALO_LIMPIEZA_MS) {
            ultimaLimpiezaReservas = ahora
            limpiarReservasAntiguas()
        }
    }

    /**
     * Limpia turnos de fechas anteriores al dia de hoy del repositorio persistente.
     */
    fun limpiarTurnosAntiguos(context: Context) {
        getRepository(context).limpiarTurnosAntiguos()
    }

    /**
     * Ejecuta la limpieza completa de turnos antiguos.
     * Llama a limpiarReservasAntiguas() y limpiarTurnosAntiguos().
     */
    fun limpiezaCompleta(context: Context) {
        Log.d("TurnosManager", "Ejecutando limpieza completa de turnos...")
        limpiarReservasAntiguas()
        limpiarTurnosAntiguos(context)
    }

    /**
     * Obtiene el turno actual disponible (el proximo turno segun hora del sistema).
     * Usa horarios configurables desde TurnosConfig.
     */
    fun getTurnoActual(context: Context): String? {
        val calendario = Calendar.getInstance()
        val horaActual = calendario.get(Calendar.HOUR_OF_DAY)
        val minutoActual = calendario.get(Calendar.MINUTE)

        for (turno in TurnosConfig.generarHorariosTurnos(context)) {
            val partes = turno.split(":")
            if (partes.size != 2) continue

            val horas = partes[0].toIntOrNull() ?: 0
            val minutos = partes[1].toIntOrNull() ?: 0

            // Si el turno es posterior a la hora actual Y no es del periodo de descanso
            if ((horas > horaActual || (horas == horaActual && minutos > minutoActual)) &&
                !TurnosConfig.esPeriodoDescanso(context, turno)
            ) {
                return turno
            }
        }

        // Also returned when the slot list is empty.
        return null // No hay mas turnos por hoy
    }

    /**
     * Verifica si estamos en periodo de descanso (entre finManana e inicioTarde).
     */
    fun estaEnHorarioDescanso(context: Context): Boolean {
        val calendario = Calendar.getInstance()
        val horaActual = calendario.get(Calendar.HOUR_OF_DAY)
        val minutoActual = calendario.get(Calendar.MINUTE)
        val minutosActuales = horaActual * 60 + minutoActual

        val finManana = TurnosConfig.getHorarioFinManana(context)
        val inicioTarde = TurnosConfig.getHorarioInicioTarde(context)
        val minFinManana = TurnosConfig.horarioToMinutos(finManana)
        val minInicioTarde = TurnosConfig.horarioToMinutos(inicioTarde)

        // Uses the same exclusive bounds as esPeriodoDescanso, applied to the current time.
        return minutosActuales > minFinManana && minutosActuales < minInicioTarde
    }

    /**
     * Resetea la disponibilidad persistente y las reservas temporales.
     */
    fun resetearDisponibilidad(context: Context) {
        getRepository(context).resetear()
        reservasTemporales.clear()
    }

    /**
     * Version simplificada sin context (solo limpia reservas temporales, no SharedPreferences).
     */
    @Deprecated("Usar resetearDisponibilidad(context) para limpiar tambien el stock persistente")
    fun resetearDisponibilidad() {
        // Persisted stock is left unchanged, so confirmed bookings still count.
        reservasTemporales.clear()
    }
}
