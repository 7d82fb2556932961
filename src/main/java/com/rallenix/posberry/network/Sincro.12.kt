package com.rallenix.posberry.network

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.GuestTokenResponse
import com.rallenix.posberry.data.Ventas
import java.util.concurrent.ConcurrentHashMap

class Sincro(private val context: Context, private val localPOS: LocalPOS) {
    // --------------------- OPERACIONES SNC ---------------------------------------

    private lateinit var mAccount: Account


    fun stopSincro() {
        ensureAccountInitialized()
        // This cancels active or pending syncs for this account and authority; the periodic
        // schedule is left in place.
        ContentResolver.cancelSync(mAccount, "com.rallenix.posberry.syncadapter.provider")
    }

    fun runSyncAdapterOnDemand() {
        // Verificar que la cuenta esté inicializada antes de sincronizar
        ensureAccountInitialized()

        // MANUAL makes the request ignore the user's auto-sync settings, and EXPEDITED places it
        // at the front of the sync queue.
        val settingsBundle = Bundle()
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        ContentResolver.requestSync(
            mAccount,
            "com.rallenix.posberry.syncadapter.provider",
            settingsBundle,
        )
    }

    // Create a new periodic sync account for the application
    fun createSyncAccount(activity: Activity) {
        // Create the account type and default account
        val accountManager = activity.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
        val account = Account(
            "POSBerry", "posberry.com"
        )

        /*
         * If you don't set android:syncable="true" in
         * in your <provider> element in the manifest,
         * then call context.setIsSyncable(account, AUTHORITY, 1)
         * here.
         */
        accountManager.addAccountExplicitly(account, null, null)

        // addPeriodicSync takes its period in seconds, so segundosEntreSincro is passed unchanged.
        val SYNC_INTERVAL = LocalPOS.getLocalPOS().segundosEntreSincro

        // Recommend a schedule for automatic synchronization. The system may modify this based
        // on other scheduled syncs and network utilization.
        ContentResolver.setSyncAutomatically(
            account, "com.rallenix.posberry.syncadapter.provider", true
        )
        ContentResolver.addPeriodicSync(
            account, "com.rallenix.posberry.syncadapter.provider", Bundle.EMPTY, SYNC_INTERVAL
        )

        Log.d(
            "Sincro",
            "Sincronización automática configurada cada " + SYNC_INTERVAL + " segundos"
        )

        // Guardar la referencia a la cuenta
        mAccount = account
    }

    /**
     * Verifica y resetea el periodic sync si está atascado
     * CONTROLADO: Solo ejecuta una vez por hora para evitar resets excesivos
     */
    fun resetPeriodicSyncIfStuck() {
        // Failures are only logged, so callers never see them.
        try {
            // Throttle: verificar solo una vez por hora
            val prefs = context.getSharedPreferences(
                "sync_checkpoint_prefs",
                Context.MODE_PRIVATE
            )
            val lastPeriodicCheck = System.currentTimeMillis()
            val lastCheck = prefs.getLong("last_periodic_sync_check", 0L)
            val oneHour = 1000 * 60 * 60L

            // A stored 0 means no check has run yet. For example, a call 40 minutes after the last
            // check returns early, while one 60 or more minutes later proceeds.
            if (lastCheck != 0L && lastPeriodicCheck - lastCheck < oneHour) {
                // Ya se verificó en la última hora, skip
                return
            }

            // Guardar timestamp de esta verificación
            prefs.edit().putLong("last_periodic_sync_check", lastPeriodicCheck).apply()

            ensureAccountInitialized()

            // Verificar cuándo fue la última sincronización exitosa
            val lastSuccessfulSync = prefs.getLong(
                "last_successful_sync",
                0L
            )
            // When no sync has succeeded, this difference is the whole epoch time, so the
            // condition below tests the 0 case explicitly.
            val timeSinceLastSync = lastPeriodicCheck - lastSuccessfulSync
            val thirtyMinutes = 30 * 60 * 1000L // 30 minutos en millisegundos

            // Si nunca hubo sincronización exitosa o fue hace más de 30 minutos, resetear
            if (lastSuccessfulSync == 0L || timeSinceLastSync > thirtyMinutes) {
                Log.w(
                    "Sincro",
                    "⚠️ Posible periodic sync atascado detectado"
                )
                Log.w(
                    "Sincro",
                    "   Última sincronización exitosa: " + (if (lastSuccessfulSync == 0L) "nunca" else (timeSinceLastSync / (60 * 1000)).toString() + " minutos atrás")
                )
                Log.w(
                    "Sincro",
                    "   Reseteando periodic sync para reparar JobScheduler..."
                )

                // Obtener el intervalo configurado
                val SYNC_INTERVAL = LocalPOS.getLocalPOS().segundosEntreSincro

                // PASO 1: Remover el periodic sync existente
                ContentResolver.removePeriodicSync(
                    mAccount,
                    "com.rallenix.posberry.syncadapter.provider",
                    Bundle.EMPTY
                )

                // PASO 2: Re-agregar el periodic sync
                ContentResolver.addPeriodicSync(
                    mAccount,
                    "com.rallenix.posberry.syncadapter.provider",
                    Bundle.EMPTY,
                    SYNC_INTERVAL
                )

                // PASO 3: Asegurar que la sincronización automática esté activa
                ContentResolver.setSyncAutomatically(
                    mAccount,
                    "com.rallenix.posberry.syncadapter.provider",
                    true
                )

                Log.d(
                    "Sincro",
                    "✅ Periodic sync reseteado exitosamente (intervalo: " + SYNC_INTERVAL + "s)"
                )
            } else {
                Log.d(
                    "Sincro",
                    "✓ Periodic sync OK (última sync hace " + (timeSinceLastSync / 60000) + " min)"
                )
            }
        } catch (e: Exception) {
            Log.e(
                "Sincro",
                "Error al verificar/resetear periodic sync: " + e.message
            )
        }
    }

    /**
     * Inicializa mAccount si no está inicializado
     */
    private fun ensureAccountInitialized() {
        // This only builds the Account value with the same name and type; registering it with
        // AccountManager happens only in createSyncAccount.
        if (!::mAccount.isInitialized) {
            Log.w("Sincro", "mAccount no inicializado, inicializando ahora")
            mAccount = Account("POSBerry", "posberry.com")
        }
    }

    /**
     * Static ConcurrentHashMap to track ongoing requests to server by ID_ORDER
     * to prevent duplicate requests
     */
    companion object {
        /**
         * Shared by every Sincro instance; only key presence matters, since the Boolean value is
         * never read.
         */
        private val llamadorRequestsInProgress =
            ConcurrentHashMap<String, Boolean>()
    }

    /**
     * Función suspendida para generar token de llamador temporal usando el nuevo endpoint
     * @param idorder ID único de la orden
     * @param idempresa ID de la empresa
     * @param idsucursal ID de la sucursal
     * @param idmesa ID de la mesa (opcional)
     * @return Respuesta con token temporal
     */
    suspend fun generarTokenLlamador(
        idorder: String,
        idempresa: String,
        idsucursal: Int,
        idmesa: Int?,
        venta: Ventas? = null,
        renglones: Any? = null
    ): GuestTokenResponse? {
        // Check if there's already a request in progress for this order ID
        val existingRequest = llamadorRequestsInProgress.putIfAbsent(idorder, true)
        // putIfAbsent returns null only for the first caller per idorder; a concurrent duplicate
        // returns here, outside the try, so the finally never removes the entry that the running
        // request still owns.
        if (existingRequest != null) {
            Log.w(
                "Llamador",
                "Ya hay una solicitud en progreso para la orden: " + idorder + ", saltando..."
            )
            return null
        }

        // The finally clears the idorder on every exit from this block, including the early token
        // failure and exceptions, so a failed attempt never blocks a later retry.
        try {
            // Verificar que tengamos un token de autenticación
            var token = localPOS.access_token

            // A null or empty token triggers a login. Only code 200 counts as success, and the
            // token is then read back from localPOS.
            if (token.isNullOrEmpty()) {
                Log.e("Llamador", "No hay token de autenticación. Intentando obtener uno...")
                val codigo = obtenerToken() // Obtener token si no existe

                if (codigo != 200) {
                    Log.e(
                        "Llamador",
                        "No se pudo obtener token de autenticación. Código: " + codigo
                    )
                    return null
                }
                token = localPOS.access_token
            }

            // Only the first 10 characters of the token are logged.
            Log.d(
                "Llamador",
                "Usando token de autenticación existente: " + (if (!token.isNullOrEmpty()) "Sí (" + token.take(
                    10
                ) + "...)" else "No")
            )

            Log.d("Llamador", "Creando orden y generando token con el nuevo endpoint...")

            // Crear la orden y generar el token usando el servicio con autenticación
            val response = crearOrdenConToken(
                idorder,
                idempresa,
                idsucursal,
                idmesa,
                venta = venta, // PASA LA VENTA
                renglones = renglones  // PASA LOS RENGLONES
            )

            // Verificar que la respuesta sea válida antes de hacer log
            if (response != null) {
                Log.d("Llamador", "Respuesta recibida del servidor")
                Log.d(
                    "Llamador",
                    "Orden creada exitosamente: " + (response.order?.id ?: "ID no disponible")
                )
                Log.d(
                    "Llamador",
                    "Token temporal generado exitosamente: " + (response.token?.token
                        ?: "Token no disponible")
                )
                Log.d(
                    "Llamador",
                    "QR URL generada: " + (response.token?.qrUrl ?: "URL no disponible")
                )

                // This can still be null when the server response carries no token.
                return response.token
            }
            Log.e("Llamador", "No se pudo crear la orden con token")


        } catch (e: Exception) {
            Log.e("Llamador", "Error al generar token: " + e.message)
            Log.e("Llamador", "Tipo de error: " + e.javaClass.getSimpleName())
            e.printStackTrace()
        }
        finally {
            // Remove the request from the map when done
            llamadorRequestsInProgress.remove(idorder)
            Log.d("Llamador", "Solicitud finalizada para orden: " + idorder)
        }

        // Reached when the server response is null or an exception was caught.
        return null
    }

    // --------------------- Fin sincronización ----------------------------------------
}
