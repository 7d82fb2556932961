/*
 * Builds the kiosk assistant's on-screen texts for a given language. It reads the nested
 * translation bundle from KioscoTranslationManager and copies chosen entries from its cart,
 * welcome, assistant, payment and navigation sections into one flat Traducciones value. Callers
 * then read plain fields instead of walking the sections.
 */
package com.rallenix.posberry.kiosco.asistente

import com.rallenix.posberry.kiosco.i18n.KioscoIdioma
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager

/**
 * Textos internacionalizados del asistente del kiosco.
 */
object KioscoAsistenteTextos {
    /**
     * Field names don't always match the key they are filled from: pasaTarjeta takes
     * pago.insertaTarjeta, and tuPedido takes pago.numeroPedido rather than carrito.tuPedido.
     */
    data class Traducciones(
        val tituloPedido: String,
        val pedidoVacio: String,
        val paraLlevar: String,
        val comerAqui: String,
        val subtotal: String,
        val impuestos: String,
        val total: String,
        val escuchando: String,
        val hablando: String,
        val procesando: String,
        val escaneaQr: String,
        val pasaTarjeta: String,
        val procesandoPago: String,
        val tuPedido: String,
        val cancelar: String,
        val errorConexion: String
    )

    fun obtenerTraducciones(idioma: KioscoIdioma): Traducciones {
        val textos = KioscoTranslationManager.getTextosFor(idioma)
        /**
         * pedidoVacio is the only combined value: carrito.pedidoVacio, a newline, then
         * asistente.diQueBuscas on a second line.
         */
        return Traducciones(
            tituloPedido = textos.carrito.tuPedido,
            pedidoVacio = textos.carrito.pedidoVacio + "\n" + textos.asistente.diQueBuscas,
            paraLlevar = textos.bienvenida.paraLlevar,
            comerAqui = textos.bienvenida.comerAqui,
            subtotal = textos.carrito.subtotal,
            impuestos = textos.carrito.impuestos,
            total = textos.carrito.total,
            escuchando = textos.asistente.escuchando,
            hablando = textos.asistente.hablando,
            procesando = textos.asistente.procesando,
            escaneaQr = textos.pago.escaneaQr,
            pasaTarjeta = textos.pago.insertaTarjeta,
            procesandoPago = textos.pago.procesandoPago,
            tuPedido = textos.pago.numeroPedido,
            cancelar = textos.navegacion.cancelar,
            errorConexion = textos.asistente.errorConexion
        )
    }
}
