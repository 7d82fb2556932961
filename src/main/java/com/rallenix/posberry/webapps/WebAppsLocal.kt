/*
 * Answers the web apps' api/ requests straight from the local Room database, turning each
 * NanoHTTPD session into a JSON response. Handlers read query parameters or a JSON body through
 * cuerpo and call a DAO. Suspend DAO calls run inside runBlocking, which holds the server thread
 * until the query ends. Replies go through respuestaJson for data or respuesta for an error flag
 * and message. Locker requests always get an empty list, and both cashier handlers first look up
 * the open box for the terminal's idPV and answer NOT_FOUND when there is none.
 */
package com.rallenix.posberry.webapps

import com.google.gson.Gson
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.database.POSBerryRoomDatabase
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import kotlinx.coroutines.runBlocking

/**
 * Respuestas locales de las rutas api/ de las web apps (StaticFileServer.handleRoute).
 */
private val gson = Gson()

/**
 * Both !! turn a missing application context or database into a NullPointerException inside the
 * request.
 */
private fun db() = POSBerryRoomDatabase.getDatabase(LocalPOS.applicationContext!!)!!

private fun respuestaJson(datos: Any?): Response =
    newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(datos))

private fun respuesta(status: Response.Status, error: Boolean, mensaje: String): Response =
    newFixedLengthResponse(status, "application/json", """{"error": $error, "mensaje": "$mensaje"}""")

/**
 * parseBody stores a raw, non-form request body under the "postData" key; when that key is absent
 * the result is an empty string.
 */
private fun cuerpo(session: IHTTPSession): String {
    val files = HashMap<String, String>()
    session.parseBody(files)
    return files["postData"] ?: ""
}

// El punto de venta no tiene lockers: no hay pedidos de locker que listar
fun getLockerOrdersByBankLocalResponse(session: IHTTPSession): Response = respuestaJson(emptyList<Any>())

fun getLockerOrdersByLocalResponse(session: IHTTPSession): Response = respuestaJson(emptyList<Any>())

// Renglones de pedido (pedidositems)
fun handleCreateOrderLineLocal(session: IHTTPSession): Response {
    // Gson returns null for an empty string, so a request without a body gets BAD_REQUEST instead
    // of reaching the DAO.
    val item = gson.fromJson(cuerpo(session), Pedidositems::class.java)
        ?: return respuesta(Response.Status.BAD_REQUEST, true, "Renglón inválido")
    runBlocking { db().pedidositemsDao().reemplazarItem(item) }
    return respuesta(Response.Status.OK, false, "Renglón agregado")
}

fun handleDeleteOrderLineLocal(session: IHTTPSession): Response {
    val idPedido = session.parameters["idpedido"]?.firstOrNull()
    val id = session.parameters["id"]?.firstOrNull()
    // Both parameters are required, and only the first value of each is used, so a repeated id
    // keeps the first one.
    if (idPedido == null || id == null) return respuesta(Response.Status.BAD_REQUEST, true, "Faltan idpedido e id")
    runBlocking { db().pedidositemsDao().borrarItemDePedidoPorID(idPedido, id) }
    return respuesta(Response.Status.OK, false, "Renglón eliminado")
}

// Totales por medio de pago de la caja abierta (los que usa el cierre de caja)
fun getCashierCierreResumenLocalResponse(session: IHTTPSession): Response {
    val idPV = LocalPOS.getLocalPOS().idPV
    val cajas = db().cajasDao()
    val idCaja = cajas.traerCajaAbierta(idPV) ?: return respuesta(Response.Status.NOT_FOUND, true, "No hay caja abierta")
    // Each payment method is a separate DAO query on the same idPV, so the map has one key per
    // method plus idcaja.
    return respuestaJson(mapOf(
        "idcaja" to idCaja,
        "efectivo" to cajas.obtenerSaldoVentaEfectivoCajaAbierta(idPV),
        "tarjetas" to cajas.obtenerSaldoVentaTarjetaCajaAbierta(idPV),
        "mercadopago" to cajas.obtenerSaldoVentaMercadoPagoCajaAbierta(idPV),
        "qrbind" to cajas.obtenerSaldoVentaQRBindCajaAbierta(idPV),
        "acredito" to cajas.obtenerSaldoVentaACreditoCajaAbierta(idPV),
        "cheques" to cajas.obtenerSaldoVentaChequesCajaAbierta(idPV),
        "transferencias" to cajas.obtenerSaldoVentaTransferenciasCajaAbierta(idPV),
        "walletnfc" to cajas.obtenerSaldoVentaWalletNFCCajaAbierta(idPV)
    ))
}

// Cierra la caja abierta del punto de venta
fun getCashierCerrarCierreLocalResponse(session: IHTTPSession): Response {
    val idPV = LocalPOS.getLocalPOS().idPV
    val idCaja = db().cajasDao().traerCajaAbierta(idPV) ?: return respuesta(Response.Status.NOT_FOUND, true, "No hay caja abierta")
    // The close is stamped with the current time and the logged-in user from LocalPOS, for the box
    // id just found.
    runBlocking { db().cajasDao().cerrarCajasAbiertas(Globales.nowString(), LocalPOS.getLocalPOS().usuario, idCaja, idPV) }
    return respuesta(Response.Status.OK, false, "Caja cerrada")
}
