package com.rallenix.posberry.network

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.ListaDepositoxptovta
import com.rallenix.posberry.data.ListaEmpresas
import com.rallenix.posberry.data.ListaModelos
import com.rallenix.posberry.data.ListaPuntosventa
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

@SuppressLint("StaticFieldLeak")
class Sincro(val context: Context) {

    var lastSkipReason: SyncSkipReason? = null
        private set

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: Sincro? = null

        /**
         * Only the application context is kept, so the process-wide instance never holds an
         * Activity.
         */
        fun getSincro(context: Context): Sincro =
            instance ?: synchronized(this) { Sincro(context.applicationContext).also { instance = it } }
    }
    fun obtenerTodosLosPuntoDeVenta(): TodosLosPuntoDeVenta {
        // Carga el POS local antes de armar la consulta
        LocalPOS.getLocalPOS()
        return GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()
            .fromJson(
                obtenerDatosDesdeApi("Sucursales/TodosLosPuntoDeVenta?hardid=${LocalPOS.getLocalPOS().hardwareID}"),
                TodosLosPuntoDeVenta::class.java
            )
    }

    // Función simple para obtener empresas
    private fun obtenerEmpresas(): ListaEmpresas = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()
        .fromJson(
            obtenerDatosDesdeApi("Empresas"),
            ListaEmpresas::class.java
        )

    private fun obtenerModelos(): ListaModelos = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()
        .fromJson(
            obtenerDatosDesdeApi("Modelos"),
            ListaModelos::class.java
        )

    private fun obtenerPuntosventa(): ListaPuntosventa = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()
        .fromJson(
            obtenerDatosDesdeApi("PuntosVenta"),
            ListaPuntosventa::class.java
        )
    private fun obtenerDepositoxptovta(): ListaDepositoxptovta = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()
        .fromJson(
            obtenerDatosDesdeApi("DepositoXPtoVta"),
            ListaDepositoxptovta::class.java
        )
    private fun obtenerDatosDesdeApi(sUrl: String): String {
        val url = URL("https://api.tienda-sync.example/api/$sUrl")

        (url.openConnection() as HttpURLConnection).apply {
            requestMethod       = "GET"
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)

            // Any status other than 200 or 401 yields "[]", so callers get an empty list rather
            // than an exception.
            return when (responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
                    val response = StringBuilder()
                    var line = reader.readLine()
                    while (line != null) {
                        // Each line is stripped of leading and trailing chars <= ' ' and joined
                        // with no newline, so the JSON reaches Gson as one line.
                        response.append(line.trim { it <= ' ' })
                        line = reader.readLine()
                    }
                    response.toString()
                }
                // A 401 clears the stored token and requests a new one, but this request is not
                // retried: it returns "[]" and the next call uses the new token.
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    LocalPOS.getLocalPOS().access_token = ""
                    obtenerToken()
                    "[]"
                }
                else -> "[]"
            }
        }
    }
    private fun obtenerValorTablaDesdeApi(asCondicion: String): String {
        var connection: HttpURLConnection? = null
        return try {
            // Liberar memoria antes de operación grande
            System.gc()

            // asCondicion is appended right after "filter[where]", so it must carry its own
            // separator and encoding.
            val url = URL("https://api.tienda-sync.example/api/Modelos?filter[where]$asCondicion")
            connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "GET"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)
                // Both limits are in milliseconds, 30000 = 30 s.
                connectTimeout = 30000 // 30 segundos
                readTimeout = 30000 // 30 segundos
            }

            when (connection.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val response = StringBuilder()
                    connection.inputStream.use { stream ->
                        BufferedReader(InputStreamReader(stream, "utf-8")).use { reader ->
                            var line = reader.readLine()
                            while (line != null) {
                                response.append(line.trim { it <= ' ' })
                                line = reader.readLine()
                            }
                        }
                    }
                    response.toString()
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    LocalPOS.getLocalPOS().access_token = ""
                    obtenerToken()
                    "[]"
                }
                else -> "[]"
            }
        } catch (e: OutOfMemoryError) {
            Log.e("SINCRO", "OutOfMemoryError en obtenerValorTablaDesdeApi - liberando memoria", e)
            System.gc() // Intentar liberar memoria
            "[]"
        } catch (e: Exception) {
            Log.e("SINCRO", "Error en obtenerValorTablaDesdeApi: ${e.message}", e)
            "[]"
        } finally {
            // Asegurar que la conexión se cierre
            connection?.disconnect()
        }
    }
    private fun agregarFiltroSucursal(sTabla: String, asCondicion: String): String {
        val tabla = sTabla.uppercase()
        val condicion = asCondicion.trim()

        val filtro = when (tabla) {
            "VENTAS", "CAJAS", "VENTASITEMS", "VENTASSTOCK", "PARAMETROS", "MOVCAJA" -> {
                // The test uses the trimmed text, but the untrimmed asCondicion is what gets
                // wrapped in "and".
                if (condicion.isEmpty())
                    """{"idpv":{"inq":[${LocalPOS.getLocalPOS().sPuntosVentas}]}}"""
                else
                    """{"and":[${asCondicion},{"idpv":{"inq":[${LocalPOS.getLocalPOS().sPuntosVentas}]}}]}"""
            }

            "IMPUESTOSXCOMPRA",
            "SUCURSALES",
            "PUNTOSVENTA",
            "COMPRASITEMS",
            "COMPRAS",->{
                if (condicion.isEmpty())
                    """{"idsucursal":${LocalPOS.getLocalPOS().idSucursal}}"""
                else
                    """{"and":[${asCondicion},{"idsucursal":${LocalPOS.getLocalPOS().idSucursal}}]}"""
            }
            "STOCKENFECHA", "MOVSTOCKITEMS" -> {
                if (condicion.isEmpty())
                    """{"iddeposito":${LocalPOS.getLocalPOS().idDeposito}}"""
                else
                    """{"and":[${asCondicion},{"iddeposito":${LocalPOS.getLocalPOS().idDeposito}}]}"""
            }

            "MOVSTOCK" -> {
                // A movement matches when the local deposit is either its origin or its
                // destination.
                if (condicion.isEmpty())
                    """{"or":[{"iddeporigen":${LocalPOS.getLocalPOS().idDeposito}},{"iddepdestino":${LocalPOS.getLocalPOS().idDeposito}}]}"""
                else
                    """{"and":[${asCondicion},{"or":[{"iddeporigen":${LocalPOS.getLocalPOS().idDeposito}},{"iddepdestino":${LocalPOS.getLocalPOS().idDeposito}}]}]}"""
            }

            else -> asCondicion
        }

        return filtro
    }

    private fun primerDiaDeStockGMT(): String {
        val calendar = Calendar.getInstance()
        calendar.time = Globales.now()
        // Goes back mesesStock whole months; Calendar clamps the day, so day 31 becomes the last
        // day of a shorter target month.
        calendar.add(Calendar.MONTH, -LocalPOS.getLocalPOS().mesesStock)

        return Globales.toISOString(calendar.time)
    }
    private fun agregarFiltroFechaInicio(sTabla: String, asCondicion: String): String {
        val tabla = sTabla.uppercase()
        val condicion = asCondicion.trim()
        // tabla is upper-cased, so only upper-case entries in tablasFiltroFechaInicio can match.
        return if (tabla in tablasFiltroFechaInicio) {
            // "gt" is strict, so rows inserted exactly at the cutoff are left out.
            val filtroFecha = """{"insertedon":{"gt":"${primerDiaDeStockGMT()}"}}"""
            if (condicion.isEmpty()) filtroFecha
            else """{"and":[${asCondicion},$filtroFecha]}"""
        } else {
            asCondicion
        }
    }


}
