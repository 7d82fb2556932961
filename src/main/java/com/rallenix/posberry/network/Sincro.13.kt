package com.rallenix.posberry.network

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.CreateOrderItem
import com.rallenix.posberry.data.CreateOrderWithTokenApiResponse
import com.rallenix.posberry.data.CreateOrderWithTokenRequest
import com.rallenix.posberry.data.CreateOrderWithTokenResponse
import com.rallenix.posberry.data.GuestTokenApiResponse
import com.rallenix.posberry.data.GuestTokenRequest
import com.rallenix.posberry.data.GuestTokenResponse
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.RengVentas
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Sincro(val context: Context) {

    private val localPOS: LocalPOS = LocalPOS(context)
    private val gson: Gson = Gson()
    private val database = POSBerryRoomDatabase.getDatabase(context)!!
    private val clientesDao = database.clientesDao()

    companion object {
        private var instance: Sincro? = null

        fun getSincro(context: Context): Sincro {
            return instance ?: synchronized(this) {
                Sincro(context.applicationContext).also { instance = it }
            }
        }
    }


    /**
     * Crea una orden completa usando el endpoint con token
     */
    private suspend fun crearOrdenConToken(
        idorder: String,
        idempresa: String,
        idsucursal: Int,
        idmesa: Int?,
        venta: Ventas?,
        renglones: Any?
    ): CreateOrderWithTokenResponse? = withContext(Dispatchers.IO) {
        return@withContext try {
            val baseUrl = if (localPOS.apiURL.isNotEmpty())
                localPOS.apiURL.trimEnd(*charArrayOf())
            else
                "https://api.tienda-pos.example"

            val fullUrl = "$baseUrl/api/GuestTokens/createOrderWithToken"

            // Preparar items
            val items = mutableListOf<CreateOrderItem>()
            if (renglones is List<*>) {
                renglones.forEach { item ->
                    when (item) {
                        is Ventasitems -> {
                            items.add(
                                CreateOrderItem(
                                    id = UUID.randomUUID().toString(),
                                    idproducto = item.idproducto ?: "",
                                    rcantidad = item.rcantidad,
                                    rdetalle = null
                                )
                            )
                        }
                        is RengVentas -> {
                            items.add(
                                CreateOrderItem(
                                    id = UUID.randomUUID().toString(),
                                    idproducto = item.id,
                                    rcantidad = item.rcantidad,
                                    rdetalle = null
                                )
                            )
                        }
                    }
                }
            }

            // Obtener información del cliente si está disponible
            val dao = POSBerryRoomDatabase.getDatabase(context)?.clientesDao()
            val cliente = venta?.idcliente?.let { dao?.traerCliente(it) }
            val razonsocial = cliente?.srazonsocial ?: "Consumidor Final"
            val documentocliente = cliente?.sdocumento ?: ""
            val emailcliente = cliente?.semail ?: ""
            val telefonocliente = cliente?.stelefono ?: ""
            val domiciliocliente = cliente?.sdomicilio ?: ""
            // Tipo de IVA fijo en 1
            val idtipoiva = 1
            // Total bruto de la venta, o null si no hay venta
            val rtotbruto = venta?.rtotbruto
            val idcliente = venta?.idcliente
            val nrodocumento = venta?.idnumdoc?.toString() ?: ""

            // Preparar request
            val request = CreateOrderWithTokenRequest(
                idorder,
                idempresa,
                idsucursal,
                razonsocial,
                documentocliente,
                emailcliente,
                telefonocliente,
                domiciliocliente,
                1,
                idtipoiva,
                rtotbruto,
                "",
                idcliente,
                idmesa,
                nrodocumento,
                items
            )

            val jsonBody = gson.toJson(request)
            Log.d("Llamador", "Llamando a createOrderWithToken - URL: $fullUrl")
            Log.d("Llamador", "Body: $jsonBody")

            // Crear conexión HTTP
            val url = URL(fullUrl)
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Authorization", localPOS.access_token)
                doOutput = true
                connectTimeout = 30000
                readTimeout = 30000
            }

            // Enviar body
            connection.outputStream.use { os ->
                os.write(jsonBody.toByteArray())
            }

            val responseCode = connection.responseCode

            if (responseCode in 200..299) {
                val responseText = connection.inputStream.bufferedReader().use { it.readText() }
                Log.d("Llamador", "Respuesta de createOrderWithToken: $responseText")
                val apiResponse = gson.fromJson(responseText, CreateOrderWithTokenApiResponse::class.java)
                return@withContext apiResponse.result
            } else {
                val errorText = (connection.errorStream ?: connection.inputStream)
                    ?.bufferedReader()?.use { it.readText() }
                    ?: "Sin respuesta"

                Log.e("Llamador", "Error llamando createOrderWithToken: $responseCode - $errorText")
                Log.e("Llamador", "URL utilizada: $fullUrl")
                Log.e(
                    "Llamador",
                    "Token utilizado: ${if (localPOS.access_token.isNullOrEmpty()) "ausente" else "presente"}"
                )
                return@withContext null
            }
        } catch (e: Exception) {
            Log.e("Llamador", "Error creando orden con token: ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Genera un token de invitado para una orden usando la API
     */
    private suspend fun generarGuestToken(
        idorder: String,
        idempresa: String,
        idsucursal: Int,
        idmesa: Int?
    ): GuestTokenResponse? = withContext(Dispatchers.IO) {
        return@withContext try {
            val baseUrl = if (localPOS.apiURL.isNotEmpty())
                localPOS.apiURL.trimEnd(*charArrayOf())
            else
                "https://api.tienda-pos.example"

            val fullUrl = "$baseUrl/api/GuestTokens/generateToken"

            val request = GuestTokenRequest(
                idorder = idorder,
                idempresa = idempresa,
                idsucursal = idsucursal,
                idmesa = idmesa
            )

            val jsonBody = gson.toJson(request)
            Log.d("Llamador", "Llamando a GuestTokens API - URL: $fullUrl")
            Log.d("Llamador", "Body: $jsonBody")

            // Crear conexión HTTP
            val url = URL(fullUrl)
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Authorization", localPOS.access_token)
                doOutput = true
                connectTimeout = 30000
                readTimeout = 30000
            }

            // Enviar body
            connection.outputStream.use { os ->
                os.write(jsonBody.toByteArray())
            }

            val responseCode = connection.responseCode

            if (responseCode in 200..299) {
                val responseText = connection.inputStream.bufferedReader().use { it.readText() }
                Log.d("Llamador", "Respuesta de GuestTokens API: $responseText")
                val apiResponse = gson.fromJson(responseText, GuestTokenApiResponse::class.java)
                
                val result = apiResponse.result
                if (result.qrUrl.isEmpty()) {
                    // Generar qrUrl si viene vacío
                    result.copy(qrUrl = "https://www.tienda-pos.example/llamador?token=${result.token}")
                } else {
                    result
                }
            } else {
                val errorText = (connection.errorStream ?: connection.inputStream)
                    ?.bufferedReader()?.use { it.readText() }
                    ?: "Sin respuesta"

                Log.e("Llamador", "Error llamando GuestTokens API: $responseCode - $errorText")
                null
            }
        } catch (e: Exception) {
            Log.e("Llamador", "Error generando guest token: ${e.message}")
            e.printStackTrace()
            null
        }
    }

}
