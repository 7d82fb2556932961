package com.rallenix.posberry.network

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.DepositoxptovtaDao
import com.rallenix.posberry.database.EmpresasDao
import com.rallenix.posberry.database.ModelosDao
import com.rallenix.posberry.database.PuntosventaDao
import java.util.Date

/**
 * The attempt times and the in-progress flag live in this instance. Callers are expected to obtain
 * it through getSincro so these checks apply across calls.
 */
class Sincro(private val context: Context) {

    /**
     * Razón por la cual la sincronización fue omitida (si aplica)
     */
    var lastSkipReason: SyncSkipReason = SyncSkipReason.NONE
        private set

    // Daos para operaciones específicas
    private val puntosventaDao = PuntosventaDao(context)
    private val modelosDao = ModelosDao(context)
    private val depositoxptovtaDao = DepositoxptovtaDao(context)
    private val empresasDao = EmpresasDao(context)

    // Checkpoint para resumir sincronizaciones interrumpidas
    private val syncCheckpoint = SyncCheckpoint(context)

    // Estado de sincronización
    private var isSyncInProgress = false
    private var lastSyncAttempt = 0L
    private var lastSuccessfulSync = 0L

    companion object {
        private var instance: Sincro? = null

        fun getSincro(context: Context): Sincro {
            return instance ?: synchronized(this) {
                // The application context is kept so the single instance does not hold on to an
                // Activity.
                Sincro(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Realiza la sincronización principal
     * Retorna true si la sincronización se realizó o no era necesaria; false si se omitió o falló
     */
    suspend fun sincronizar(): Boolean {
        // Reset on every call so the reason reflects only this call. Calls that return true leave
        // it as NONE.
        lastSkipReason = SyncSkipReason.NONE

        if (isSyncInProgress) {
            Log.d("SINCRO", "Ya hay una sincronización en progreso")
            lastSkipReason = SyncSkipReason.ALREADY_IN_PROGRESS
            return false
        }

        if (!shouldSyncronize()) {
            Log.d("SINCRO", "No se cumplen las condiciones para sincronizar")
            lastSkipReason = SyncSkipReason.CONDITIONS_NOT_MET
            return false
        }

        val currentTime = System.currentTimeMillis()
        val minInterval = getCurrentMinSyncInterval()

        // For example, a 60000 ms interval with the last attempt 30 s ago skips this call.
        if (currentTime - lastSyncAttempt < minInterval) {
            Log.d("SINCRO", "Esperando intervalo mínimo entre sincronizaciones (${minInterval/1000}s) - data fresca, no es error")
            lastSkipReason = SyncSkipReason.INTERVAL_NOT_ELAPSED
            return false
        }

        // The attempt time is stored before any work, so a run that fails, throws or returns early
        // still starts a new minimum interval.
        lastSyncAttempt = currentTime

        try {
            isSyncInProgress = true

            // Resetear periódico si se quedó atascado y refrescar el token si hace falta
            resetPeriodicSyncIfStuck()
            refreshTokenIfNeeded()

            // These early returns count as "not needed": they return true, and the finally block
            // still clears isSyncInProgress.
            if (LocalPOS.getLocalPOS().modoCAEA == true) {
                return true
            }

            if (LocalPOS.getLocalPOS().sincronizar != true) {
                return true
            }

            Log.d("SINCRO", "SINCRONIZANDO...")

            Log.d("SINCRO", LocalPOS.getLocalPOS().usuario)

            val dominio = LocalPOS.getLocalPOS().dominio
            // If dominio is null, this throws outside the inner try. The outer catch then makes
            // the call return false.
            Log.d("SINCRO", dominio!!)

            try {
                comprobarAbonos()

                if (LocalPOS.getLocalPOS().iDiasDeAtraso >= 20) {
                    return true
                }


                if (!puedeSincronizar()) return true

                Globales.registrar(context,5,"Iniciando Sincronizacion")
                // Cargar datos iniciales solo si no hay datos
                if (modelosDao.esTablaVacia() == 0) {
                    Log.d("SINCRO", "Insertando modelos...")
                    val listaModelos = obtenerModelos()
                    modelosDao.insertarModelos(listaModelos)
                    modelosDao.limpiarUltimaModificacionDML()
                }

                if (empresasDao.esTablaVacia() == 0) {
                    Log.d("SINCRO", "Insertando empresas...")
                    val listaEmpresas = obtenerEmpresas()
                    empresasDao.insertarEmpresas(listaEmpresas)
                }

                if (puntosventaDao.esTablaVacia() == 0) {
                    Log.d("SINCRO", "Insertando puntosventa...")
                    val listaPuntosventa = obtenerPuntosventa()
                    puntosventaDao.insertarPuntosventa(listaPuntosventa)
                }

                if (depositoxptovtaDao.esTablaVacia() == 0) {
                    Log.d("SINCRO", "Insertando depositoxptovta...")
                    val listaDepositoxptovta = obtenerDepositoxptovta()
                    depositoxptovtaDao.insertarDepositoxptovta(listaDepositoxptovta)
                }

                Globales.setearLocalPOS(context)

                // Cleared before the loop so it holds only this run's failures, as entries ending
                // in ";".
                LocalPOS.getLocalPOS().ultimoErrorDeSincro = ""
                var hayErrores = false

                // Tablas opcionales que no interrumpen el proceso si fallan
                val tablasOpcionales = listOf("ConfiguracionKiosco")

                // Iniciar o resumir sesión de sincronización
                val sesionNueva = syncCheckpoint.startOrResumeSession()
                val tablasPendientes = syncCheckpoint.getPendingTables()

                Log.d("SINCRO", "=== ${syncCheckpoint.getStatusInfo()} ===")

                if (tablasPendientes.isEmpty()) {
                    Log.d("SINCRO", "Todas las tablas ya están sincronizadas en esta sesión")
                } else {
                    Log.d("SINCRO", "Tablas pendientes: ${tablasPendientes.size}")

                    // Si estamos resumiendo una sesión interrumpida
                    if (!sesionNueva) {
                        Log.d("SINCRO", "Resumiendo sincronización interrumpida...")
                    }
                }

                // Procesar cada tabla pendiente
                for (idtabla in tablasPendientes) {
                    // Counts the current table. For example, with 5 pending tables, the one at
                    // index 2 gives 3. With duplicate ids, indexOf returns the first position.
                    val remainingTables = tablasPendientes.size - tablasPendientes.indexOf(idtabla)

                    // Verificar límite de tiempo antes de cada tabla
                    if (!syncCheckpoint.hasTimeForMoreTables(1)) {
                        Log.w("SINCRO", "\u23f1\ufe0f Tiempo límite cercano, pausando sincronización")
                        Log.w("SINCRO", "Tablas restantes: $remainingTables - se continuará en la próxima ejecución")
                        // No se marca como completada; se retoma en la próxima ejecución
                        syncCheckpoint.markSyncInterrupted()
                        break
                    }

                    // Subir cambios con 3 intentos
                    var uploadSuccess = false
                    // Up to three immediate attempts, with no delay between them.
                    for (attempt in 1..3) {
                        // Upload always runs before download, and download is still attempted when
                        // all upload attempts failed.
                        uploadSuccess = cargarTablaEnApi(idtabla)
                        if (uploadSuccess) break
                    }

                    // Descargar datos con 3 intentos
                    var downloadSuccess = false
                    for (attempt in 1..3) {
                        downloadSuccess = cargarTablaDesdeApi(idtabla)
                        if (downloadSuccess) break
                    }

                    val esOpcional = tablasOpcionales.contains(idtabla)

                    // Registrar error de subida
                    if (!uploadSuccess) {
                        if (!esOpcional) {
                            LocalPOS.getLocalPOS().ultimoErrorDeSincro += "No se subió $idtabla;"
                            Log.w("SINCRONIZACION", "\u26a0\ufe0f No se subió $idtabla (pero la sincronización de bajada fue exitosa)")
                        } else {
                            Log.w("SINCRONIZACION", "\u26a0\ufe0f No se subió $idtabla (tabla opcional)")
                        }
                    }

                    // Registrar error de bajada
                    if (!downloadSuccess) {
                        if (esOpcional) {
                            Log.w("SINCRONIZACION", "\u26a0\ufe0f No se bajó $idtabla (tabla opcional, usando configuración local)")
                        } else {
                            LocalPOS.getLocalPOS().ultimoErrorDeSincro += "No se bajó $idtabla;"
                            Log.d("SINCRONIZACION", "No se bajó $idtabla")
                            hayErrores = true
                        }
                    }

                    // Marcar tabla como completada si la bajada fue exitosa O si es opcional (no crítica)
                    if (downloadSuccess || esOpcional) {
                        syncCheckpoint.markTableCompleted(idtabla)
                    }
                }

                // Guardar el último error
                Globales.setearLocalPOS(context)

                // Obtener parámetros
                setearParametros()

                // Verificar si hay trabajo pendiente o si todo se completó
                val sincronizacionCompleta = syncCheckpoint.isSyncComplete()

                // Three outcomes. If everything completed with no errors, ultimaSincronizacion and
                // the closing record are written. If the session completed but hayErrores is set,
                // it is marked completed without updating ultimaSincronizacion. Otherwise the
                // checkpoint stays open and the next run resumes the pending tables.
                if (!sincronizacionCompleta || hayErrores) {
                    if (sincronizacionCompleta && hayErrores) {
                        lastSuccessfulSync = System.currentTimeMillis()
                        syncCheckpoint.markSyncCompleted()
                        Log.w("SINCRO", "\u26a0\ufe0f Sincronización terminada con errores")
                    } else {
                        Log.d("SINCRO", "\u23f8\ufe0f Sincronización pausada - ${syncCheckpoint.getStatusInfo()}")
                    }
                } else {
                    // Todo completado exitosamente
                    LocalPOS.getLocalPOS().ultimaSincronizacion = Date()
                    Globales.registrar(context,5,"Fin Sincronizacion")
                    // The upload of "Registro" runs after the "Fin Sincronizacion" record is
                    // written, so that record is included. Its result is not checked.
                    cargarTablaEnApi("Registro")
                    lastSuccessfulSync = System.currentTimeMillis()
                    syncCheckpoint.markSyncCompleted()
                    Log.d("SINCRO", "\u2705 SINCRONIZACIÓN COMPLETA")
                }

                Log.d("SINCRO", "SINCRONIZADO (${syncCheckpoint.getProgressPercent()}%)")
            } catch (e: Exception) {
                Log.e("SINCRO", e.toString())
            }
        } catch (e: Exception) {
            Log.e("SINCRO", "Error durante la sincronización: ${e.message}")
            return false
        } finally {
            isSyncInProgress = false
        }

        return true
    }

}
