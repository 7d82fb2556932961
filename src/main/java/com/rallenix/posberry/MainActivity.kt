/*
 * Runs the login screen of the point-of-sale app. It prepares the device (lock-task kiosk when
 * device owner, black system bars, hardware ID, MP Point printer), prefills credentials and logs
 * in by user@domain, either online through a token check or offline against that domain's Room
 * database, or by NFC card. Every successful path ends in iniciar(), which starts the timers and
 * replaces the task with a kiosk or sales screen chosen from preferences. State is shared through
 * the LocalPOS singleton and the fields user, realm and sincro, and the connect button's enabled
 * flag marks a login in progress. Background steps run on IO coroutines and return to the UI
 * thread for any view work.
 */
package com.rallenix.posberry

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.nfc.NfcAdapter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.rallenix.posberry.Licencias.IdentificadorUnico
import com.rallenix.posberry.Licencias.Serial
import com.rallenix.posberry.Licencias.decryptActivation
import com.rallenix.posberry.Licencias.existeSerial
import com.rallenix.posberry.Licencias.verificarActivacionOSalir
import com.rallenix.posberry.backup.RestoreBackupActivity
import com.rallenix.posberry.configuracion.MPPointLauncherSettings
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityMainBinding
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity
import com.rallenix.posberry.kvs.KVSQueueWorker
import com.rallenix.posberry.kvs.KVSRetryScheduler
import com.rallenix.posberry.login.MD5
import com.rallenix.posberry.login.PuntoDeVentaActivity
import com.rallenix.posberry.mercadopago.MPPointPrinterHelper
import com.rallenix.posberry.network.MyService
import com.rallenix.posberry.network.NFCLoginResponse
import com.rallenix.posberry.network.NetworkStatus
import com.rallenix.posberry.network.OrigenLogin
import com.rallenix.posberry.network.Sincro
import com.rallenix.posberry.network.obtenerTokenNFC
import com.rallenix.posberry.nfc.NFCSupervisorActivity
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import com.google.android.material.snackbar.Snackbar
import com.google.common.base.Stopwatch
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.threetenabp.AndroidThreeTen
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Several receivers, two java.util.Timer instances and lifecycleScope coroutines live on this
 * activity. Timer tasks run on their own threads, so any view change from them has to be posted
 * back with runOnUiThread.
 */
class MainActivity : AppCompatActivity() {
    // Flags de pantalla completa inmersiva
    private val systemUiFlags: Int
        get() = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    /**
     * Captured once at construction from the getter above, which recomputes on every read. Both
     * yield the same six-flag mask; onCreate applies this copy and hideSystemUI reads the getter.
     */
    private val flags = systemUiFlags
    var currentToast: Toast?= null

    /**
     * Assigned in onCreate before super.onCreate; being lateinit, any use before that throws.
     */
    private lateinit var mDevicePolicyManager: DevicePolicyManager
    /**
     * Admin receiver component that identifies the app in every DevicePolicyManager call in
     * onCreate.
     */
    private lateinit var mAdminComponentName: ComponentName

    /**
     * Null until a login path assigns it from Sincro.getSincro. sincroTask's timer cancels itself
     * when it finds it null, and onActivityResult dereferences it with !!.
     */
    var sincro: Sincro? = null
    /**
     * Activity-private preferences (getPreferences) holding the remembered "user" and the Base64
     * "pass". Both onCreate branches assign it, so it is set before any click handler can run.
     */
    lateinit var sharedPref: SharedPreferences
    private var intentoDecrypt: Boolean = false
    /**
     * True only when onCreate started the login itself. conectarse maps it to
     * OrigenLogin.AUTO_LOGIN, and the connect button resets it to false.
     */
    private var isAutoLogin: Boolean = false
    /**
     * It is an instance field, so a recreated activity starts at false again and may auto-login
     * once more.
     */
    private var autoLoginExecuted: Boolean = false  // Para ejecutar auto-login solo una vez

    /**
     * Cache for obtenerHardID; once set it is returned without reading preferences.
     */
    private var uniqueID: String? = null

    /**
     * Used both as the preferences file name and as the key inside that file.
     */
    private val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"

    private fun mostrarSnackbar(mensaje: String) {
        val contenedorSnackbar = binding.root
        Snackbar.make(contenedorSnackbar, mensaje, Snackbar.LENGTH_LONG).show()
    }

    //Firebase Analitycs
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    @Synchronized
    fun obtenerHardID(context: Context): String {
        if (uniqueID == null) {
            val sharedPrefs = context.getSharedPreferences(
                PREF_UNIQUE_ID, Context.MODE_PRIVATE
            )
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null)
            if (uniqueID == null) {
                // First call with nothing stored. The dashes are removed and the inclusive range
                // 0..8 keeps 9 hex digits, uppercased; e.g. 3f2a9c1e-7b.. becomes 3F2A9C1E7.
                uniqueID = UUID.randomUUID().toString()

                // Tomar los primeros 9 caracteres
                uniqueID = uniqueID!!.replace("-", "").substring(0..8)
                    .uppercase(Locale.ROOT) + ""
                val editor = sharedPrefs.edit()
                editor.putString(PREF_UNIQUE_ID, uniqueID)
                // apply() writes asynchronously. uniqueID is already set in memory, so later calls
                // on this instance do not depend on the write having finished.
                editor.apply()
            }
        }
        // Never null here, because every branch above assigns a non-null string.
        return uniqueID as String
    }

    /**
     * Request codes and broadcast action names. Of the actions, only ACTION_FINISHED_SYNC is
     * received in this class.
     */
    companion object {
        const val REQUEST_CODE_NFC_LOGIN = 9877
        const val ACTION_STARTED_SYNC = "com.rallenix.posberry.SYNC_STARTED"
        const val ACTION_FINISHED_SYNC = "com.rallenix.posberry.SYNC_FINISHED"
        const val ACTION_RECEIVED_DELIVERY = "com.rallenix.posberry.RECEIVED_DELIVERY"
        const val ACTION_RECEIVED_ORDER = "com.rallenix.posberry.RECEIVED_ORDER"
        const val ACTION_CHANGE_ORDER = "com.rallenix.posberry.CHANGE_ORDER"
        /**
         * onActivityResult bases its OK and CANCELED handling for the point-of-sale picker on this
         * value.
         */
        const val getPuntoDeVentaActivityRequestCode = 1
    }

    /**
     * Filter for the sync-finished broadcast, registered in onResume.
     */
    private val syncIntentFilter = IntentFilter(ACTION_FINISHED_SYNC)

    override fun onResume() {
        super.onResume()
        // Registered on every resume and removed on every pause, so registrations stay paired.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(this, syncBroadcastReceiver, syncIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onPause() {
        // Unregistering before super.onPause keeps the sync handler from firing while another
        // activity is in front. The onResume pairing also avoids unregistering a receiver that is
        // not registered, which throws.
        unregisterReceiver(syncBroadcastReceiver)
        super.onPause()
    }

    private val syncBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Acts only while the connect button is disabled, the state desactivarUI sets during a
            // login attempt. An idle login screen ignores sync completions.
            if (intent.action == ACTION_FINISHED_SYNC) {
                // Solo ejecutar iniciar() si NO hay login en progreso
                if (!binding.btnConectarse.isEnabled) {
                    // Overdue-payment reminder, shown when serial is empty, debt is positive and
                    // days late fall between 15 and 19. For example, 17 days with debt 500 shows
                    // it and 20 days does not. It does not stop the flow below.
                    if (LocalPOS.getLocalPOS().serial == "" && LocalPOS.getLocalPOS().iDiasDeAtraso >= 15 && LocalPOS.getLocalPOS().iDiasDeAtraso < 20 && LocalPOS.getLocalPOS().rDeuda > 0) {
                        runOnUiThread {
                            Globales.showDialogAbono(
                                this@MainActivity,
                                "Sistema vencido hace " + LocalPOS.getLocalPOS().iDiasDeAtraso + " dias. Por favor realice el pago o informe el mismo para evitar suspenciones.",
                                true
                            ) { }
                        }
                    }
                    // An empty ultimoErrorDeSincro lets the flow go on to iniciar(). Any text
                    // there is shown in an alert instead, and the app does not continue.
                    if (LocalPOS.getLocalPOS().ultimoErrorDeSincro.length == 0) {
                        iniciar()
                    } else {
                        Globales.showAlertDialog(
                            this@MainActivity,
                            "Se produjo un error al inicializar: " + LocalPOS.getLocalPOS().ultimoErrorDeSincro + " Contacte con el soporte con una captura de este mensaje."
                        )
                    }
                }
            }
        }
    }

    /**
     * Listens for the app-local "checkinternet" broadcast, whose string extras report connectivity
     * and Bluetooth. It is registered only in admin or full-screen mode.
     */
    private val mInternetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action == "checkinternet") {
                // Only the exact string "true" counts as online; a missing extra leads to the OFF
                // icon.
                if (intent.getStringExtra("online_status") == "true") {
                    ponerInternetON()
                    // Coming online clears modoCAEA and persists it under "offline_mode", the same
                    // key onCreate reads at startup.
                    LocalPOS.getLocalPOS().modoCAEA = false
                    PreferenceManager.getDefaultSharedPreferences(this@MainActivity).edit()
                        .putBoolean("offline_mode", LocalPOS.getLocalPOS().modoCAEA).apply()
                } else
                    ponerInternetOFF()

                // Same rule for Bluetooth: only "true" shows the ON icon.
                if (intent.getStringExtra("bluetooth_status") == "true")
                    ponerBluetoothON()
                else
                    ponerBluetoothOFF()
            }
        }
    }
    /**
     * Sync-check timer. A cancelled java.util.Timer cannot take new tasks, which is why sincroTask
     * replaces it instead of reusing it.
     */
    var t = Timer()
    /**
     * Called from iniciar(). Stops the running sync, then checks the last sync immediately and
     * every 60 000 ms after that.
     */
    fun sincroTask() {
        sincro?.stopSincro()
        t.cancel()
        t = Timer()
        t.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Each tick hands the check to an IO coroutine. Once sincro is null, the timer
                // cancels itself.
                if (sincro != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        comprobarUltimaSincronizacion(this@MainActivity)
                    }
                } else {
                    t.cancel()
                }
            }

        }, 0, 60 * 1000L)
    }

    /**
     * Second timer, which runs CpuUsageTimerTask once per second.
     */
    var t2 = Timer()
    /**
     * Cancel-and-replace keeps a single CPU task running, even though both onCreate and iniciar
     * call this.
     */
    fun timerTask() {
        t2.cancel()
        t2 = Timer()
        t2.scheduleAtFixedRate(CpuUsageTimerTask(), 0, 1000)
    }
    /**
     * LocalPOS instance obtained with the application context in onCreate.
     */
    lateinit var localPOS: LocalPOS
    /**
     * Operator name part of user@domain, set by conectarse and by both NFC logins;
     * verificarOffline looks up the operator by it.
     */
    private var user = ""
    /**
     * Domain part of the login; verificarOffline also uses it as the local database file name.
     */
    var realm = ""
    /**
     * Entry point after any successful login. Hides the progress views, restarts both timers,
     * records a recent-login flag with a timestamp in "login_state", and starts the next activity
     * with CLEAR_TASK | NEW_TASK so this login screen leaves the back stack.
     */
    fun iniciar() {
        binding.progressBar.visibility = View.GONE
        binding.textViewSyncMessage?.visibility = View.GONE
        // The login paths assign sincro before calling iniciar(). If it were still null, the first
        // immediate tick would cancel the timer.
        sincroTask()
        timerTask()

        try {
            val context = this@MainActivity
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val modoCliente = sharedPref.getBoolean("modo_cliente", false)
            val modoClientePesable = sharedPref.getBoolean("modo_cliente_pesable", false)
            val modoClienteCashless = sharedPref.getBoolean(
                "modo_cliente_cashless", false
            )
            val modoTurnos = sharedPref.getBoolean("modo_cliente_turnos", false)

            // ✅ MARCAR INMEDIATAMENTE QUE EL LOGIN FUE EXITOSO (evita verificaciones redundantes)
            val loginPref = getSharedPreferences("login_state", Context.MODE_PRIVATE)
            loginPref.edit().apply {
                putBoolean("login_exitoso_reciente", true)
                putLong("login_exitoso_timestamp", System.currentTimeMillis())
                apply()
            }
            android.util.Log.d(
                "MainActivity", "✅ Login exitoso - marcando flag para evitar verificaciones redundantes"
            )

            // Cancelar cualquier solicitud de autocompletado pendiente
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // AutofillManager exists from API 26, hence the version check. cancel() drops any
                // autofill session left over from the login fields.
                val autofillManager = getSystemService(AutofillManager::class.java)
                autofillManager?.cancel()
            }

            // Precedence when several flags are on: turnos, then cashless, pesable and cliente.
            // All four open KioscoBienvenidaActivity; only with none of them set does the operator
            // sales screen open.
            if (modoTurnos) {
                // MODO TURNOS → KioscoBienvenidaActivity
                android.util.Log.d("MainActivity", "🎟️ Modo turnos activo → KioscoBienvenidaActivity")
                val intent = Intent(this, KioscoBienvenidaActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                // Zero enter and exit animations make the switch immediate.
                overridePendingTransition(0, 0)
            } else if (modoClienteCashless) {
                // MODO CASHLESS → KioscoBienvenidaActivity
                android.util.Log.d("MainActivity", "💳 Modo Cashless activo → KioscoBienvenidaActivity")
                val intent = Intent(this, KioscoBienvenidaActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
            } else if (modoClientePesable) {
                // MODO PESABLES → KioscoBienvenidaActivity
                val intent = Intent(this, KioscoBienvenidaActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
            } else if (modoCliente) {
                // MODO CLIENTE (Kiosco) → Redirigir a pantalla de bienvenida
                val intent = Intent(this, KioscoBienvenidaActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
            } else {
                // MODO OPERADOR → Pantalla normal de ventas
                val intent = Intent(this, VentasTabletActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                overridePendingTransition(0, 0)
            }
        } catch (iaie: Exception) {
            // Any failure while routing is only logged, and the user stays on the login screen.
            Log.e("MAIN", iaie.message ?: "")
        }
    }

    /**
     * Checks the file at getDatabasePath(dbName) without opening it through Room, so calling it
     * never creates the database.
     */
    internal fun doesDatabaseExist(context: Context, dbName: String): Boolean {
        Log.d("POSBerry-Debug", "Verificando si existe la base de datos: $dbName")
        val dbFile = context.getDatabasePath(dbName)
        val exists = dbFile.exists()
        Log.d("POSBerry-Debug", "Ruta de la base de datos: ${dbFile.absolutePath}")
        Log.d("POSBerry-Debug", "¿Existe la base de datos? $exists")
        if (exists) {
            // The size is logged only when the file exists.
            Log.d("POSBerry-Debug", "Tamaño de la BD: ${dbFile.length()} bytes")
        }
        return exists
    }

    /**
     * Elimina una base de datos si se detecta que está corrupta
     */
    private fun deleteDatabaseIfCorrupted(context: Context, dbName: String): Boolean {
        try {
            val dbFile = context.getDatabasePath(dbName)
            if (dbFile.exists()) {
                Log.w("POSBerry-Debug", "Eliminando base de datos corrupta: $dbName")
                return context.deleteDatabase(dbName)
            }
        } catch (e: Exception) {
            Log.e("POSBerry-Debug", "Error al eliminar BD corrupta: ${e.message}")
        }
        return false
    }

    /**
     * Opens the point-of-sale picker for a result. onActivityResult starts a sync on OK and
     * re-enables the login UI on cancel.
     */
    fun seleccionarPV() {
        startActivityForResult(
            Intent(this, PuntoDeVentaActivity::class.java), getPuntoDeVentaActivityRequestCode, Bundle.EMPTY
        )
    }

    // Importante: capturamos el resultado de una actividad que nos devolvió un parámetro
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == getPuntoDeVentaActivityRequestCode && resultCode == RESULT_OK) {
            binding.progressBar.visibility = View.VISIBLE
            // Requires sincro to be assigned already; the !! throws if no login path has set it.
            sincro!!.runSyncAdapterOnDemand()
        }
        if (requestCode == getPuntoDeVentaActivityRequestCode && resultCode == RESULT_CANCELED) {
            // Cancel re-enables the button at once, without the failure back-off.
            activarUI(false)
        }

        // Manejar resultado del login NFC
        if (requestCode == REQUEST_CODE_NFC_LOGIN && resultCode == RESULT_OK) {
            // NFCSupervisorActivity returns the card UID under "nfc_uid". A null or empty UID ends
            // in an error toast and no login attempt.
            val nfcUid = data?.getStringExtra("nfc_uid")
            if (!nfcUid.isNullOrEmpty()) {
                procesarLoginNFC(nfcUid)
            } else {
                Toast.makeText(this, getString(R.string.error_leyendo_tarjeta), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Recuerda variables de estado
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Only the progress visibility and the button state are kept. onCreate restores them from
        // a saved bundle, so a login in progress stays locked across recreation.
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("binding.progressBar", binding.progressBar.visibility == View.VISIBLE)
        savedInstanceState.putBoolean("binding.btnConectarse", binding.btnConectarse.isEnabled)
    }

    /**
     * Inflated in onCreate after super.onCreate and the theme setup.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Verifica que la activación sea válida, sino sale de la aplicación
     */
    internal fun verificarActivacionOSalirMain(): Boolean {
        // Runs the activation check and logs its message with both hardware IDs as a screen_view
        // analytics event. Returns false when the result says to exit. It is called from IO
        // coroutines, so dialogs are posted with runOnUiThread.
        val resutadoDecriptacion = verificarActivacionOSalir(this)
        val bundle = Bundle()
        bundle.putString(
            "value",
            "Mensaje: ${resutadoDecriptacion.mensajeDeError}. HardID: ${LocalPOS.getLocalPOS().hardwareID}. HardIDJSON: ${LocalPOS.getLocalPOS().hardwareIDjson}."
        )
        bundle.putString("screen_name", "Activación Alert Dialog")
        bundle.putString("screen_class", "MainActivity")
        // mFirebaseAnalytics is set early in onCreate, and the !! relies on this method never
        // running before that.
        mFirebaseAnalytics!!.logEvent("screen_view", bundle)
        Log.d("resutadoDecriptacion", resutadoDecriptacion.toString())
        // A message that does not require exit is shown as a plain alert, and the method still
        // returns true.
        if (resutadoDecriptacion.imprimirMensaje && resutadoDecriptacion.salir == false) {
            runOnUiThread {
                Globales.showAlertDialog(this, resutadoDecriptacion.mensajeDeError)
            }
        }
        if (resutadoDecriptacion.imprimirMensaje && resutadoDecriptacion.salir && resutadoDecriptacion.imprimirMensaje) {
            // An exit result with a message shows an immersive dialog with the error and both
            // hardware IDs.
            runOnUiThread {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                val dialog: AlertDialog = builder
                    .setTitle(R.string.app_name)
                    .setMessage("Mensaje: ${resutadoDecriptacion.mensajeDeError}. HardID: ${LocalPOS.getLocalPOS().hardwareID}. HardIDJSON: ${LocalPOS.getLocalPOS().hardwareIDjson}.")
                    .setPositiveButton("") { _, _ ->
                        if (resutadoDecriptacion.salir) {
                            throw Exception("Mensaje: ${resutadoDecriptacion.mensajeDeError}. HardID: ${LocalPOS.getLocalPOS().hardwareID}. HardIDJSON: ${LocalPOS.getLocalPOS().hardwareIDjson}.")
                        }
                    }.create()
                Globales.showImmersiveAlertDialog(dialog)
            }
        }
        // Callers start iniciar() only when this is true.
        return !resutadoDecriptacion.salir
    }

    /**
     * origen defaults to MANUAL; conectarse passes AUTO_LOGIN when onCreate started the attempt.
     */
    private fun verificarConToken(origen: OrigenLogin = OrigenLogin.MANUAL) {
        try {
            Log.d("POSBerry-Debug", "Entrando a verificarConToken() - origen: $origen")

            // The token check runs on the IO dispatcher, which keeps network work off the main
            // thread.
            lifecycleScope.launch(Dispatchers.IO) {
                verificarConTokenSuspend(origen)
            }
        } catch (e: Exception) {
            // The catch covers only scheduling the coroutine. The toast runs on the caller's
            // thread, which is the UI thread when called from conectarse.
            Log.e("POSBerry-Debug", "Excepción en verificarConToken: ${e.message}")
            Toast.makeText(this,
                "${getString(R.string.error_no_internet)}. \n${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Offline login, checked in order: the domain's database file exists; it holds an empresa,
     * sucursales and puntos de venta; no initial sync is pending; and the stored operator's key
     * matches the MD5 of the password and the operator is active. Each failed step shows a message
     * and re-enables the UI. Success ends in iniciar().
     */
    internal fun verificarOffline() {
        Log.d("POSBerry-Debug", "Entrando a verificarOffline()")
        lifecycleScope.launch(Dispatchers.IO) {
            val context = this@MainActivity
            // realm is the domain from the last conectarse call, and it doubles as the database
            // file name.
            val existeBaseDeDatos = doesDatabaseExist(context, context.realm)
            Log.d(
                "POSBerry-Debug", "¿Existe la base de datos (${context.realm})? $existeBaseDeDatos"
            )

            // No file means this domain was never synced on this device, and offline login cannot
            // build it.
            if (!existeBaseDeDatos) {
                Log.e("POSBerry-Debug", "La base de datos no existe, se requiere inicialización")
                runOnUiThread {
                    Globales.showAlertDialog(
                        context,
                        "Primera vez usando este dominio. Se requiere conexión a internet para inicializar."
                    )
                    context.activarUI(false)
                }
                return@launch
            }

            // Verificar que la base de datos contenga datos válidos
            try {
                Log.d("POSBerry-Debug", "La base de datos existe, verificando integridad...")
                val pvDb = POSBerryRoomDatabase.getDatabase(context, false)
                val empresasDao = pvDb?.empresasDao()
                val sucursalesDao = pvDb?.sucursalesDao()
                val puntosventaDao = pvDb?.puntosventaDao()

                val empresa = empresasDao?.traerEmpresas()
                val sucursales = sucursalesDao?.traerSucursalesAPI()
                val pventas = puntosventaDao?.traerPuntosVentaAPI()

                var hayError = false
                // Messages accumulate. With no sucursales and no puntos de venta, the text reads
                // "Base de datos incompleta: sin sucursales sin puntos de venta".
                var mensajeError = "Base de datos incompleta: "

                // The empresa result is only checked for null, while both lists must also be
                // non-empty.
                if (empresa == null) {
                    mensajeError += "sin empresas "
                    hayError = true
                    Log.e("POSBerry-Debug", "Base de datos incompleta: no hay empresas")
                }
                if (sucursales == null || sucursales.isEmpty()) {
                    mensajeError += "sin sucursales "
                    hayError = true
                    Log.e("POSBerry-Debug", "Base de datos incompleta: no hay sucursales")
                }
                if (pventas == null || pventas.isEmpty()) {
                    mensajeError += "sin puntos de venta"
                    hayError = true
                    Log.e("POSBerry-Debug", "Base de datos incompleta: no hay puntos de venta")
                }

                if (!hayError) {
                    Log.d(
                        "POSBerry-Debug",
                        "Base de datos válida: empresa ${empresa?.srazonsocial}, ${sucursales?.size} sucursal(es), ${pventas?.size} punto(s) de venta"
                    )
                } else {
                    Log.e("POSBerry-Debug", mensajeError)
                    runOnUiThread {
                        Globales.showAlertDialog(
                            context, "$mensajeError. Conecte a internet para reinicializar."
                        )
                        context.activarUI(false)
                    }
                    return@launch
                }

                // Si llegamos aquí, la base de datos existe y tiene datos válidos
                context.sincro = Sincro.getSincro(context)
                // Sincro gets its account, has a stuck periodic sync reset and is then stopped.
                // iniciar() later starts the one-minute last-sync check.
                context.sincro!!.createSyncAccount(context)
                context.sincro!!.resetPeriodicSyncIfStuck()
                context.sincro!!.stopSincro()

                val roomDb = POSBerryRoomDatabase.getDatabase(context)
                // Looks up the operator by the name part of user@domain. A missing row counts as
                // invalid credentials below.
                val operador =
                    roomDb!!.operadoresDao().traerOperador(context.user)
                Log.d("POSBerry-Debug", "Operador encontrado: ${operador != null}")

                val sincroInicial = context.sincro!!.sincroInicial()
                Log.d("POSBerry-Debug", "¿Es sincronización inicial? $sincroInicial")

                // A pending initial sync means the local data is not usable yet, and that sync
                // needs the network.
                if (sincroInicial) {
                    Log.e(
                        "POSBerry-Debug",
                        "Es sincronización inicial pero no se puede completar sin internet"
                    )
                    runOnUiThread {
                        Globales.showAlertDialog(
                            context,
                            "La base de datos requiere sincronización inicial. Por favor conecte a internet e intente nuevamente."
                        )
                        context.activarUI(false)
                    }
                    return@launch
                } else {
                    Log.d("POSBerry-Debug", "No es sincronización inicial, verificando credenciales")
                    // The stored sclave is compared with the MD5 of the password held in LocalPOS;
                    // a null operator makes this false.
                    val claveCorrecta = operador?.sclave == MD5.getMd5Key(LocalPOS.getLocalPOS().password)
                    // Only a bactivo of "T" counts as active.
                    val operadorActivo = operador?.bactivo == "T"

                    if (operador == null || !claveCorrecta || !operadorActivo) {
                        Log.e("POSBerry-Debug", "Credenciales inválidas o usuario inactivo")
                        runOnUiThread {
                            // The not-active toast is used only when bactivo is empty. Any other
                            // non-"T" value gets the invalid-credentials toast.
                            if (operador != null && operador.bactivo == "") {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.error_operator_not_active),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.error_invalid_credentials),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // activarUI(true) applies the timed wait and doubles
                            // LocalPOS.minWaitTime for the next failure.
                            context.activarUI(true)
                        }
                        return@launch
                    } else {
                        try {
                            Log.d(
                                "POSBerry-Debug",
                                "Credenciales correctas, configurando LocalPOS"
                            )
                            // Errors here are logged, and the flow still goes on to the activation
                            // check.
                            Globales.setearLocalPOS(
                                context
                            )
                            context.sincro!!.setearParametros()
                        } catch (e: java.lang.Exception) {
                            Log.e("POSBerry-Debug", "Error al configurar LocalPOS: ${e.message}")
                        }

                        // On failure the coroutine just returns. verificarActivacionOSalirMain has
                        // already shown any dialog its result asked for.
                        if (context.verificarActivacionOSalirMain()) {
                            Log.d(
                                "POSBerry-Debug",
                                "Activación verificada, iniciando aplicación"
                            )
                            runOnUiThread { context.iniciar() }
                            return@launch
                        } else {
                            Log.e("POSBerry-Debug", "Fallo en verificarActivacionOSalirMain()")
                            return@launch
                        }
                    }
                }

            } catch (dbError: Exception) {
                // Any exception while opening or reading the database ends up here, including a !!
                // on a null Room instance.
                Log.e("POSBerry-Debug", "Error al acceder a la base de datos: ${dbError.message}")
                runOnUiThread {
                    Globales.showAlertDialog(
                        context,
                        "Error al acceder a la base de datos. Posible base de datos corrupta. Conecte a internet para reinicializar."
                    )
                    context.activarUI(false)
                }
                return@launch
            }
        }
    }

    /**
     * availMem and totalMem are in bytes, so dividing by 1000 stores units of 1000 bytes; e.g. 2
     * 000 000 000 becomes 2 000 000.
     */
    private fun obtenerRAMDisponible() {
        val mi = ActivityManager.MemoryInfo()
        val activityManager =
            getSystemService(ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        LocalPOS.getLocalPOS().memoriaLibre = mi.availMem / 1000
        LocalPOS.getLocalPOS().memoriaTotal = mi.totalMem / 1000
    }

    /**
     * Decripta la contraseña y se conecta
     */
    private fun intentoDecryptPass() {
        if (intentoDecrypt == false) {
            if (binding.checkBoxRememberLogin.isChecked) {
                intentoDecrypt = true
                val encryptedPass = sharedPref.getString("pass", "")
                if (encryptedPass!!.isNotEmpty()) {
                    binding.edtPassword.setText(decryptActivation(encryptedPass))
                    conectarse()
                }
            }
        }
    }

    /**
     * Re-applies the full immersive flag set whenever the system reports that FULLSCREEN was
     * cleared, for instance after a swipe shows the bars, so the screen returns to full screen.
     */
    private fun hideSystemUI() {
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            // Note that system bars will only be "visible" if none of the
            // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                window.decorView.systemUiVisibility = systemUiFlags
            }
        }
        // Applied once now; the listener covers later changes.
        window.decorView.systemUiVisibility = systemUiFlags
    }
    /**
     * Sets up the window and the device-owner kiosk state before super.onCreate. It then builds
     * the UI, fills in credentials, wires buttons and receivers, and may start an automatic login.
     * The Stopwatch times the whole method for the TIEMPOS log.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val time = Stopwatch.createStarted()

        // Inicializar ThreeTenABP
        AndroidThreeTen.init(this@MainActivity)
        // Initialised with the application context before any other LocalPOS use in this method.
        localPOS = LocalPOS.getLocalPOS(applicationContext)
        Log.d("MainActivity", "onCreate - LocalPOS initialized. Domain: ${localPOS.dominio}")
        // Black system bars are set before any content exists.
        setupSystemBars()
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this@MainActivity)
        // The CPU timer starts here as well as in iniciar(); timerTask replaces any task already
        // running.
        timerTask()
        mAdminComponentName = MyDeviceAdminReceiver.getComponentName(this@MainActivity)
        mDevicePolicyManager = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        //Si es Admin, ponerse en lock task y cambiar la barra de estado
        val isDeviceOwner = mDevicePolicyManager.isDeviceOwnerApp(
            packageName
        )
        // Check if our app is the device admin
        if (isDeviceOwner && !Globales.esClover(this@MainActivity)) {
            // Runs only when the app is device owner and the device is not a Clover.
            // setLockTaskPackages must come before startLockTask, so that the app is an allowed
            // lock-task package when the task locks.
            LocalPOS.getLocalPOS().modoAdmin = true
            mDevicePolicyManager.setLockTaskPackages(
                mAdminComponentName, arrayOf(packageName)
            )
            startLockTask()
            val manufacturer = "${Build.MANUFACTURER} ${Build.MODEL}"

            // When the manufacturer or model string contains "topwise" in any letter case, this
            // activity is also made the persistent HOME handler, so the home action returns to it.
            if (manufacturer.contains("topwise", ignoreCase = true)) {
                val filter = IntentFilter(Intent.ACTION_MAIN)
                filter.addCategory(Intent.CATEGORY_HOME)
                filter.addCategory(Intent.CATEGORY_DEFAULT)
                mDevicePolicyManager.addPersistentPreferredActivity(
                    mAdminComponentName, filter, ComponentName(packageName, MainActivity::class.java.name)
                )
            }
            // The keyguard is disabled and the screen kept on, so no lock screen appears over the
            // kiosk.
            mDevicePolicyManager.setKeyguardDisabled(
                mAdminComponentName, true
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            mDevicePolicyManager.setGlobalSetting(
                mAdminComponentName, Settings.Global.STAY_ON_WHILE_PLUGGED_IN, 7.toString()
            )
            window.decorView.systemUiVisibility = flags
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // requestWindowFeature must run before any content is set, which is one reason this
            // block comes before super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            hideSystemUI()
            // ADJUST_RESIZE resizes the layout for the keyboard while the bars are hidden, so the
            // login fields stay reachable.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            // Any other device clears modoAdmin, which decides below whether the status icons and
            // network buttons are shown.
            LocalPOS.getLocalPOS().modoAdmin = false
        }
        super.onCreate(savedInstanceState)

        // The theme is applied before setContentView, so the inflated layout uses it.
        Globales.setearTema(this)

        // Verificar e instalar impresora MP Point si es necesario
        Log.d("MainActivity", "🔍 Iniciando verificación de impresora MP Point...")
        // Printer setup failures are only logged and never block the login screen.
        if (Globales.esMercadoPagoPoint(this)) {
            Log.d("MainActivity", "✅ Dispositivo MP Point detectado - verificando impresora")
            try {
                val printerAdded = MPPointPrinterHelper.verificarYAgregarImpresoraMPPoint(this)
                if (printerAdded) {
                    Log.d("MainActivity", "✅ Impresora MP Point configurada exitosamente en MainActivity")
                } else {
                    Log.d("MainActivity", "ℹ️ Impresora MP Point ya existe o no se pudo agregar")
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "❌ Error configurando impresora MP Point: ${e.message}", e)
            }
        } else {
            Log.d("MainActivity", "ℹ️ No es dispositivo MP Point")
        }
        // Obtener el nuevo ID de Hardware
        if (LocalPOS.getLocalPOS().hardwareID.isNullOrEmpty()) {
            // Only when no hardware ID is stored. The MAC address is used uppercased without
            // colons (aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF); without one, the 9-character ID
            // from obtenerHardID is used.
            val macAddress = IdentificadorUnico.getMacAddress()
            LocalPOS.getLocalPOS().hardwareID = if (!macAddress.isNullOrEmpty() && macAddress != "") {
                "" + macAddress.uppercase(Locale.ROOT).replace(":", "") + ""
            } else {
                "${obtenerHardID(this)}"
            }
            Log.d("MainActivity", "HardwareID actualizado: ${LocalPOS.getLocalPOS().hardwareID}")
        }

        val sharedPrefInfoEmpresa = PreferenceManager.getDefaultSharedPreferences(this)
        // Company names and offline mode come from default preferences; missing keys give empty
        // strings and false.
        LocalPOS.getLocalPOS().razonSocialEmpresa = sharedPrefInfoEmpresa.getString("razon_social", "")
        LocalPOS.getLocalPOS().nombreFantasiaEmpresa = sharedPrefInfoEmpresa.getString("nombre_fantasia", "")
        LocalPOS.getLocalPOS().cuitEmpresa = sharedPrefInfoEmpresa.getString("cuit", "")
        LocalPOS.getLocalPOS().modoCAEA = sharedPrefInfoEmpresa.getBoolean("offline_mode", false)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The backup button starts hidden, and a long press on the version label or the logo
        // reveals it.
        binding.buttonBackup.visibility = View.GONE
        // Carga de backup
        binding.buttonBackup.setOnClickListener {
            startActivity(Intent(this, RestoreBackupActivity::class.java))
        }
        // Detectar en múltiples vistas para robustez
        val gestureDetector = GestureDetector(this@MainActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    binding.buttonBackup.visibility = View.VISIBLE
                }
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }
            })

        // Adjuntar a múltiples vistas para mejor detección
        binding.textViewVersionNumber?.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            // The listeners return true, so these views consume every touch themselves.
            true
        }

        binding.imageView?.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            true
        }

        // The loading animation is shown only during automatic login.
        binding.animacion.visibility = View.GONE

        // Precargar credenciales desde LocalPOS si existen
        if (LocalPOS.getLocalPOS().usuario.isNotEmpty() && LocalPOS.getLocalPOS().password.isNotEmpty()) {
            // First source of credentials: the values LocalPOS already holds.
            Log.d("MainActivity", "Auto-llenando campos - Usuario: '${LocalPOS.getLocalPOS().usuario}', Password: ${LocalPOS.getLocalPOS().password.length} chars")
            binding.edtUsuario.setText(LocalPOS.getLocalPOS().usuario)
            binding.edtPassword.setText(LocalPOS.getLocalPOS().password)
        } else {
            Log.d("MainActivity", "NO auto-llenando campos - Usuario isEmpty: ${LocalPOS.getLocalPOS().usuario.isEmpty()}, Password isEmpty: ${LocalPOS.getLocalPOS().password.isEmpty()}")
        }

        // Mostrar / Ocultar opciones avanzadas
        if (LocalPOS.getLocalPOS().modoAdmin == true || LocalPOS.getLocalPOS().pantallaCompleta) {
            // The Wi-Fi, Bluetooth and mobile-data shortcuts appear only in admin or full-screen
            // mode.
            binding.buttonWiFi.visibility = View.VISIBLE
            binding.buttonBluetooth.visibility = View.VISIBLE
            binding.buttonDatos.visibility = View.VISIBLE
        } else {
            binding.buttonWiFi.visibility = View.GONE
            binding.buttonBluetooth.visibility = View.GONE
            binding.buttonDatos.visibility = View.GONE
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        binding.textViewVersionNumber.text = ""
        binding.progressBar.visibility = View.GONE
        // Shows the enter-code button by default. It is hidden only when the text is exactly
        // user@domain and existeSerial finds a serial for that domain: "ana@shop" with a stored
        // serial hides it, while "ana" or "a@b@c" keeps it visible.
        binding.edtUsuario.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.buttonIngresarCodigo.visibility = View.VISIBLE
                if (binding.edtUsuario.text.isNotEmpty()) {
                    val usuario: List<String> = binding.edtUsuario.text.toString().split(*charArrayOf('@'))
                    if (usuario.size == 2) {
                        binding.buttonIngresarCodigo.visibility =
                            if (existeSerial(this@MainActivity, usuario[1])) View.GONE else View.VISIBLE
                    }
                }
            }
        })
        // These extras make the screen start clean. The remembered credentials are wiped, and the
        // second prefill is skipped.
        val skipAutoLogin = intent.getBooleanExtra("SKIP_AUTO_LOGIN", false)
        val dataDeleted = intent.getBooleanExtra("DATA_DELETED", false)

        if (skipAutoLogin || dataDeleted) {
            Log.d("MainActivity", "SKIP_AUTO_LOGIN o DATA_DELETED activado - NO cargando credenciales")
            // Limpiar SharedPreferences de MainActivity
            sharedPref = getPreferences(Context.MODE_PRIVATE)
            // commit() writes synchronously, so the clear is stored before the method continues.
            sharedPref.edit().clear().commit()
            Log.d("MainActivity", "SharedPreferences de MainActivity limpiadas")
        } else {
            sharedPref = getPreferences(Context.MODE_PRIVATE)
            // Second source of credentials: the activity-private preferences. A non-empty stored
            // user or password replaces what LocalPOS filled in above.
            var localUsuario = sharedPref.getString("user", "")
            var localPass = sharedPref.getString("pass", "")
            Log.d("MainActivity", "Leyendo de SharedPreferences (getPreferences) - user: '$localUsuario', pass: ${localPass!!.length} chars")

            if (localUsuario!!.isNotEmpty()) {
                Log.d("MainActivity", "SEGUNDA LECTURA: Llenando binding.edtUsuario con '$localUsuario' desde SharedPreferences")
                binding.edtUsuario.setText(localUsuario)
            }

            try {
                if (localPass!!.isNotEmpty()) {
                    // The stored password is Base64 text. An invalid value throws, is logged, and
                    // leaves the field as it was.
                    localPass = Base64.decode(localPass, Base64.DEFAULT).decodeToString()
                    Log.d("MainActivity", "SEGUNDA LECTURA: Llenando binding.edtPassword (${localPass!!.length} chars) desde SharedPreferences")
                    binding.edtPassword.setText(localPass)
                }
            } catch (iae: Exception) {
                iae.printStackTrace()
                Log.e("PASS", iae.message ?: "")
            }
        }
        binding.buttonIngresarCodigo.setOnClickListener {
            startActivityForResult(Intent(this, Serial::class.java), 1)
        }
        // Restores the two flags saved in onSaveInstanceState; e.g. a button disabled mid-login
        // stays disabled after rotation.
        if (savedInstanceState != null) {
            binding.progressBar.visibility =
                if (savedInstanceState.getBoolean("binding.progressBar")) View.VISIBLE else View.GONE
            binding.btnConectarse.isEnabled = savedInstanceState.getBoolean("binding.btnConectarse")
        }

        // A tap is always a manual login, even if an automatic one ran earlier.
        binding.btnConectarse.setOnClickListener {
            // Login manual (no auto-login)
            isAutoLogin = false
            conectarse()
        }

        // Configurar botón de Login NFC
        configurarLoginNFC()

        // Solo en dispositivos MP Point
        if (POSBerryApplication.isMPPointDevice) {
            // On MP Point devices, a first-run launcher prompt is checked.
            MPPointLauncherSettings.checkAndPromptFirstTime(this)
        }

        binding.buttonWiFi.setOnClickListener {
            Globales.ejecutarConfiguracionWiFi(this)
        }
        binding.buttonBluetooth.setOnClickListener {
            Globales.ejecutarConfiguracionBluetooth(this)
        }
        binding.buttonDatos.setOnClickListener {
            // The mobile-data shortcut acts only from API 28; on older versions the tap does
            // nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                Globales.ejecutarConfiguracionGPRS(this)
            }
        }
        // Live battery, network and Bluetooth indicators appear only in admin or full-screen mode;
        // otherwise those icons are hidden.
        if (LocalPOS.getLocalPOS().modoAdmin == true || LocalPOS.getLocalPOS().pantallaCompleta) {
            registrarBatteryReceiver()
            registrarInternetReceiver()
        } else {
            ocultarEstado()
        }
        // Si se ingresó usuario y contraseña, conectar automáticamente
        if (!binding.edtUsuario.text.isNullOrEmpty() && !binding.edtPassword.text.isNullOrEmpty() && !autoLoginExecuted) {
            // Automatic login runs once per activity instance when both fields ended up filled
            // from either source. The visible animation makes desactivarUI hide the login form.
            Log.d("MainActivity", "AUTO-LOGIN activado - Usuario: '${binding.edtUsuario.text}', Password: ${binding.edtPassword.text?.length} chars")
            // Si es la primera vez, habilitar el recuerda usuario y el login automático
            binding.checkBoxRememberLogin.isChecked = true
            binding.animacion.visibility = View.VISIBLE
            isAutoLogin = true
            autoLoginExecuted = true  // Marcar como ejecutado para evitar múltiples loops
            conectarse()
        } else {
            Log.d("MainActivity", "AUTO-LOGIN NO activado - Usuario empty: ${binding.edtUsuario.text?.isEmpty()}, Password empty: ${binding.edtPassword.text?.isEmpty()}")
        }

        obtenerRAMDisponible()

        // ✅ INICIALIZAR KVS RETRY SYSTEM (si está en modo cliente)
        inicializarKVSRetrySystem()

        time.stop()
        Log.d("TIEMPOS", "MAINACTIVITY(ONCREATE): ${time.elapsed(TimeUnit.MILLISECONDS)}")
    }

    /**
     * Marks a login in progress by disabling the connect button, which also arms the sync-finished
     * receiver. The form and keyboard are hidden only during automatic login, while the animation
     * is showing.
     */
    fun desactivarUI() {
        binding.btnConectarse.isEnabled = false
        if (binding.animacion.visibility == View.VISIBLE) {
            binding.layoutLogin.visibility = View.GONE
            hideKeyboard()
        }
    }

    /**
     * Ends a login attempt. With falla=false the button is re-enabled at once. With falla=true it
     * stays disabled for LocalPOS.minWaitTime ms and then the wait doubles: at 2000 ms the toast
     * says 2, the button returns after 2 s, and the next failure waits 4 s.
     */
    fun activarUI(falla: Boolean) {
        binding.layoutLogin.visibility = View.VISIBLE
        binding.animacion.visibility = View.GONE
        if (falla) {
            // Whole seconds for the message; a wait below 1000 ms shows 0.
            val sec: Int = (LocalPOS.getLocalPOS().minWaitTime / 1000).toInt()
            val text: String = getString(R.string.login_wait_message, sec)
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            // A new Timer thread runs the delay, while the button change and the doubling happen
            // on the UI thread.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        binding.btnConectarse.isEnabled = true
                        LocalPOS.getLocalPOS().minWaitTime = LocalPOS.getLocalPOS().minWaitTime * 2
                    }
                }
            }, LocalPOS.getLocalPOS().minWaitTime)
        } else {
            binding.btnConectarse.isEnabled = true
        }
    }

    /**
     * Handles manual and automatic login. It disables the UI and requires the user field to be
     * exactly user@domain with both parts present, plus a non-empty password. It then stores these
     * in LocalPOS, runs the activation check on IO, and picks the token check when online or
     * verificarOffline when not. Every validation failure shows a toast and re-enables the UI
     * without waiting.
     */
    private fun conectarse() {
        desactivarUI()

        if (binding.edtUsuario.text.isNotEmpty()) {
            val usuarioCompleto = binding.edtUsuario.text.toString()
            // Splitting on '@' turns "ana@shop" into two parts, which is accepted. "ana@shop@x"
            // gives three parts and "ana" gives one, and both are rejected. "ana@" gives an empty
            // domain, which is rejected below.
            val usuario: List<String> = usuarioCompleto.split(*charArrayOf('@'))

            if (usuario.size == 2) {
                user = usuario[0]
                realm = usuario[1]

                if (user.isNotEmpty() && realm.isNotEmpty()) {
                    Log.d("LOGIN", "User: $user")
                    Log.d("LOGIN", "Realm: $realm")

                    if (binding.edtPassword.text!!.isNotEmpty()) {
                        val password = binding.edtPassword.text.toString()
                        // Runs before dominio is overwritten, so the database call is made while
                        // the previous domain is still set.
                        val previousDomain = LocalPOS.getLocalPOS(applicationContext).dominio
                        if (!previousDomain.isNullOrEmpty() && previousDomain != realm) {
                            Log.d("MainActivity", "Cambiando dominio de '" + previousDomain + "" + realm + "' - Cerrando BD actual")
                            POSBerryRoomDatabase.getDatabase(applicationContext, true) // Close current DB
                        }
                        LocalPOS.getLocalPOS(applicationContext).usuario = usuarioCompleto
                        LocalPOS.getLocalPOS(applicationContext).dominio = realm
                        LocalPOS.getLocalPOS(applicationContext).password = password
                        LocalPOS.getLocalPOS(applicationContext).deuda = false
                        // deuda is reset and sincronizar is set on every new login attempt.
                        LocalPOS.getLocalPOS(applicationContext).sincronizar = true
                        Log.d("MainActivity", "Login - Usuario: $usuarioCompleto, Dominio: $realm")
                        Log.d("MainActivity", "LocalPOS Domain after setDominio: ${LocalPOS.getLocalPOS().dominio}")
                        lifecycleScope.launch(Dispatchers.IO) {
                            verificarActivacionOSalir(this@MainActivity)
                            runOnUiThread {
                                // Online state is read on the UI thread after the activation
                                // check; either path then starts its own IO coroutine.
                                if (NetworkStatus.getInstance(applicationContext).isOnline) {
                                    verificarConToken(
                                        if (isAutoLogin) OrigenLogin.AUTO_LOGIN else OrigenLogin.MANUAL
                                    )
                                } else {
                                    verificarOffline()
                                }
                            }
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.login_type_password), Toast.LENGTH_SHORT).show()
                        activarUI(false)
                    }
                } else {
                    Toast.makeText(this, getString(R.string.login_user_not_valid), Toast.LENGTH_SHORT).show()
                    activarUI(false)
                }
            } else {
                Toast.makeText(this, getString(R.string.login_user_not_valid), Toast.LENGTH_SHORT).show()
                activarUI(false)
            }
        } else {
            Toast.makeText(this, getString(R.string.login_type_user), Toast.LENGTH_SHORT).show()
            activarUI(false)
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once and the
     * indicator fills without waiting for a change.
     */
    private fun registrarBatteryReceiver() {
        // ✅ Siempre registrar BatteryReceiver (funciona en todos los dispositivos)
        registerReceiver(mBatInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    /**
     * Registers the app-local connectivity receiver and starts MyService, as a foreground service
     * from API 26. It then sets both icons from the current state, and a failing check shows OFF.
     */
    private fun registrarInternetReceiver() {
        ContextCompat.registerReceiver(
            this, mInternetReceiver, IntentFilter("checkinternet"), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        val i = Intent(this, MyService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(
                i
            )
        } else {
            startService(i)
        }
        try {
            if (MyService.isOnline(this)) ponerInternetON()
            else ponerInternetOFF()
        } catch (iaie: java.lang.Exception) {
            ponerInternetOFF()
        }
        try {
            if (MyService.isBluetoothEnabled(this)) ponerBluetoothON() else ponerBluetoothOFF()
        } catch (iaie: java.lang.Exception) {
            ponerBluetoothOFF()
        }
    }

    /**
     * Each of these four setters swaps the icon and tints it with the contrast text color for the
     * theme's primary color, so it stays readable on the themed background.
     */
    private fun ponerInternetOFF() {
        findViewById<ImageView>(R.id.imageViewWifi).setImageResource(R.drawable.ic_baseline_wifi_off_24)
        val color = Globales.getContrastTextColor(
            Globales.getPrimaryColor(
                this@MainActivity
            )
        )
        findViewById<ImageView>(R.id.imageViewWifi).setColorFilter(color)
    }

    private fun ponerInternetON() {
        findViewById<ImageView>(R.id.imageViewWifi).setImageResource(R.drawable.ic_baseline_wifi_24)
        val color = Globales.getContrastTextColor(
            Globales.getPrimaryColor(
                this@MainActivity
            )
        )
        findViewById<ImageView>(R.id.imageViewWifi).setColorFilter(color)
    }

    private fun ponerBluetoothON() {
        findViewById<ImageView>(R.id.imageViewBluetooth).setImageResource(R.drawable.ic_baseline_bluetooth_24)
        val color = Globales.getContrastTextColor(
            Globales.getPrimaryColor(
                this@MainActivity
            )
        )
        findViewById<ImageView>(R.id.imageViewBluetooth).setColorFilter(color)
    }

    private fun ponerBluetoothOFF() {
        findViewById<ImageView>(R.id.imageViewBluetooth).setImageResource(R.drawable.ic_baseline_bluetooth_disabled_24)
        val color = Globales.getContrastTextColor(
            Globales.getPrimaryColor(
                this@MainActivity
            )
        )
        findViewById<ImageView>(R.id.imageViewBluetooth).setColorFilter(color)
    }

    /**
     * Updates the battery text and icon on each ACTION_BATTERY_CHANGED and keeps a window of
     * recent temperatures in LocalPOS.
     */
    private val mBatInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            val batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Percent from level and scale: level 45 of 100 gives 45, and level 7 of 8 gives 87
            // after truncation.
            val batteryPct = (batteryLevel * 100 / batteryScale.toFloat()).toInt()

            findViewById<TextView>(R.id.batteryTxt).text = "$batteryPct%"
            val a: Int = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // Status values 2 and 5 show the charging icon. Any other value, including -1 when the
            // extra is missing, shows the full icon.
            if (a != 2 && a != 5) findViewById<ImageView>(R.id.imageViewBattery).setImageResource(
                R.drawable.ic_baseline_battery_full_24
            )
            else findViewById<ImageView>(R.id.imageViewBattery).setImageResource(
                R.drawable.ic_baseline_battery_charging_full_24
            )
            val color = Globales.getContrastTextColor(
                Globales.getPrimaryColor(
                    this@MainActivity
                )
            )
            findViewById<ImageView>(R.id.imageViewBattery).setColorFilter(color)
            findViewById<TextView>(R.id.batteryTxt).setTextColor(color)

            // The extra is in tenths of a degree Celsius, so 325 becomes 32 by integer division; a
            // missing extra gives 0.
            LocalPOS.getLocalPOS().temperaturaBateria = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10
            // Zero readings are left out of the averaging window.
            if (LocalPOS.getLocalPOS().temperaturaBateria != 0) LocalPOS.getLocalPOS().temperaturaBateriaPromedio.add(
                LocalPOS.getLocalPOS().temperaturaBateria
            )
            // After each add, a list that has reached 60 drops its oldest entry, so between
            // broadcasts it holds at most 59 readings.
            if (LocalPOS.getLocalPOS().temperaturaBateriaPromedio.size >= 60) LocalPOS.getLocalPOS().temperaturaBateriaPromedio.removeAt(
                0
            )
        }
    }

    /**
     * Hides the status icons when the receivers that would update them are not registered.
     */
    private fun ocultarEstado() {
        findViewById<View>(R.id.imageViewBluetooth).visibility = View.GONE
        findViewById<View>(R.id.imageViewWifi).visibility = View.GONE
        findViewById<View>(R.id.batteryTxt).visibility = View.GONE
        findViewById<View>(R.id.imageViewBattery).visibility = View.GONE
    }

    /**
     * Stops the sync-check timer when the activity is destroyed.
     */
    override fun onDestroy() {
        t.cancel()
        super.onDestroy()
    }

    // Ocultar el teclado virtual
    fun hideKeyboard() {
        // Hides the keyboard only if a view has focus and the input method is accepting text; any
        // error is logged.
        try {
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            val currentFocusedView = this.currentFocus
            if (currentFocusedView != null) {
                if (inputManager.isAcceptingText) {
                    inputManager.hideSoftInputFromWindow(
                        currentFocusedView.windowToken, 0
                    )
                }
            }
        } catch (iaie: Exception) {
            Log.e("hideKeyboard", iaie.message ?: "")
        }
    }

    /**
     * Only logs; no views or state are rebuilt here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Log.d("MainActivity", "onConfigurationChanged - orientación cambiada pero actividad no recreada")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Gaining focus, for instance after a dialog closes, can leave the system bars visible, so
        // immersive mode is re-applied in admin or full-screen mode.
        if (hasFocus) {
            if (LocalPOS.getLocalPOS().modoAdmin == true || LocalPOS.getLocalPOS().pantallaCompleta) {
                hideSystemUI()
            }
        }
    }

    /**
     * Sets black status and navigation bars with light icons. The light-appearance bits are
     * cleared one at a time so that other visibility flags stay set. From API 30, the insets
     * controller sets the same appearance and content is kept within the bars.
     */
    private fun setupSystemBars() {
        val bottomBarColor = Color.parseColor("#000000")
        val topBarColor = Color.parseColor("#000000")

        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = topBarColor
        window.navigationBarColor = bottomBarColor
        // A bitwise and with inv() clears only the light-status bit.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = false
            windowInsetsController.isAppearanceLightNavigationBars = false
        }
    }

    /**
     * When the preferences enable the KVS client, starts KVSRetryScheduler and enqueues
     * KVSQueueWorker every 15 minutes, the shortest periodic interval WorkManager accepts. Errors
     * are only logged.
     */
    private fun inicializarKVSRetrySystem() {
        try {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
            val appMode = sharedPref.getString("", null)
            val kvsClientEnabled = sharedPref.getBoolean("kvs_client_enabled", false)

            if (appMode == "client" && kvsClientEnabled) {
                // Inicializar scheduler
                KVSRetryScheduler.initialize(applicationContext)
                KVSRetryScheduler.start()

                // Programar worker periódico
                val workRequest = PeriodicWorkRequestBuilder<KVSQueueWorker>(
                    15, TimeUnit.MINUTES
                ).build()

                // Unique work with KEEP: if "kvs_queue_processor" is already enqueued, the
                // existing schedule stays and this request is dropped, so repeated onCreate calls
                // do not reset it.
                WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                    "kvs_queue_processor",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest
                )

                Log.d("MainActivity", "\u2705 KVS Retry System inicializado - Scheduler: 30s, Worker: 15min")
            } else {
                Log.d("MainActivity", "\u2139\ufe0f KVS Retry System NO inicializado - modo: $appMode, enabled: $kvsClientEnabled")
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "\u274c Error inicializando KVS Retry System: ${e.message}", e)
        }
    }

    /**
     * Configura el botón de Login NFC si está habilitado
     */
    private fun configurarLoginNFC() {
        // Shows the NFC login button only when login_nfc_enabled is set and NFC is usable. The
        // click listener is attached only in that case.
        val context = this@MainActivity
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val loginNFCHabilitado = sharedPref.getBoolean("login_nfc_enabled", false)

        // ✅ No mostrar botón si NFC no está disponible/habilitado
        val nfcDisponible = if (Globales.esClover(context) || Globales.esNewland()) {
            // Clover and Newland devices count as NFC-capable without an NfcAdapter check.
            true
        } else {
            val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
            // On other devices the default adapter must exist and be switched on;
            // getDefaultAdapter returns null when there is none.
            nfcAdapter != null && nfcAdapter.isEnabled
        }

        // Mostrar/ocultar botón según configuración y disponibilidad de NFC
        binding.btnLoginNFC?.visibility = if (loginNFCHabilitado && nfcDisponible) View.VISIBLE else View.GONE

        if (loginNFCHabilitado && nfcDisponible) {
            binding.btnLoginNFC?.setOnClickListener {
                iniciarLoginNFC()
            }
        }
    }

    /**
     * Inicia el lector NFC para login
     */
    private fun iniciarLoginNFC() {
        // nfc_mode "login" starts the reader for login. The UID comes back through
        // onActivityResult under REQUEST_CODE_NFC_LOGIN.
        val intent = Intent(this, NFCSupervisorActivity::class.java).apply {
            putExtra("nfc_mode", "login")
        }
        startActivityForResult(intent, REQUEST_CODE_NFC_LOGIN)
    }

    /**
     * Procesa el UID de la tarjeta NFC para hacer login
     */
    private fun procesarLoginNFC(nfcUid: String) {
        // Logs in with an NFC card in two lookup steps, then branches on the response code. The
        // saved domain is tried first. Without a 200 and a body, every local database is searched
        // for the card, and the server is asked again with the domain found there. codigoRespuesta
        // stays -1 when no request was made, which ends in the generic error toast.
        Log.d("NFCLogin", "Procesando UID: $nfcUid")

        // Mostrar indicador de carga
        desactivarUI()

        lifecycleScope.launch(Dispatchers.IO) {
            // ✅ PASO 1: Intentar con el dominio guardado
            val dominioActual = LocalPOS.getLocalPOS(applicationContext).dominio
            var dominioPorUsar: String? = dominioActual
            var codigoRespuesta = -1
            var respuesta: NFCLoginResponse? = null

            // Skipped when no domain is saved, for example on a fresh install.
            if (!dominioActual.isNullOrEmpty()) {
                Log.d("NFCLogin", "Intentando login con dominio guardado: $dominioActual")
                val resultado = obtenerTokenNFC(nfcUid, dominioActual)
                codigoRespuesta = resultado.first
                respuesta = resultado.second
            }

            // ✅ PASO 2: Si no se obtuvo respuesta válida, buscar en BDs locales
            if (codigoRespuesta != 200 || respuesta == null) {
                // Also runs after a 401 or 500 from the saved domain, so a card registered under
                // another local domain can still log in.
                Log.d("NFCLogin", "Buscando dominio en BDs locales... (código anterior: $codigoRespuesta)")
                val resultadoBusqueda = buscarOperadorPorNFCEnTodasLasBDs(nfcUid)

                // When no local database holds the card, the code from step 1 (or -1) decides
                // below.
                if (resultadoBusqueda != null) {
                    dominioPorUsar = resultadoBusqueda.dominio
                    Log.d("NFCLogin", "Encontrado en BD local, dominio: ${resultadoBusqueda.dominio}")

                    // Reintentar con el dominio encontrado
                    val resultado = obtenerTokenNFC(nfcUid, resultadoBusqueda.dominio)
                    codigoRespuesta = resultado.first
                    respuesta = resultado.second
                }
            }

            runOnUiThread {
                when (codigoRespuesta) {
                    200 -> {
                        // dominioPorUsar is the saved domain, unless step 2 found another one.
                        if (respuesta != null && dominioPorUsar != null) {
                            Log.d("NFCLogin", "✅ Login NFC exitoso para: ${respuesta.sOperador}@$dominioPorUsar")

                            Toast.makeText(
                                this@MainActivity,
                                getString(R.string.login_nfc_exitoso, respuesta.sOperador.split("@").firstOrNull() ?: respuesta.sOperador),
                                Toast.LENGTH_SHORT
                            ).show()

                            // Rellenar campos y proceder con login normal
                            binding.edtUsuario.setText("${respuesta.sOperador}@$dominioPorUsar")
                            // The user field shows sOperador@domain. loginConNFC continues with
                            // the token and does not go through conectarse.
                            loginConNFC(dominioPorUsar, respuesta.sOperador, respuesta)
                        } else {
                            Toast.makeText(
                                this@MainActivity,
                                getString(R.string.error_login),
                                Toast.LENGTH_SHORT
                            ).show()
                            activarUI(false)
                        }
                    }
                    401 -> {
                        Toast.makeText(
                            this@MainActivity,
                            getString(R.string.tarjeta_nfc_no_registrada),
                            Toast.LENGTH_LONG
                        ).show()
                        activarUI(false)
                    }
                    402 -> {
                        // Operador suspendido
                        Toast.makeText(
                            this@MainActivity,
                            getString(R.string.operador_inactivo_o_deuda),
                            Toast.LENGTH_LONG
                        ).show()
                        activarUI(false)
                    }
                    500 -> {
                        // Intentar verificación offline
                        lifecycleScope.launch(Dispatchers.IO) {
                            Log.d("NFCLogin", "Intentando login offline con NFC: $nfcUid")

                            // Obtener directorio de BDs
                            val dbDir = getDatabasePath("dummy").parentFile ?: return@launch
                            // SQLite side files (-journal, -wal, -shm) and names containing
                            // "firebase" are skipped, so only domain databases are opened.
                            val bdFiles = dbDir.listFiles { file ->
                                !file.name.endsWith("-journal") &&
                                !file.name.endsWith("-wal") &&
                                !file.name.endsWith("-shm") &&
                                !file.name.contains("firebase") &&
                                file.isFile
                            } ?: return@launch

                            for (dbFile in bdFiles) {
                                val dominio = dbFile.name

                                try {
                                    // Each file is opened as its own Room instance named after the
                                    // file, separate from the shared instance, and closed after
                                    // the lookup.
                                    val tempDb = Room.databaseBuilder(applicationContext, POSBerryRoomDatabase::class.java, dominio)
                                        .allowMainThreadQueries()
                                        .fallbackToDestructiveMigrationOnDowngrade()
                                        .build()

                                    val operadorDao = tempDb.operadoresDao()
                                    val operador = operadorDao.traerOperadorPorTarjetaNFC(nfcUid)

                                    if (operador != null) {
                                        // Cerrar BD temporal antes de continuar
                                        tempDb.close()

                                        runOnUiThread {
                                            Toast.makeText(
                                                this@MainActivity,
                                                "Verificando credenciales localmente...",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }

                                        // Called from this IO coroutine; loginConNFCOffline starts
                                        // its own coroutine.
                                        loginConNFCOffline(dominio, operador.soperador)
                                        return@launch
                                    }

                                    tempDb.close()
                                } catch (e: Exception) {
                                    // A file that fails to open or query is logged, and the scan
                                    // moves on to the next.
                                    Log.e("NFCLogin", "Error verificando en BD $dominio: ${e.message}")
                                }
                            }

                            // When no database holds the card, the same message as for a 401 is
                            // shown.
                            runOnUiThread {
                                Toast.makeText(
                                    this@MainActivity,
                                    getString(R.string.tarjeta_nfc_no_registrada),
                                    Toast.LENGTH_LONG
                                ).show()
                                activarUI(false)
                            }
                        }
                    }
                    else -> {
                        // Any other code, including -1 when no request was made, gives a generic
                        // error.
                        Toast.makeText(
                            this@MainActivity,
                            getString(R.string.error_login),
                            Toast.LENGTH_LONG
                        ).show()
                        activarUI(false)
                    }
                }
            }
        }
    }

    /**
     * Busca el operador por UID en todas las bases de datos locales
     * @return NFCLoginResult o null
     */
    internal suspend fun buscarOperadorPorNFCEnTodasLasBDs(nfcUid: String): NFCLoginResult? {
        // Obtener directorio de BDs
        val dbDir = getDatabasePath("dummy").parentFile ?: return null
        // Returns the first local database whose operators include this card, as the domain (the
        // file name), the operator name and the stored key. Returns null when nothing matches or
        // the directory cannot be listed.
        val bdFiles = dbDir.listFiles { file ->
            !file.name.endsWith("-journal") &&
            !file.name.endsWith("-wal") &&
            !file.name.endsWith("-shm") &&
            !file.name.contains("firebase") &&
            file.isFile
        } ?: return null

        Log.d("NFCLogin", "Buscando en ${bdFiles.size} bases de datos locales")

        // Files are tried in listing order and the first match wins, so a card present in two
        // domains resolves to whichever file listFiles returned first.
        for (dbFile in bdFiles) {
            val dominio = dbFile.name
            Log.d("NFCLogin", "Buscando en BD: $dominio")

            try {
                // Abrir BD temporal para esta consulta - con allowMainThreadQueries para consultas rápidas
                val tempDb = Room.databaseBuilder(applicationContext, POSBerryRoomDatabase::class.java, dominio)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build()

                // finally closes the temporary instance on both the match and the no-match path.
                try {
                    val operadorDao = tempDb.operadoresDao()
                    val operador = operadorDao.traerOperadorPorTarjetaNFC(nfcUid)

                    if (operador != null) {
                        Log.d("NFCLogin", "✅ Operador encontrado: ${operador.soperador} en dominio: $dominio")
                        // Cerrar BD antes de retornar
                        tempDb.close()
                        return NFCLoginResult(
                            dominio = dominio,
                            usuario = operador.soperador,
                            claveHash = operador.sclave
                        )
                    }
                } finally {
                    tempDb.close()
                }
            } catch (e: Exception) {
                // Errors are logged per file, and the loop continues.
                Log.e("NFCLogin", "Error buscando en BD $dominio: ${e.message}")
                // Continuar con la siguiente BD
            }
        }

        Log.d("NFCLogin", "❌ Tarjeta NFC no encontrada en ninguna BD")
        return null
    }

    /**
     * Data class para resultado de búsqueda NFC
     */
    data class NFCLoginResult(
        val dominio: String,
        val usuario: String,
        val claveHash: String
    )

    /**
     * Login con token NFC obtenido del servidor
     */
    private fun loginConNFC(dominio: String, usuario: String, tokenResponse: NFCLoginResponse) {
        // Cerrar BD anterior si cambia el dominio
        val previousDomain = LocalPOS.getLocalPOS(applicationContext).dominio
        /**
         * Token-based NFC login. The previous database is handled first when the domain changes.
         * LocalPOS then takes the user, domain, token id, token time and user id from the server
         * response, with an empty password since the card replaces it.
         */
        if (!previousDomain.isNullOrEmpty() && previousDomain != dominio) {
            POSBerryRoomDatabase.getDatabase(applicationContext, true)
        }

        // Configurar LocalPOS con los datos del login NFC
        LocalPOS.getLocalPOS(applicationContext).usuario = "$usuario@$dominio"
        LocalPOS.getLocalPOS(applicationContext).dominio = dominio
        LocalPOS.getLocalPOS(applicationContext).password = ""  // No hay password en login NFC
        LocalPOS.getLocalPOS(applicationContext).access_token = tokenResponse.id
        LocalPOS.getLocalPOS(applicationContext).tokenObtainedAt = System.currentTimeMillis()
        LocalPOS.getLocalPOS(applicationContext).userId = tokenResponse.userId
        LocalPOS.getLocalPOS(applicationContext).deuda = false
        LocalPOS.getLocalPOS(applicationContext).sincronizar = true

        /**
         * user and realm follow the NFC login, so later code that reads them sees this operator.
         */
        user = usuario
        realm = dominio

        // Proceder con sincronización y verificación
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Sincro is prepared and stopped before LocalPOS is set up; iniciar() later stops
                // it again and starts the one-minute last-sync check.
                sincro = Sincro.getSincro(this@MainActivity)
                sincro!!.createSyncAccount(this@MainActivity)

                // ✅ RESETEAR SINCRONIZACIÓN PERIÓDICA SI ESTÁ ATORADA
                sincro!!.resetPeriodicSyncIfStuck()

                sincro!!.stopSincro()

                val sincroInicial = sincro!!.sincroInicial()

                // With an initial sync pending, sincronizar() is called before LocalPOS and the
                // parameters are set. A failure shows an error and re-enables the UI.
                if (sincroInicial) {
                    Log.d("NFCLogin", "Sincronización inicial necesaria")
                    try {
                        sincro!!.sincronizar()

                        Globales.setearLocalPOS(this@MainActivity)
                        sincro!!.setearParametros()

                        if (verificarActivacionOSalirMain()) {
                            runOnUiThread {
                                iniciar()
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("NFCLogin", "Error en sincronización inicial: ${e.message}")
                        runOnUiThread {
                            Toast.makeText(
                                this@MainActivity,
                                "Error en sincronización",
                                Toast.LENGTH_SHORT
                            ).show()
                            activarUI(false)
                        }
                    }
                } else {
                    // Ya tiene datos locales
                    Globales.setearLocalPOS(this@MainActivity)
                    sincro!!.setearParametros()

                    // With local data already present, only LocalPOS and the parameters are
                    // refreshed before the activation check.
                    if (verificarActivacionOSalirMain()) {
                        runOnUiThread {
                            iniciar()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("NFCLogin", "Error en loginConNFC: ${e.message}")
                runOnUiThread {
                    Toast.makeText(
                        this@MainActivity,
                        "Error al iniciar sesión",
                        Toast.LENGTH_SHORT
                    ).show()
                    activarUI(false)
                }
            }
        }
    }

    /**
     * Login offline con NFC cuando se tiene la BD local pero no WiFi
     */
    internal fun loginConNFCOffline(dominio: String, usuario: String) {
        // Cerrar BD anterior si cambia el dominio
        val previousDomain = LocalPOS.getLocalPOS(applicationContext).dominio
        // Offline NFC login after a server 500. LocalPOS gets the user and domain of the matching
        // database, and no token or password is set.
        if (!previousDomain.isNullOrEmpty() && previousDomain != dominio) {
            POSBerryRoomDatabase.getDatabase(applicationContext, true)
        }

        // Configurar LocalPOS
        LocalPOS.getLocalPOS(applicationContext).usuario = "$usuario@$dominio"
        LocalPOS.getLocalPOS(applicationContext).dominio = dominio
        LocalPOS.getLocalPOS(applicationContext).sincronizar = true

        user = usuario
        realm = dominio

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                sincro = Sincro.getSincro(this@MainActivity)
                sincro!!.createSyncAccount(this@MainActivity)

                // Without a completed initial sync there is no usable data and no connection to
                // fetch it, so the login stops.
                val sincroInicial = sincro!!.sincroInicial()

                if (sincroInicial) {
                    // Sin datos locales y sin internet, no se puede continuar
                    runOnUiThread {
                        Toast.makeText(
                            this@MainActivity,
                            getString(R.string.sin_conexion),
                            Toast.LENGTH_LONG
                        ).show()
                        activarUI(false)
                    }
                    return@launch
                } else {
                    // Tiene datos locales, proceder con login offline
                    Globales.setearLocalPOS(this@MainActivity)
                    sincro!!.setearParametros()

                    // A passing activation check shows an offline notice and enters the app
                    // through iniciar().
                    if (verificarActivacionOSalirMain()) {
                        runOnUiThread {
                            Toast.makeText(
                                this@MainActivity,
                                "Modo offline",
                                Toast.LENGTH_SHORT
                            ).show()
                            iniciar()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("NFCLogin", "Error en loginConNFCOffline: ${e.message}")
                runOnUiThread {
                    Toast.makeText(
                        this@MainActivity,
                        "Error al iniciar sesión",
                        Toast.LENGTH_SHORT
                    ).show()
                    activarUI(false)
                }
            }
        }
    }
}
