package com.rallenix.posberry.webserver

import android.content.Context
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse

/**
 * Respuestas de las rutas api/ de StaticFileServer.handleRoute que leen las tablas del equipo.
 */
class LocalApiHandler(private val context: Context, private val server: StaticFileServer) {
    private val gson = Gson()

    private fun respuestaJson(datos: Any?): Response =
        newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(datos))

    private fun respuestaError(status: Response.Status, mensaje: String): Response =
        newFixedLengthResponse(status, "application/json", """{"error": true, "mensaje": "$mensaje"}""")

    private fun respuestaOk(mensaje: String): Response =
        newFixedLengthResponse(Response.Status.OK, "application/json", """{"error": false, "mensaje": "$mensaje"}""")

    private fun db() = POSBerryRoomDatabase.getDatabase(context)!!

    private fun parametro(session: IHTTPSession, nombre: String): String? =
        session.parameters[nombre]?.firstOrNull()?.replace("'", "")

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

    // Opcionales (productos extendidos de tipo "O": idproductoextendido = producto padre, idproducto = el opcional)
    // con su grupo: el sagruparpor del opcional o, sin él, el grupo "Opcionales" de kiosco/OpcionalesHelper
    private fun opcionalesConGrupo(): List<Map<String, String?>> {
        val productos = db().productosDao().traerTodosLosProductosAPI().associateBy { it.id }
        return db().productosextendidoDao().traerTodo().filter { it.stipoextendido == "O" }.map {
            val grupo = productos[it.idproducto]?.sagruparpor?.takeIf { g -> g.isNotBlank() } ?: "Opcionales"
            mapOf("idproducto" to it.idproductoextendido, "idopcional" to it.idproducto, "grupo" to grupo)
        }
    }

    fun handleGetOpcionGrupos(): Response = respuestaJson(opcionalesConGrupo().map { it["grupo"] }.distinct())

    fun handleGetProductoOpcionGrupos(): Response =
        respuestaJson(opcionalesConGrupo().map { mapOf("idproducto" to it["idproducto"], "grupo" to it["grupo"]) }.distinct())

    // Vendedores (mozos) del equipo
    fun handleGetEmpleadosTrabajos(): Response = respuestaJson(db().vendedoresDao().traerTodosLosVendedoresAPI())

    // Graba el pedido como la ruta grabar-pedido
    suspend fun handleCreateOrderLocal(session: IHTTPSession): Response = server.handlePedidosMesas(session)

    // Reemplaza un renglón de pedido (pedidositems) con el del cuerpo
    suspend fun handleUpdateOrderLine(session: IHTTPSession): Response {
        val item = gson.fromJson(server.getRequestBody(session), Pedidositems::class.java)
            ?: return respuestaError(Response.Status.BAD_REQUEST, "Renglón inválido")
        db().pedidositemsDao().reemplazarItem(item)
        return respuestaOk("Renglón actualizado")
    }

    // Registro de eventos del equipo (tabla registro, Globales.registrar)
    suspend fun handleGetLogs(session: IHTTPSession): Response = respuestaJson(db().registroDao().traerParaCargarEnApi())

    suspend fun handleClearLogs(session: IHTTPSession): Response {
        db().registroDao().borrarRegistro()
        return respuestaOk("Registro borrado")
    }

    // Los documentos que guarda un cliente: sdocumento (DNI) y scuit (su nombre según el país)
    fun handleGetTiposIdentificacion(): Response = respuestaJson(listOf("DNI", Globales.traducirCUIT()))

    fun handleGetMetodosPago(): Response = handleGetTiposPago()

    // El equipo no tiene tabla de tipos de entrega
    fun handleGetTiposEntrega(): Response = respuestaJson(emptyList<String>())

    suspend fun handleCrearOrdenMultiPago(session: IHTTPSession): Response =
        server.handleCrearVentaMultiplesPagos(session, gson.fromJson(server.getRequestBody(session), JsonObject::class.java))

    // Pedidos abiertos de las mesas y del mostrador
    suspend fun handleGetOrdenes(): Response = server.handleMesasWebSocket()

    suspend fun handleCambiarMetodoPago(session: IHTTPSession): Response {
        val json = gson.fromJson(server.getRequestBody(session), JsonObject::class.java)
        val pedido: Pedidos? = db().pedidosDao().traerPedidoPorId(json?.get("id")?.asString ?: "")
        if (pedido == null) return respuestaError(Response.Status.NOT_FOUND, "Pedido no encontrado")
        pedido.scondpago = json.get("scondpago")?.asString
        db().pedidosDao().update(pedido)
        return respuestaOk("Método de pago actualizado")
    }

    suspend fun handleActualizarOrden(session: IHTTPSession): Response {
        val pedido = gson.fromJson(server.getRequestBody(session), Pedidos::class.java)
            ?: return respuestaError(Response.Status.BAD_REQUEST, "Pedido inválido")
        db().pedidosDao().update(pedido)
        return respuestaOk("Pedido actualizado")
    }

    // Anula el pedido como lo cuentan los informes (banulado = 'T')
    suspend fun handleAnularOrder(session: IHTTPSession, orderId: String?): Response {
        val pedido: Pedidos? = db().pedidosDao().traerPedidoPorId(orderId ?: "")
        if (pedido == null) return respuestaError(Response.Status.NOT_FOUND, "Pedido no encontrado")
        pedido.banulado = "T"
        pedido.fanulacion = Globales.nowString()
        pedido.soperadoranulacion = LocalPOS.getLocalPOS().usuario
        db().pedidosDao().update(pedido)
        return respuestaOk("Pedido anulado")
    }

    // Facturas (ventas) entre fdesde y fhasta
    suspend fun handleGetFacturas(session: IHTTPSession): Response =
        respuestaJson(db().ventasDao().traerVentasParaRecibos(parametro(session, "fdesde"), parametro(session, "fhasta")))

    suspend fun handleGetFactura(session: IHTTPSession): Response {
        val id = parametro(session, "id")
        val venta: Ventas? = db().ventasDao().traerVenta(id)
        if (venta == null) return respuestaError(Response.Status.NOT_FOUND, "Factura no encontrada")
        return respuestaJson(mapOf("venta" to venta, "items" to db().ventasDao().traerVentasItems(id)))
    }

    suspend fun handleGetFacturaParaImprimir(session: IHTTPSession): Response {
        val id = parametro(session, "id")
        val venta: Ventas? = db().ventasDao().traerVenta(id)
        if (venta == null) return respuestaError(Response.Status.NOT_FOUND, "Factura no encontrada")
        return respuestaJson(mapOf("venta" to venta, "items" to db().ventasDao().traerDetalleParaRecibos(id)))
    }

    // Libro de IVA ventas entre fdesde y fhasta
    suspend fun handleGetReporteVentas(session: IHTTPSession): Response =
        respuestaJson(db().ventasDao().ivaVentas(parametro(session, "fdesde"), parametro(session, "fhasta")))
}
