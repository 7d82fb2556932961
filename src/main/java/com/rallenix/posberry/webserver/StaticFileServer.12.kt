package com.rallenix.posberry.webserver

import android.content.Context
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD

// Request handlers that answer the API routes with JSON built from the local database.
class StaticFileServer(private val context: Context, private val gson: Gson, port: Int) : NanoHTTPD(port) {
    class Permisos(var productos: Boolean, var inventario:Boolean, var cierremesa:Boolean)

    private suspend fun handleClienteGenerico(): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val clientesDao = database!!.clientesDao()
        //Trato de obtener el cliente genérico por el id configurado
        var cliente: Clientes? = clientesDao.traerClienteGenericoPorID(LocalPOS.getLocalPOS().idClienteGenerico.toString())

        if (cliente == null) {
            cliente = clientesDao.traerClienteGenerico()
        }

        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(cliente))
    }


    private suspend fun handlePermisos(): NanoHTTPD.Response {
        val permisos = Permisos(true, true, true)
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(permisos))
    }

    private suspend fun handleAsignarMesas(): NanoHTTPD.Response {
        val listaMesas: ArrayList<String> = ArrayList<String>()
        for (i in 1..LocalPOS.getLocalPOS().cantidadDeMesas){
            listaMesas.add(i.toString())
        }

        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(listaMesas))
    }

    private suspend fun handleClienteConsumidorFinal(): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val clientesDao = database!!.clientesDao()
        val cliente = clientesDao.traerClienteConsumidorFinal()

        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(cliente))
    }

    private suspend fun handlePreciosConCostos(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val productosDao = database!!.productosDao()

        // Extract query parameters
        val urlParts = getQueryParams(session.uri)

        val idFamilia = urlParts["idFamilia"] // familia seleccionada
        val dias = urlParts["conComprasEnLosUltimosDias"] // Consigue todos los productos de la familia que tengan compras en los últimos x días
        val nroLista = urlParts["listaDePrecios"] // Puede ser null
        val conCambiosEnCostos = urlParts["conCambiosEnLosCostosEnLosUltimosDias"] // trae los productos que tuvieron cambios en su costo

        val productos = productosDao.getPreciosConCostos(idFamilia,dias?.toIntOrNull(), conCambiosEnCostos?.toIntOrNull(), nroLista?.toIntOrNull(), LocalPOS.getLocalPOS().idEmpresa)

        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(productos))
    }

    private suspend fun handleObtenerProductosExtendido(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val productosextendidoDao = database!!.productosextendidoDao()
        val productoExtendido = productosextendidoDao.traerPorProductoExtendido(session.uri.replace("/api/obtenerproductosextendido/", ""))
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(productoExtendido))
    }

    private suspend fun handlePedidosItems(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val pedidositemsDao = database!!.pedidositemsDao()
        val idpedido = session.parameters["idpedido"]?.get(0).toString().replace("'", "")
        val pedidositems = pedidositemsDao.traerItemsAPI(idpedido)
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(pedidositems))
    }

    private suspend fun handlePedidosStock(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val pedidosstockDao = database!!.pedidosstockDao()
        val idpedido = session.parameters["idpedido"]?.get(0).toString().replace("'", "")
        val pedidositems = pedidosstockDao.traerItemsAPI(idpedido)
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(pedidositems))
    }

    private suspend fun handlePedidos(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val pedidosDao = database!!.pedidosDao()
        val idMesa = session.parameters["imesa"]?.get(0)?.toInt()
        val pedido = pedidosDao.traerPedidoAPI(idMesa!!) ?: return newFixedLengthResponse(
            Response.Status.OK,
            "application/json",
            ""
        )
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(pedido))
    }

    private suspend fun handleProductosIdMasAlto(): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val productosDao = database!!.productosDao()
        val idMasAlto = productosDao.traerIdMasAlto()
        return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"max\":\"$idMasAlto\"}")
    }

    private suspend fun handleProductosIndividual(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val productosDao = database!!.productosDao()
        val producto = productosDao.traerProducto(session.uri.replace("/api/productos/", ""))
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(producto))
    }

    private suspend fun handleClientes(session: IHTTPSession): NanoHTTPD.Response {
        val database = POSBerryRoomDatabase.getDatabase(context)
        val clientesDao = database!!.clientesDao()
        val fechaParametro = session.parameters["fecha"]
        val cadenaParametro = fechaParametro?.get(0).toString().replace("'", "")
        val clientes = if (cadenaParametro.isNotEmpty() && cadenaParametro != "null") {
            clientesDao.traerTodosLosClientesAPIFecha(cadenaParametro)
        } else {
            clientesDao.traerTodosLosClientesAPI()
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(clientes))
    }

}
