package com.rallenix.posberry.kiosco.turnos.repository

/**
 * Operaciones de persistencia de disponibilidad de stock para turnos de kiosco.
 */
interface TurnosStockRepository {
    fun getDisponibilidad(keyTurno: String, capacidadDefault: Int): Int
    fun setDisponibilidad(keyTurno: String, cantidad: Int)
    fun descontarStock(keyTurno: String, cantidad: Int): Boolean
    fun existeTurno(keyTurno: String): Boolean
    fun getAll(): Map<String, Int>
    fun limpiarTurnosAntiguos()
    fun resetear()
}
