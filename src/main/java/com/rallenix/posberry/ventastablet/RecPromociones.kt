/*
 * Mutable holder for a promotion's id, description, amount and ticket legend, read and written
 * through explicit getter and setter methods; a new instance starts with empty strings and an
 * amount of 0.0.
 */
package com.rallenix.posberry.ventastablet

class RecPromociones {
    private var id: String = ""
    private var sDescripcion: String = ""
    private var rMonto = 0.0
    private var sLeyendaTicket: String = ""

    constructor() {}

    fun getId(): String {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    fun getSDescripcion(): String {
        return sDescripcion
    }

    fun setSDescripcion(sDescripcion: String) {
        this.sDescripcion = sDescripcion
    }

    fun getRMonto(): Double {
        return rMonto
    }

    fun setRMonto(rMonto: Double) {
        this.rMonto = rMonto
    }

    fun getSLeyendaTicket(): String {
        return sLeyendaTicket
    }

    fun setSLeyendaTicket(sLeyendaTicket: String) {
        this.sLeyendaTicket = sLeyendaTicket
    }
}
