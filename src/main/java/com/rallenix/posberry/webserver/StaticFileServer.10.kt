package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.Response.Status
import kotlinx.coroutines.runBlocking

class StaticFileServer(private val context: Context, private val gson: Gson, port: Int) :
    NanoHTTPD(port) {

    companion object

    override fun serve(session: IHTTPSession): Response = runBlocking {
        val uri = session.uri
        LocalPOS.getLocalPOS().mode = "panel"
        LocalPOS.getLocalPOS().server=this@StaticFileServer
        LocalPOS.getLocalPOS().ipPrint=LocalPOS.getLocalPOS().getLocalIpAddress(context)
        Log.d("elonen server url", uri)
        Log.d("elonen server method", "${session.method}")
        when {
            uri.startsWith("/me") -> {
                handleMe(session)
            }
            uri.startsWith("/productosextendido") -> {
                handleProductosExtendido(session)
            }
            uri.startsWith("/productos") -> {
                handleProductos(session)
            }
            uri.startsWith("/familias") -> {
                handleFamilias(session)
            }
            else -> newFixedLengthResponse(
                Response.Status.NOT_FOUND, "text/html"
                , "<html>shopsoft.example</html>"
            )
        }
    }

    private fun getMacAddressFromRequest(session: IHTTPSession): String {
        var macAddress: String
        macAddress = ""
        val list = session.parameters["macAddress"]
        if (list != null) {
            if (list.size > 0) {
                macAddress =
                    "${list.get(0)}".replace("'", "")
            }
        }
        if(macAddress==""){
            macAddress = session.headers["Macaddress"]?:""
        }
        return macAddress;
    }

    private suspend fun handleProductos(session: IHTTPSession): Response {
        return when (session.method) {
            Method.GET -> {
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val productosDao = db.productosDao()
                val fecha = session.parameters["fecha"]?.get(0)?.replace("'", "")?:""
                val list : List<Productos>? =
                    if(fecha=="null" || fecha=="") {
                        productosDao.traerTodosLosProductosAPI()
                    }else{
                        productosDao.traerTodosLosProductosAPIFecha(fecha)
                    }
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(list)
                )
            }

            Method.POST -> {
                val body = getRequestBody(session)
                val productos = gson.fromJson(body, Productos::class.java)
                productos.idempresa = LocalPOS.getLocalPOS().idEmpresa
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val productosDao = db.productosDao()
                productosDao.actualizarProductosAPI(productos)
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    """{"status":"Producto guardado"}"""
                )
            }

            else -> newFixedLengthResponse(
                Response.Status.METHOD_NOT_ALLOWED,
                "text/plain",
                "Método no permitido"
            )
        }
    }

    private suspend fun handleProductosExtendido(session: IHTTPSession): Response {
        return when (session.method) {
            Method.GET -> {
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val productosDao = db.productosextendidoDao()
                val fecha = session.parameters["fecha"]?.get(0)?.replace("'", "")?:""
                val list : List<Productosextendido>? =
                    if(fecha=="null" || fecha=="") {
                        productosDao.traerTodo()
                    }else{
                        productosDao.traerTodoFecha(fecha)
                    }
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(list)
                )
            }

            Method.POST -> {
                val body = getRequestBody(session)
                val productos = gson.fromJson(body, Productosextendido::class.java)
                productos.idempresa = LocalPOS.getLocalPOS().idEmpresa
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val productosDao = db.productosextendidoDao()
                productosDao.actualizarProductosAPI(productos)
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    """{"status":"Producto guardado"}"""
                )
            }

            else -> newFixedLengthResponse(
                Response.Status.METHOD_NOT_ALLOWED,
                "text/plain",
                "Método no permitido"
            )
        }
    }

    private suspend fun handleFamilias(session: IHTTPSession): Response {
        return when (session.method) {
            Method.GET -> {
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val familiasDao = db.familiasDao()
                val fecha = session.parameters["fecha"]?.get(0)?.replace("'", "")?:""
                val list : List<Familias>? =
                    if(fecha=="null" || fecha=="") {
                        familiasDao.traerFamiliasAPI()
                    }else{
                        familiasDao.traerFamiliasAPIFecha(fecha)
                    }
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(list)
                )
            }

            Method.POST -> {
                val body = getRequestBody(session)
                val familias = gson.fromJson(body, Familias::class.java)
                familias.idempresa = LocalPOS.getLocalPOS().idEmpresa
                val db = POSBerryRoomDatabase.getDatabase(context)!!
                val familiasDao = db.familiasDao()
                familiasDao.actualizarFamiliaAPI(familias)
                newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    """{"status":"Familia guardada"}"""
                )
            }

            else -> newFixedLengthResponse(
                Response.Status.METHOD_NOT_ALLOWED,
                "text/plain",
                "Método no permitido"
            )
        }
    }

    private suspend fun handleMe(session: IHTTPSession): Response {
        val macAddressRequest= getMacAddressFromRequest(session)
        // Requests that identify a device must come from a whitelisted, authorized one
        if(macAddressRequest.length>0){
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val whitelistDao = db.whitelistDao()
            val device = whitelistDao.getDevice(macAddressRequest)
            when (device?.status) {
                "authorized" -> {
                    whitelistDao.updateDevice(device.copy(lastSeen = System.currentTimeMillis()))
                }
                "pending" -> return newFixedLengthResponse(
                    Status.OK,
                    "application/json",
                    """{"status": "pending", "message": "Device authorization pending"}"""
                )
                "rejected" -> return newFixedLengthResponse(
                    Status.FORBIDDEN,
                    "application/json",
                    """{"status": "rejected", "message": "Device has been rejected", "rejected_at": ${device.rejectedAt}}"""
                )
                else -> return newFixedLengthResponse(
                    Status.UNAUTHORIZED,
                    "application/json",
                    """{"status": "unknown", "message": "Device not registered"}"""
                )
            }
        }
        return newFixedLengthResponse(Status.OK, "application/json",
            gson.toJson(LocalPOS.getLocalPOS().userAPI))
    }
}
