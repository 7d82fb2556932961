package com.rallenix.posberry.network

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.AppDatabase
import com.rallenix.posberry.getDaysBetween
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import java.util.Date
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Sincro(private val context: Context){
    internal val parametrosDao = AppDatabase.getDatabase(context).parametrosDao()

    companion object {
        private var INSTANCE: Sincro? = null

        fun getSincro(context: Context): Sincro {
            return INSTANCE ?: synchronized(this) {
                // Keeps the application context so the singleton does not hold on to an Activity.
                val instance = Sincro(context.applicationContext)
                INSTANCE = instance
                instance
            }
        }
    }

    fun setearParametros() {
        try {
            val e = parametrosDao.traerParametros(LocalPOS.getLocalPOS().idPV)

            if (e != null) {
                LocalPOS.getLocalPOS().puedeEditarPrecioUnitario =
                    e.bpuedeeditarpreciounitario != 0
                LocalPOS.getLocalPOS().puedeEditarCantidad =
                    e.bpuedeeditarcantidad != 0
                // Never below 600 seconds: a stored 120 becomes 600, while 900 stays 900.
                LocalPOS.getLocalPOS().segundosEntreSincro = max(
                    e.isegundosentresincro,
                    600.toInt()
                )
                // A null generic client falls back to id 1. Grouping is enabled only when the
                // stored value is exactly 1.
                LocalPOS.getLocalPOS().idClienteGenerico =
                    e.idclientegenerico ?: 1
                // Leer bagruparproductosidenticos
                LocalPOS.getLocalPOS().bAgruparProductosIdenticos =
                    (e.bagruparproductosidenticos == 1)
                Log.d(
                    "SINCRO",
                    "idPV=" + LocalPOS.getLocalPOS().idPV + ",bAgruparProductosIdenticos=" + LocalPOS.getLocalPOS().bAgruparProductosIdenticos
                )
            } else {
                // Permissive defaults when no parameters row exists for this idPV.
                LocalPOS.getLocalPOS().puedeEditarPrecioUnitario = true
                LocalPOS.getLocalPOS().puedeEditarCantidad = true
                LocalPOS.getLocalPOS().segundosEntreSincro = 600
                LocalPOS.getLocalPOS().idClienteGenerico = 1
                LocalPOS.getLocalPOS().bAgruparProductosIdenticos = true // Valor por defecto
                Log.e("SINCRO", "Tabla Parametros Vacia")
            }
        } catch (ex: Exception) {
            // On error, the LocalPOS fields keep their previous values, or whatever was assigned
            // before the failure.
            ex.printStackTrace()
            Log.e("SINCRO", ex.toString())
        }
    }

    private fun comprobarAbonos() {
        try {
            // Primero calcular días de atraso con fecha offline
            LocalPOS.getLocalPOS().iDiasDeAtraso = 0
            // Local estimate from the offline due date. It stays in effect if the API call or
            // parsing fails, or if the server returns no rows.
            if (LocalPOS.getLocalPOS().fVencimientoOffLine != null && LocalPOS.getLocalPOS().fVencimientoOffLine != "") {
                LocalPOS.getLocalPOS().iDiasDeAtraso = getDaysBetween(
                    Globales.now(),
                    Globales.fromISO8601UTC(LocalPOS.getLocalPOS().fVencimientoOffLine!!)
                )
            }

            // Obtener información actualizada desde el servidor
            val result = obtenerDatosDesdeApi("Abonos/DiasDeAtraso")

            val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
            val jb = gson.fromJson(result, JsonArray::class.java)

            // Only the first element is read. An empty array leaves ultimaValidacion unchanged, so
            // the 6-hour check retries on the next call.
            if (jb.asJsonArray.count() > 0) {
                val json = jb.asJsonArray[0].asJsonObject

                // Actualizar días de atraso con información del servidor
                LocalPOS.getLocalPOS().iDiasDeAtraso = json["iDiasDeAtraso"].asInt
                LocalPOS.getLocalPOS().rDeuda = json["rDeuda"].asFloat

                // Verificar si el servidor envía directamente el estado de sincronización
                if (json.has("bSincronizar")) {
                    // bSincronizar takes precedence over sincronizar; the local rules below apply
                    // only when the server sends neither.
                    LocalPOS.getLocalPOS().sincronizar = json["bSincronizar"].asBoolean
                    Log.d("comprobarAbonos", "Sincronización actualizada desde servidor: ${LocalPOS.getLocalPOS().sincronizar}")
                } else if (json.has("sincronizar")) {
                    LocalPOS.getLocalPOS().sincronizar = json["sincronizar"].asBoolean
                    Log.d("comprobarAbonos", "Sincronización actualizada desde servidor: ${LocalPOS.getLocalPOS().sincronizar}")
                } else {
                    // Lógica alternativa basada en días de atraso y deuda
                    // Con serial (licencias OEM) se verifica solo la deuda
                    if (!LocalPOS.getLocalPOS().serial.isNullOrEmpty()) {
                        // With a serial, only debt decides: any rDeuda above 0 blocks sync.
                        // Without a serial, fewer than 20 days late is required, the same limit
                        // shouldSyncronize applies.
                        LocalPOS.getLocalPOS().sincronizar = LocalPOS.getLocalPOS().rDeuda <= 0
                        Log.d("comprobarAbonos", "Licencia OEM - Sincronización: ${LocalPOS.getLocalPOS().sincronizar} (deuda: ${LocalPOS.getLocalPOS().rDeuda})")
                    } else {
                        // Licencia regular: verificar días de atraso
                        LocalPOS.getLocalPOS().sincronizar = LocalPOS.getLocalPOS().iDiasDeAtraso < 20
                        Log.d("comprobarAbonos", "Licencia regular - Sincronización: ${LocalPOS.getLocalPOS().sincronizar} (días atraso: ${LocalPOS.getLocalPOS().iDiasDeAtraso})")
                    }
                }

                Log.d("comprobarAbonos", "Estado: días atraso=${LocalPOS.getLocalPOS().iDiasDeAtraso}, deuda=${LocalPOS.getLocalPOS().rDeuda}, sincronizar=${LocalPOS.getLocalPOS().sincronizar}")

                // Guardar la fecha de la última validación
                LocalPOS.getLocalPOS().ultimaValidacion = Date()
            }

        } catch (ex: Exception) {
            Log.e("comprobarAbonos", "Error al comprobar abonos: ${ex.message}", ex)
        }
    }

    fun verificarAbonosPeriodicamente() {
        try {
            // Monitoreo de salud: verificar si la sincronización está trabada
            resetPeriodicSyncIfStuck()

            val ahora = Date()
            // ultimaValidacion moves only after a server row is applied, so failed checks keep the
            // elapsed time growing.
            val tiempoTranscurrido = ahora.time - LocalPOS.getLocalPOS().ultimaValidacion.time
            // Integer division truncates: 359.9 minutes counts as 359.
            val minutosTranscurridos = (tiempoTranscurrido / (1000 * 60)).toInt()

            if (minutosTranscurridos >= 360) { // 6 horas = 360 minutos
                Log.d("verificarAbonosPeriodicamente", "Han pasado $minutosTranscurridos minutos desde última validación. Verificando abonos...")

                // Ejecutar la verificación de forma asíncrona
                GlobalScope.launch(Dispatchers.IO) {
                    // Runs on the IO dispatcher so the API call does not block the caller, and
                    // this method returns before the check finishes.
                    try {
                        comprobarAbonos()
                        Log.d("verificarAbonosPeriodicamente", "Verificación de abonos completada. Sincronizar = ${LocalPOS.getLocalPOS().sincronizar}")
                    } catch (e: Exception) {
                        Log.e("verificarAbonosPeriodicamente", "Error al verificar abonos: ${e.message}", e)
                    }
                }
            } else {
                Log.d("verificarAbonosPeriodicamente", "Última verificación hace $minutosTranscurridos minutos. Próxima en ${360 - minutosTranscurridos} minutos.")
            }

        } catch (ex: Exception) {
            Log.e("verificarAbonosPeriodicamente", "Error en verificación periódica: ${ex.message}", ex)
        }
    }

    private fun puedeSincronizar(): Boolean {
        // Verificar si hemos excedido la fecha de vencimiento
        val fechaActual = Globales.now()
        // Si hay una fecha de vencimiento y no estamos en modo desarrollo
        val puedeSync = if(LocalPOS.getLocalPOS().fVencimientoOffLine != null && LocalPOS.getLocalPOS().fVencimientoOffLine != "") {
            // The due date counts as valid through its exact instant: sync is allowed while due
            // date >= now.
            LocalPOS.getLocalPOS().fVencimientoOffLine!!.let { Globales.fromISO8601UTC(it)!! >= fechaActual } ?: true
        } else {
            true
        }
        // Development mode overrides only the expiry check; shouldSyncronize still requires the
        // other three conditions.
        return puedeSync || LocalPOS.getLocalPOS().bModoDesarrollo
    }

    /**
     * Sync needs all four: the server/licence flag, not CAEA mode, fewer than 20 days late, and an
     * unexpired offline due date.
     */
    private fun shouldSyncronize(): Boolean {
        // Verificar estado de sincronización, modo CAEA, días de atraso y vencimiento
        return  LocalPOS.getLocalPOS().sincronizar &&
                !LocalPOS.getLocalPOS().modoCAEA &&
                LocalPOS.getLocalPOS().iDiasDeAtraso < 20 &&
                puedeSincronizar()
    }

    private fun getCurrentMinSyncInterval(): Int {
        val now = System.currentTimeMillis()
        // With no successful sync yet (0) or the last one more than an hour old, the shorter
        // recovery interval is used. Example: last success 30 min ago gives 600000 ms; 2 h ago
        // gives 50000 ms.
        return if (lastSuccessfulSync != 0L &&
            now - lastSuccessfulSync <= recoveryThreshold) {
            // Tiempo normal: usar configuración normal
            minSyncInterval
        } else {
            // Modo recovery: reducir tiempo de espera
            Log.d("SINCRO", "Modo recovery: intervalo reducido a 50s (última sync exitosa hace ${(now - lastSuccessfulSync)/1000}s)")
            minSyncIntervalRecovery
        }
    }

    /**
     * All intervals are in milliseconds; 0 means no successful sync yet.
     */
    private var lastSuccessfulSync = 0L
    private val minSyncInterval = 600000  // 10 minutos normal
    private val minSyncIntervalRecovery = 50000  // 50 segundos para recovery
    private val recoveryThreshold = 3600000  // 1 hora - umbral para activar recovery
}
