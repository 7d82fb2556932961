package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class StaticFileServer(private val context: Context, val gson: Gson, private val isDebugMode: Boolean, port: Int) : NanoHTTPD(port) {

    companion object

    override fun serve(session: IHTTPSession): Response {

        Log.e("POSBERRY_SERVER", ">>> PETICIÓN RECIBIDA: ${session.method} ${session.uri}")


        Log.wtf("POSBERRY_SERVER", "PETICION: ${session.method} ${session.uri}")

        // Log especial para peticiones de pedidos
        if (session.uri.contains("grabar-pedido") || session.uri.contains("pedidosmesas")) {
            Log.e("POSBERRY_SERVER", "=== PROCESANDO PEDIDO ===")
            // Intentar leer headers
            try {
                Log.e("POSBERRY_SERVER", "Headers: ${session.headers}")
            } catch (e: Exception) {
                Log.e("POSBERRY_SERVER", "Error leyendo headers: ${e.message}")
            }
        }

        return try {
            // serve() is synchronous, so it blocks this connection's thread until handleRequest,
            // which runs on Dispatchers.IO, returns a Response.
            runBlocking {
                handleRequest(session)
            }
        } catch (e: Exception) {
            Globales.logException("WEB SERVER", e)


            // The error path rebuilds the caller context so ErrorResponseBuilder can report who
            // failed.
            val token = getTokenFromRequest(session)
            val isAuthenticated = runBlocking { isAuthenticated(token) }

            var userId: String? = null
            var empresaId: String? = null
            // A token that fails decoding leaves userId and empresaId null instead of throwing a
            // second time.
            if (isAuthenticated) {
                try {
                    val tokenData = validateAndDecodeToken(token)
                    userId = tokenData?.userId
                    empresaId = tokenData?.empresaId
                } catch (tokenEx: Exception) {
                    // Token inválido o malformado: userId y empresaId quedan en null
                }
            }


            // The body is only read for POST and PUT. A read failure becomes null so the error
            // response is still built.
            val requestBody = if (session.method == Method.POST || session.method == Method.PUT) {
                try {
                    getRequestBody(session)
                } catch (ex: Exception) {
                    null
                }
            } else null

            ErrorResponseBuilder.createErrorResponse(
                e = e,
                uri = session.uri,
                method = session.method.name,
                isAuthenticated = isAuthenticated,
                userId = userId,
                empresaId = empresaId,
                requestBody = requestBody,
                isDebugMode = isDebugMode
            )

        }
    }

    private suspend fun handleRequest(session: IHTTPSession): Response {
        return withContext(Dispatchers.IO) {

            // Método principal que maneja la petición
            handleRequestBody(session)
        }
    }


    /**
     * Verificador de precios
     */
    internal suspend fun handlePrecioProductos(session: IHTTPSession): Response {

            // When "sean" is missing, the search term becomes the text "null" rather than an empty
            // string.
            val searchTerm = session.parameters["sean"] ?.get(0).toString()
            // Single quotes are removed from the term before it is handed to the DAO query.
            var searchTerm2 = searchTerm.replace("'", "")
            Log.d("PRECIOPROD",searchTerm2.toString())
            return withContext(Dispatchers.IO) {


                val roomDB = POSBerryRoomDatabase.getDatabase(context)!!
                val posberryProductoRoomDaoRoom = roomDB.productosDao()
                var responsecall: Response? = null
                try {
                    val ITEMCODE = posberryProductoRoomDaoRoom.traerProductosVerificadorDePrecios(searchTerm2)

                    // Only a null result gives 404. An empty list still returns 200 with an empty
                    // JSON array.
                    if (ITEMCODE!=null) {

                        Log.d("PRECIOPROD",ITEMCODE.size.toString())

                        Log.d("PRECIOPROD","1")


                        responsecall= newFixedLengthResponse(
                            Response.Status.OK,
                            "application/json",
                            gson .toJson(ITEMCODE)
                        )

                        return@withContext responsecall

                    } else {

                        Log.d("PRECIOPROD","2")

                        responsecall =  newFixedLengthResponse(
                            Response.Status.NOT_FOUND,
                            "application/json",
                            gson.toJson(mapOf("error" to "Item not found"))
                        )

                        return@withContext responsecall
                    }



                } catch (e: Exception) {
                    responsecall =  newFixedLengthResponse(
                        Response.Status.INTERNAL_ERROR,
                        "application/json",
                        gson.toJson(mapOf("error" to e.message))
                    )
                }
                // Only the catch branch reaches this line, and it always assigns responsecall
                // first, so the !! never throws.
                return@withContext responsecall!!
            }
    }

}
