package com.rallenix.posberry.kiosco.turnos.repository

/**
 * Placeholder para futura implementacion con Room.
 */
class TurnosStockRoomRepository : TurnosStockRepository {
    /**
     * Throws right away, unlike the SharedPreferences version, which stores and returns
     * capacidadDefault for an unknown key.
     */
    override fun getDisponibilidad(keyTurno: String, capacidadDefault: Int): Int {
        TODO("Implementar cuando se autorice la migracion a Room")
    }

    override fun setDisponibilidad(keyTurno: String, cantidad: Int) {
        TODO("Implementar cuando se autorice la migracion a Room")
    }

    /**
     * Throws right away; the SharedPreferences version returns false here when the key is absent
     * or the stock is too low.
     */
    override fun descontarStock(keyTurno: String, cantidad: Int): Boolean {
        TODO("Implementar cuando se autorice la migracion a Room")
    }

    override fun existeTurno(keyTurno: String): Boolean {
        TODO("Implementar cuando se autorice la migracion a Room")
    }

    override fun getAll(): Map<String, Int> {
        TODO("Implementar cuando se autorice la migracion a Room")
    }

    override fun limpiarTurnosAntiguos() {
        TODO("Implementar cuando se autorice la migracion a Room")
    }

    override fun resetear() {
        TODO("Implementar cuando se autorice la migracion a Room")
    }
}
