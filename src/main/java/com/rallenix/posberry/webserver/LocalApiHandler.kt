package com.rallenix.posberry.webserver

import android.content.Context
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse

/**
 * Respuestas de las rutas api/ de StaticFileServer.handleRoute que leen las tablas del equipo.
 */
class LocalApiHandler(private val context: Context) {
    private val gson = Gson()

    private fun respuestaJson(datos: Any?): Response =
        newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(datos))

    // Productos del equipo (los mismos que la ruta productos)
    fun handleGetProductos(): Response =
        respuestaJson(POSBerryRoomDatabase.getDatabase(context)!!.productosDao().traerTodosLosProductosAPI())

    // Familias de productos
    fun handleGetCategorias(): Response =
        respuestaJson(POSBerryRoomDatabase.getDatabase(context)!!.familiasDao().traerFamiliasAPI())

    // Opcionales de los productos (productos extendidos)
    fun handleGetOpciones(): Response =
        respuestaJson(POSBerryRoomDatabase.getDatabase(context)!!.productosextendidoDao().traerTodo())

    // Condiciones de pago
    fun handleGetTiposPago(): Response =
        respuestaJson(POSBerryRoomDatabase.getDatabase(context)!!.tiposcondpagoDao().traerTodosLosTiposcondpago())
}
