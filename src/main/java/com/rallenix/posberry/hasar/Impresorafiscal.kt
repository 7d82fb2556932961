/*
 * Reduces a printer status array to a ResumenDeEstado by matching known status names as text.
 * BaseIF.resumenDeEstado calls this on every access.
 */
package com.rallenix.posberry.hasar

import com.google.gson.JsonArray

fun estadoImpresoraToResumenDeEstado(estadoImpresora: JsonArray):  ResumenDeEstado {
    var estado = ResumenDeEstado()
    estado.sinError = true

    // Matching is by substring on the joined text, so an empty array leaves sinError true, and a
    // name the checks below ignore, such as CajonAbierto, changes nothing.
    var sequence = estadoImpresora.joinToString()
    // Either paper marker sets both pocoPapel and sinPapel.
    if (sequence.contains("FaltaPapelJournal") || sequence.contains(("FaltaPapelReceipt"))) {
        estado.pocoPapel = true
        estado.sinPapel = true
        estado.sinError = false
    }
    // An offline printer also sets sinError false.
    if (sequence.contains("ImpresoraOffLine")) {
        estado.offline = true
        estado.sinError = false
    }
    if (sequence.contains("TapaAbierta")) {
        estado.tapaAbierta = true
        estado.sinError = false
    }
    if (sequence.contains("ErrorImpresora")) {
        estado.errorMecanico = true
        estado.sinError = false
    }

    return estado
}
