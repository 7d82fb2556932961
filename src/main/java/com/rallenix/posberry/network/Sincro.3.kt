package com.rallenix.posberry.network

import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.delay

class Sincro {

    private val LIMIT_RECORDS: Int

    private val gson = Gson()

    /**
     * Obtiene datos de una tabla desde la API página por página
     */
    suspend fun obtenerDatosTablaDesdeApi(
        sTabla: String,
        asCondicion: String
    ): Boolean {
        var offset = 0

        try {
            // Paginación básica
            var hayMasRegistros = true
            var ultimaModificacionDML = ""

            while (hayMasRegistros) {
                val resultado = obtenerPaginaDatos(sTabla, asCondicion, offset, LIMIT_RECORDS)

                // Actualizar ultimaModificacionDML con el valor de la última página
                ultimaModificacionDML = resultado.ultimaModificacionDML

                // A null array also comes from a 401 or any other non-200 status, so an error ends
                // the loop the same way running out of data does.
                if (resultado.jArray == null || resultado.jArray.size() == 0) {
                    hayMasRegistros = false
                } else {
                    // Procesar página inmediatamente
                    procesarEInsertarLote(sTabla, resultado.jArray)
                    // offset counts pages, not records. obtenerPaginaDatos multiplies it by the
                    // page size, so page 2 with a size of 50 skips 100 records.
                    offset++

                    // Pequeña pausa entre páginas
                    delay(100)

                    // Verificar si debemos parar
                    if (deberiaDetenerSincronizacion()) {
                        Log.d("SINCRO", "Sincronización detenida temporalmente para ${sTabla}")
                        // After this break the timestamp is still recorded below, even though
                        // pages may remain.
                        break
                    }
                }
            }

            // Si encontramos un timestamp válido del servidor, usarlo
            if (ultimaModificacionDML.isNotEmpty()) {
                Log.d("SINCRO", "✅ $sTabla - Usando timestamp del servidor: '$ultimaModificacionDML'")
                actualizarUltimaModificacionDML(sTabla, ultimaModificacionDML)
            } else {
                // Contingencia: usar la fecha/hora local actual
                val timestampContingencia = Globales.nowString()
                Log.w("SINCRO", "⚠️ $sTabla - Header 'Ultima-Modificacion-DML' vacío, usando timestamp local (contingencia): '$timestampContingencia'")
                actualizarUltimaModificacionDML(sTabla, timestampContingencia)
            }

            return true
        } catch (e: Exception) {
            // Any exception, including a JSON parse failure, skips the timestamp update and
            // reports false.
            Log.e("SINCRO", "Error en obtenerDatosTablaDesdeApi para $sTabla: ${e.message}")
            return false
        }
    }

    /**
     * Obtiene una página de datos de la tabla desde la API
     */
    private suspend fun obtenerPaginaDatos(
        sTabla: String,
        asCondicion: String,
        page: Int,
        pageSize: Int
    ): ResultadoPaginacion {
        // For example, page 3 with pageSize 100 gives skip 300.
        val offset = page * pageSize

        val sUrl = construirFiltroConPaginacion(sTabla, asCondicion, offset, pageSize)
        val url2 = URL("https://api.servicio.example/api/" + sTabla + sUrl)

        // Log URL para debug (solo primeros 200 caracteres para no saturar)
        if (sTabla.equals("Productos", ignoreCase = true)) {
            Log.d("SINCRO", "📡 URL Productos: ${url2.toString().take(200)}")
            Log.d("SINCRO", "📋 Condicion: $asCondicion")
            Log.d("SINCRO", "📄 Pagina: $page, Offset: $offset, Limit: $pageSize")
        }

        val openConnection = FirebasePerfUrlConnection.instrument(url2.openConnection())
        val con = openConnection as HttpURLConnection

        con.requestMethod = "GET"
        con.setRequestProperty("Content-Type", "application/json")
        con.setRequestProperty("Accept", "application/json")

        con.setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)

        when (con.responseCode) {
            HttpURLConnection.HTTP_OK -> {
                val jSon = con.inputStream.bufferedReader().use { it.readText() }
                val jArray = gson.fromJson(jSon, JsonArray::class.java)

                // Obtener header Ultima-Modificacion-DML
                var ultimaModificacionDML = ""
                val ultimaModificacionHeader = con.getHeaderField("Ultima-Modificacion-DML")

                if (ultimaModificacionHeader != null) {
                    ultimaModificacionDML = ultimaModificacionHeader
                }

                // Debug para productos
                if (sTabla.equals("Productos", ignoreCase = true)) {
                    Log.d("SINCRO", "📨 Header 'Ultima-Modificacion-DML' recibido: '$ultimaModificacionDML'")
                }

                return ResultadoPaginacion(jArray, ultimaModificacionDML)
            }

            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                Log.w("SINCRO", "⚠️ 401 Unauthorized para $sTabla - Refreshing token")
                // The token is cleared before obtenerToken is called. This page still returns
                // null, which stops the caller's loop.
                LocalPOS.getLocalPOS().access_token = ""
                obtenerToken()
                return ResultadoPaginacion(null, "")
            }

            else -> {
                Log.e("SINCRO", "❌ Error ${con.responseCode} en obtenerPaginaDatos para $sTabla: ${con.responseMessage}")
                return ResultadoPaginacion(null, "")
            }
        }
    }

    /**
     * Construye el filtro completo con where y paginación
     */
    private fun construirFiltroConPaginacion(
        sTabla: String,
        asCondicion: String,
        offset: Int,
        limit: Int
    ): String {

        var condicionCombinada = agregarFiltroSucursal(sTabla, asCondicion)

        // Aplicar filtro de fecha de inicio si corresponde
        condicionCombinada = agregarFiltroFechaInicio(sTabla, condicionCombinada)

        // Construir filtro con paginación
        val paginationPart = "\"limit\":$limit,\"skip\":$offset,\"order\":\"insertedon ASC\""

        // With no condition, the filter holds only the paging keys.
        val filterJson = if (condicionCombinada.isNotEmpty()) {
            "{\"where\":$condicionCombinada,$paginationPart}"
        } else {
            "{$paginationPart}"
        }

        // Codificar y construir el parámetro de consulta
        return "?filter=${URLEncoder.encode(filterJson, "utf-8")}"
    }
}
