/*
 * Links a Clover payment terminal to the point of sale, either over the local network (SNPD) or
 * through Clover Cloud. On load, the form is filled from localPOS. The mode toggle swaps which
 * group of fields is visible, and the main button runs the SNPD or Cloud flow according to
 * currentMode. The SNPD flow shows a prerequisites dialog, then builds a test connector on an IO
 * coroutine with a five-second timeout, and exposes public methods such as showPairingDialog,
 * handlePairingSuccess, guardarConfiguracionSNPD and mostrarErrorConexion for reporting back. The
 * Cloud flow passes the entered credentials and this activity to CloverCloudConnector, and
 * guardarConfiguracionCloud stores a success. Every save or unlink writes both localPOS and the
 * default SharedPreferences, refreshes PaymentMethodManager and then redraws the linked state.
 */
package com.rallenix.posberry.configuracion

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.CloverCloudConnector
import com.rallenix.posberry.clover.CloverConnector
import com.rallenix.posberry.databinding.ActivityConfiguracionCloverBinding
import com.rallenix.posberry.payment.PaymentMethodManager
import com.clover.remote.client.ICloverConnector
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfiguracionCloverActivity : BaseActivity() {

    // ViewBinding
    internal lateinit var binding: ActivityConfiguracionCloverBinding

    // Vistas SNPD
    private lateinit var etIpAddress: TextInputEditText
    private lateinit var etPort: TextInputEditText

    // Vistas Cloud
    private lateinit var etCloudAccessToken: TextInputEditText
    private lateinit var etCloudMerchantId: TextInputEditText
    /**
     * Internal rather than private, so other code in the same module can read or fill the device
     * ID field.
     */
    internal lateinit var actvCloudDeviceId: MaterialAutoCompleteTextView

    // Vistas comunes
    internal lateinit var etDeviceName: TextInputEditText


    // Variables de estado
    internal val TAG = "ConfigClover"
    /**
     * Connector used only for an SNPD pairing test; it is assigned on the IO coroutine and
     * released through limpiarConectorPrueba, which also nulls it.
     */
    private var testCloverConnector: ICloverConnector? = null
    /**
     * Kept so a newer pairing code, success, error, timeout or destroy can dismiss the dialog
     * currently on screen.
     */
    private var pairingDialog: AlertDialog? = null
    /**
     * Read by the timeout runnable: a non-null value stops the timeout dialog from being shown.
     */
    internal var merchantNameFromPairing: String? = null
    /**
     * Handler and runnable are stored as a pair so cancelarTimeout can remove exactly the posted
     * callback.
     */
    private var timeoutHandler: android.os.Handler? = null
    private var timeoutRunnable: Runnable? = null
    /**
     * Guards against a second SNPD attempt; set true in iniciarProcesoVinculacionSNPD and cleared
     * by the success, timeout, error and cancel paths.
     */
    internal var testInProgress = false

    // Estado de Cloud
    internal var cloudDevicesList: List<CloverCloudConnector.DeviceInfo> = emptyList()
    /**
     * The mode selected in the form, "SNPD" or "CLOUD"; it can differ from
     * localPOS.cloverConnectionMode, which changes only on save or unlink.
     */
    private var currentMode: String = "SNPD"

    /**
     * Views must be bound before cargarConfiguracion writes saved values into them, and the toggle
     * listener is attached before loading. actualizarEstadoUI runs last so its button text and
     * enabled states override what loading set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfiguracionCloverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.topAppBar)

        // Inicializar vistas
        etIpAddress = findViewById(R.id.etCloverIpAddress)
        etPort = findViewById(R.id.etCloverPort)
        etCloudAccessToken = findViewById(R.id.etCloudAccessToken)
        etCloudMerchantId = findViewById(R.id.etCloudMerchantId)
        actvCloudDeviceId = findViewById(R.id.actvCloudDeviceId)
        etDeviceName = findViewById(R.id.etCloverDeviceName)

        // Configurar el toggle de modo de conexión
        setupModeToggle()

        // Cargar configuración actual
        cargarConfiguracion()

        // Configurar botones
        binding.btnVincular.setOnClickListener {
            // The form's currentMode, not the saved mode, picks the flow, so switching the toggle
            // to Cloud while unlinked tests Cloud credentials.
            if (currentMode == "SNPD") {
                vincularDispositivoSNPD()
            } else {
                vincularDispositivoCloud()
            }
        }

        binding.btnDesvincular.setOnClickListener {
            desvincularDispositivo()
        }


        // Configurar botón de cargar dispositivos (solo Cloud)
        binding.btnCargarDispositivos.setOnClickListener {
            cargarDispositivosCloud()
        }

        // Actualizar estado UI
        actualizarEstadoUI()
    }

    /**
     * Configura el toggle group para seleccionar modo de conexión
     */
    private fun setupModeToggle() {
        // Only the event for the newly checked button acts; the unchecked event for the previous
        // button (isChecked false) is ignored, so each switch is handled once.
        binding.toggleConnectionMode.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.btnModeSNPD -> {
                        currentMode = "SNPD"
                        mostrarCamposSNPD()
                    }
                    R.id.btnModeCloud -> {
                        currentMode = "CLOUD"
                        mostrarCamposCloud()
                    }
                }
            }
        }
    }

    /**
     * Muestra campos para configuración SNPD (local)
     */
    private fun mostrarCamposSNPD() {
        // The other group is hidden rather than cleared, so values typed in either group survive
        // switching modes back and forth.
        binding.layoutSNPD.visibility = View.VISIBLE
        binding.layoutCloud.visibility = View.GONE
        binding.tvInfoModo.text = "SNPD requiere que el dispositivo Clover y POSBerry estén en la misma red local. La app 'Secure Network Pay Display' debe estar instalada en el Clover."
        binding.btnVincular.text = "Vincular Dispositivo"
        binding.btnVincular.setIconResource(R.drawable.ic_baseline_wifi_24)
    }

    /**
     * Muestra campos para configuración Cloud Pay Display (internet)
     */
    private fun mostrarCamposCloud() {
        binding.layoutSNPD.visibility = View.GONE
        binding.layoutCloud.visibility = View.VISIBLE
        binding.tvInfoModo.text = "Cloud Pay Display permite conectar via internet sin necesidad de red local. Requiere OAuth token de Clover. NO incluye pantalla de cliente."
        binding.btnVincular.text = "Probar Conexión"
        binding.btnVincular.setIconResource(R.drawable.ic_baseline_cloud_24)
    }

    /**
     * Carga la configuración guardada de Clover
     */
    private fun cargarConfiguracion() {
        // Any stored value other than "CLOUD" falls to the SNPD branch below, so an unrecognized
        // mode still shows the SNPD fields.
        currentMode = localPOS.cloverConnectionMode

        // Seleccionar el botón correcto
        when (currentMode) {
            "CLOUD" -> {
                binding.toggleConnectionMode.check(R.id.btnModeCloud)
                mostrarCamposCloud()
            }
            else -> { // SNPD por defecto
                binding.toggleConnectionMode.check(R.id.btnModeSNPD)
                mostrarCamposSNPD()
            }
        }

        // Cargar campos SNPD
        etIpAddress.setText(localPOS.cloverIpAddress)
        // The port is shown as text and parsed back with toIntOrNull when linking.
        etPort.setText(localPOS.cloverPort.toString())

        // Cargar campos Cloud
        etCloudAccessToken.setText(localPOS.cloverCloudAccessToken)
        etCloudMerchantId.setText(localPOS.cloverCloudMerchantId)
        actvCloudDeviceId.setText(localPOS.cloverCloudDeviceId)
        binding.switchSandbox.isChecked = localPOS.cloverCloudSandbox

        // Campo común
        etDeviceName.setText(localPOS.cloverDeviceName)
    }

    /**
     * Actualiza la interfaz según el estado de vinculación
     */
    private fun actualizarEstadoUI() {
        // Linked state is judged from saved localPOS values, not from the form. Cloud needs a
        // non-empty token, merchant ID and device ID plus cloverEnabled; SNPD needs a stored
        // authToken plus cloverEnabled. Example: Cloud with token and merchant set but no device
        // ID is shown as not linked.
        val isLinked = if (localPOS.cloverConnectionMode == "CLOUD") {
            // Para Cloud: verificar que tenga token, merchant ID y device ID
            localPOS.cloverCloudAccessToken.isNotEmpty() &&
            localPOS.cloverCloudMerchantId.isNotEmpty() &&
            localPOS.cloverCloudDeviceId.isNotEmpty() &&
            localPOS.cloverEnabled
        } else {
            // Para SNPD: verificar authToken
            localPOS.cloverAuthToken.isNotEmpty() && localPOS.cloverEnabled
        }

        if (isLinked) {
            // Dispositivo vinculado
            binding.tvEstado.text = "Vinculado"
            binding.tvEstado.setTextColor(getColor(android.R.color.holo_green_dark))

            if (localPOS.cloverDeviceName.isNotEmpty()) {
                binding.tvNombreComercio.text = localPOS.cloverDeviceName
                binding.tvNombreComercio.visibility = View.VISIBLE
            }

            // Mostrar modo de conexión actual
            val modeText = if (localPOS.cloverConnectionMode == "CLOUD") {
                "Modo: Cloud Pay Display (${if (localPOS.cloverCloudSandbox) "Sandbox" else "Producción"})"
            } else {
                "Modo: SNPD (Red Local)"
            }
            binding.tvModoConexion.text = modeText
            binding.tvModoConexion.visibility = View.VISIBLE

            // Button text follows the toggle's currentMode, while the field locking below follows
            // the saved mode.
            binding.btnVincular.text = if (currentMode == "CLOUD") "Probar Conexión" else "Revincular"
            binding.btnDesvincular.visibility = View.VISIBLE

            // Deshabilitar selector de modo cuando está vinculado
            binding.toggleConnectionMode.isEnabled = false

            // Deshabilitar campos correspondientes al modo actual
            if (localPOS.cloverConnectionMode == "SNPD") {
                // Only the saved mode's connection fields are locked; the device name field is
                // left editable in both states.
                etIpAddress.isEnabled = false
                etPort.isEnabled = false
            } else {
                etCloudAccessToken.isEnabled = false
                etCloudMerchantId.isEnabled = false
                actvCloudDeviceId.isEnabled = false
            }
        } else {
            // Dispositivo no vinculado
            binding.tvEstado.text = "No vinculado"
            binding.tvEstado.setTextColor(getColor(android.R.color.holo_red_dark))
            binding.tvNombreComercio.visibility = View.GONE
            binding.tvModoConexion.visibility = View.GONE
            binding.btnVincular.text = if (currentMode == "CLOUD") "Probar Conexión" else "Vincular Dispositivo"
            binding.btnDesvincular.visibility = View.GONE

            // Habilitar selector de modo
            binding.toggleConnectionMode.isEnabled = true

            // Habilitar campos
            etIpAddress.isEnabled = true
            etPort.isEnabled = true
            etCloudAccessToken.isEnabled = true
            etCloudMerchantId.isEnabled = true
            actvCloudDeviceId.isEnabled = true
        }
    }

    // ============================================================================================
    // MÉTODOS PARA CLOUD PAY DISPLAY
    // ============================================================================================

    /**
     * Carga y muestra los dispositivos disponibles en Clover Cloud
     */
    private fun cargarDispositivosCloud() {
        // Values are trimmed, so a token or merchant ID made only of spaces counts as empty and
        // stops before any network call.
        val accessToken = etCloudAccessToken.text.toString().trim()
        val merchantId = etCloudMerchantId.text.toString().trim()
        val isSandbox = binding.switchSandbox.isChecked

        if (accessToken.isEmpty()) {
            Toast.makeText(this, "Ingrese el Access Token primero", Toast.LENGTH_SHORT).show()
            return
        }

        if (merchantId.isEmpty()) {
            Toast.makeText(this, "Ingrese el Merchant ID primero", Toast.LENGTH_SHORT).show()
            return
        }

        // Disabled before the lookup starts, to block repeat taps while the request runs.
        binding.btnCargarDispositivos.isEnabled = false

        // Runs in lifecycleScope, so the lookup is cancelled if the activity is destroyed; the
        // activity itself is passed as mostrarAlertaDeError.
        lifecycleScope.launch {
            CloverCloudConnector.buscarDispositivosCloud(
                accessToken = accessToken,
                merchantId = merchantId,
                isSandbox = isSandbox,
                mostrarAlertaDeError = this@ConfiguracionCloverActivity
            )
        }
    }

    /**
     * Vincula un dispositivo Clover usando Cloud Pay Display
     */
    private fun vincularDispositivoCloud() {
        val accessToken = etCloudAccessToken.text.toString().trim()
        val merchantId = etCloudMerchantId.text.toString().trim()
        // Read from the autocomplete's text, so a typed device ID works the same as one picked
        // from the list.
        val deviceId = actvCloudDeviceId.text.toString().trim()
        val deviceName = etDeviceName.text.toString().trim()
        val isSandbox = binding.switchSandbox.isChecked

        // Validar campos
        if (accessToken.isEmpty()) {
            Toast.makeText(this, "Ingrese el Access Token", Toast.LENGTH_SHORT).show()
            return
        }

        if (merchantId.isEmpty()) {
            Toast.makeText(this, "Ingrese el Merchant ID", Toast.LENGTH_SHORT).show()
            return
        }

        if (deviceId.isEmpty()) {
            Toast.makeText(this, "Ingrese o seleccione el Device ID", Toast.LENGTH_SHORT).show()
            return
        }

        // Probar conexión con el dispositivo
        binding.btnVincular.isEnabled = false
        // The button stays disabled during the test; guardarConfiguracionCloud re-enables it and
        // resets its text after a successful test.
        binding.btnVincular.text = "Probando..."

        lifecycleScope.launch {
            CloverCloudConnector.probarVinculacionCloud(
                accessToken = accessToken,
                merchantId = merchantId,
                deviceId = deviceId,
                isSandbox = isSandbox,
                mostrarAlertaDeError = this@ConfiguracionCloverActivity,
                deviceName = deviceName
            )
        }
    }

    /**
     * Guarda la configuración Cloud en SharedPreferences
     */
    fun guardarConfiguracionCloud(
        accessToken: String,
        merchantId: String,
        deviceId: String,
        deviceName: String,
        merchantName: String,
        sandbox: Boolean
    ) {
        // Actualizar variables globales
        localPOS.cloverEnabled = true
        // Sets the Cloud fields and blanks the SNPD IP and auth token in localPOS, so only one
        // mode looks configured; the stored port is left as it was.
        localPOS.cloverConnectionMode = "CLOUD"
        localPOS.cloverCloudAccessToken = accessToken
        localPOS.cloverCloudMerchantId = merchantId
        localPOS.cloverCloudDeviceId = deviceId
        localPOS.cloverCloudSandbox = sandbox
        localPOS.cloverDeviceName = deviceName
        // Limpiar config SNPD
        localPOS.cloverIpAddress = ""
        localPOS.cloverAuthToken = ""

        // Guardar en SharedPreferences
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Mirrors the same values into default SharedPreferences with apply(), which writes
        // asynchronously. Removing clover_auth_token means a later SNPD attempt reads null and
        // pairs from scratch instead of reusing an old token.
        prefs.edit().apply {
            putBoolean("clover_enabled", true)
            putString("clover_connection_mode", "CLOUD")
            putString("clover_cloud_access_token", accessToken)
            putString("clover_cloud_merchant_id", merchantId)
            putString("clover_cloud_device_id", deviceId)
            putBoolean("clover_cloud_sandbox", sandbox)
            putString("clover_device_name", deviceName)
            // Limpiar config SNPD
            remove("clover_ip_address")
            remove("clover_auth_token")
            apply()
        }

        // merchantName is only logged and shown in the dialog; it is not stored.
        Log.d(TAG, "✅ Configuración Cloud guardada:")
        Log.d(TAG, "   Merchant: $merchantName")
        Log.d(TAG, "   Device ID: $deviceId")
        Log.d(TAG, "   Sandbox: $sandbox")

        // Actualizar método de pago
        PaymentMethodManager.getInstance(this).refreshAvailablePaymentMethods()

        // Habilitar botón y mostrar éxito
        binding.btnVincular.isEnabled = true
        binding.btnVincular.text = "Probar Conexión"

        // Mostrar mensaje de éxito
        val envName = if (sandbox) "SANDBOX (desarrollo)" else "PRODUCCIÓN"
        // Not cancelable, so the OK button is the only way to close the dialog, and it is also
        // what calls actualizarEstadoUI to show the new linked state.
        val alert = AlertDialog.Builder(this)
            .setTitle("Conexión Exitosa")
            .setMessage("Conectado a Clover Cloud\n\nComercio: $merchantName\nEntorno: $envName\n\nYa puede usar Clover como terminal de pago.\n\nNota: Cloud Pay Display NO incluye pantalla de cliente.")
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                actualizarEstadoUI()
            }
            .setCancelable(false)
            .create()
        Globales.showImmersiveAlertDialog(alert)
    }

    // ============================================================================================
    // MÉTODOS PARA SNPD (Red Local)
    // ============================================================================================

    private fun vincularDispositivoSNPD() {
        // Validar que no haya una prueba en curso
        if (testInProgress) {
            // Starting again would overwrite testCloverConnector and the timeout fields while the
            // first attempt is still live.
            Toast.makeText(this, "Ya hay una prueba de conexión en curso", Toast.LENGTH_SHORT).show()
            return
        }

        // Obtener y validar la IP
        val ipAddress = etIpAddress.text.toString().trim()
        val portStr = etPort.text.toString().trim()

        if (ipAddress.isEmpty()) {
            Toast.makeText(this, "Por favor ingrese la dirección IP primero", Toast.LENGTH_SHORT).show()
            return
        }

        val ipPattern = "^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$".toRegex()
        if (!ipPattern.matches(ipAddress)) {
            Toast.makeText(this, "Formato de IP inválido", Toast.LENGTH_SHORT).show()
            return
        }

        // A blank or non-numeric port field falls back to 12345; for example, "abc" becomes 12345
        // and "9090" stays 9090.
        val port = portStr.toIntOrNull() ?: 12345
        val deviceName = etDeviceName.text.toString().trim()

        // Mostrar requisitos previos
        Globales.showDialog(
            this@ConfiguracionCloverActivity,
            "Antes de vincular, asegúrese de:\n\n" +
                    "1. La app 'Secure Network Pay Display' esté iniciada en el Clover\n\n" +
                    "2. En la app, ir a Settings y DESTILDAR la opción 'Server is Secured'\n\n" +
                    "3. La app debe estar en modo desarrollo",
            "Requisitos previos"
        ) { result ->
            if (result) {
                // Confirmado, continuar con vinculación
                iniciarProcesoVinculacionSNPD(ipAddress, port, deviceName)
            }
        }
    }

    /**
     * Expects an already validated IP. testInProgress and the disabled button are set first to
     * block re-entry, and the timeout is armed before the coroutine starts, so a hang while
     * building or connecting still ends in mostrarErrorTimeout after 5000 ms.
     */
    private fun iniciarProcesoVinculacionSNPD(ipAddress: String, port: Int, deviceName: String) {
        // Marcar que hay una prueba en curso
        testInProgress = true
        binding.btnVincular.isEnabled = false
        binding.btnVincular.text = "Conectando..."

        // Log de inicio
        Log.d(TAG, "🔗 Iniciando vinculación SNPD a $ipAddress:$port")

        // Configurar timeout de 5 segundos
        timeoutHandler = Handler(Looper.getMainLooper())
        // Posted on the main looper, so it runs on the UI thread. It acts only while the attempt
        // is still flagged and no merchant name has arrived, which keeps a late timeout from
        // overriding a result that came first.
        timeoutRunnable = Runnable {
            if (testInProgress && merchantNameFromPairing == null) {
                Log.w(TAG, "⏱️ Timeout de conexión (5 segundos)")
                mostrarErrorTimeout()
            }
        }
        timeoutHandler?.postDelayed(timeoutRunnable!!, 5000) // 5 segundos

        // Configuration and connector creation run on Dispatchers.IO; every UI reaction in this
        // block switches to Dispatchers.Main first.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Cargar authToken guardado
                val authToken = PreferenceManager.getDefaultSharedPreferences(this@ConfiguracionCloverActivity)
                    .getString("clover_auth_token", null)

                // Log del tipo de conexión
                if (authToken != null) {
                    Log.d(TAG, "🔑 Usando authToken guardado para reconexión")
                } else {
                    Log.d(TAG, "🔐 Sin authToken guardado, se realizará emparejamiento")
                }

                // Crear configuración
                val configuration = CloverConnector.createWebSocketConfiguration(
                    this@ConfiguracionCloverActivity,
                    ipAddress,
                    port,
                    localPOS.cloverRemoteAppId,
                    authToken,
                    localPOS.cloverUseSSL,
                    PairingCodeHandler(this@ConfiguracionCloverActivity),
                    AuthTokenHandler(this@ConfiguracionCloverActivity)
                )

                // A null configuration or connector ends the attempt here, and the error task
                // receives the activity and runs on the main thread.
                if (configuration == null) {
                    withContext(Dispatchers.Main) {
                        ErrorConfiguracionTask(this@ConfiguracionCloverActivity).invoke()
                    }
                    return@launch
                }

                // Crear connector
                testCloverConnector = CloverConnector.createConnector(configuration)

                if (testCloverConnector == null) {
                    withContext(Dispatchers.Main) {
                        ErrorConectorTask(this@ConfiguracionCloverActivity).invoke()
                    }
                    return@launch
                }

                // Crear el listener como variable local
                val testListener = PairingTestListener(this@ConfiguracionCloverActivity, ipAddress, port, deviceName, testCloverConnector!!)

                // Configurar listener
                testCloverConnector?.addCloverConnectorListener(testListener)

                // Inicializar conexión
                testCloverConnector?.initializeConnection()

            } catch (e: Exception) {
                // Any exception thrown while building, registering or starting the connector lands
                // here, is logged on the IO thread, and is then handed to the error task on Main.
                Log.e(TAG, "❌ Error en prueba de conexión", e)
                withContext(Dispatchers.Main) {
                    ErrorExcepcionTask(this@ConfiguracionCloverActivity, e).invoke()
                }
            }
        }
    }

    /**
     * Muestra un diálogo con el código de emparejamiento para que el usuario lo ingrese en el Clover
     */
    fun showPairingDialog(pairingCode: String) {
        // A pairing code means the device answered, so the timeout is cancelled first.
        // runOnUiThread lets this method be called from any thread.
        cancelarTimeout() // Cancelar timeout cuando llegue pairing code

        runOnUiThread {
            // Skipped while the activity is finishing, so no dialog is attached to a closing
            // window.
            if (isFinishing) return@runOnUiThread

            // Cerrar diálogo anterior si existe
            pairingDialog?.dismiss()

            // Any earlier dialog was dismissed just above, so a repeated code replaces it instead
            // of stacking. Because it is not cancelable, Cancelar is the only way out, and it
            // tears down the test connector.
            pairingDialog = AlertDialog.Builder(this)
                .setTitle("Emparejamiento Clover")
                .setMessage("Ingrese este código en su dispositivo Clover:\n\n$pairingCode")
                .setCancelable(false)
                .setNegativeButton("Cancelar") { _, _ ->
                    cancelarPruebaConexion()
                }
                .create()

            pairingDialog?.let { Globales.showImmersiveAlertDialog(it) }
        }
    }


    /**
     * Maneja el éxito del emparejamiento y guarda el authToken
     */
    fun handlePairingSuccess(authToken: String) {
        // The token goes to both the clover_auth_token key, which iniciarProcesoVinculacionSNPD
        // reads on the next attempt, and localPOS.cloverAuthToken, which actualizarEstadoUI
        // checks. This method does not clear testInProgress or end the test.
        Log.d(TAG, "✅ Emparejamiento exitoso")

        // Guardar el auth token
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.edit().putString("clover_auth_token", authToken).apply()
        localPOS.cloverAuthToken = authToken

        // Cerrar diálogo de pairing si existe
        runOnUiThread {
            if (!isFinishing) {
                pairingDialog?.dismiss()
                Toast.makeText(this, "Emparejamiento exitoso", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Guarda la configuración SNPD en SharedPreferences
     */
    fun guardarConfiguracionSNPD(ipAddress: String, port: Int, deviceName: String, merchantName: String) {
        // Actualizar variables globales
        localPOS.cloverEnabled = true
        // Counterpart of the Cloud save: sets the SNPD fields and blanks the Cloud credentials in
        // localPOS, while cloverCloudSandbox is left untouched.
        localPOS.cloverConnectionMode = "SNPD"
        localPOS.cloverIpAddress = ipAddress
        localPOS.cloverPort = port
        // A blank device name falls back to the merchant name; for example, an empty field with
        // merchant "Tienda Centro" stores "Tienda Centro".
        localPOS.cloverDeviceName = deviceName.ifEmpty { merchantName }
        localPOS.cloverCloudAccessToken = ""
        localPOS.cloverCloudMerchantId = ""
        localPOS.cloverCloudDeviceId = ""

        // Guardar en SharedPreferences
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // clover_auth_token is not written here; it is kept as stored by handlePairingSuccess.
        prefs.edit().apply {
            putBoolean("clover_enabled", true)
            putString("clover_connection_mode", "SNPD")
            putString("clover_ip_address", ipAddress)
            putInt("clover_port", port)
            putString("clover_device_name", deviceName.ifEmpty { merchantName })
            // Limpiar config Cloud
            remove("clover_cloud_access_token")
            remove("clover_cloud_merchant_id")
            remove("clover_cloud_device_id")
            apply()
        }

        Log.d(TAG, "✅ Configuración SNPD guardada:")
        Log.d(TAG, "   IP: $ipAddress")
        Log.d(TAG, "   Puerto: $port")
        Log.d(TAG, "   Comercio: $merchantName")

        // Actualizar método de pago
        PaymentMethodManager.getInstance(this).refreshAvailablePaymentMethods()

        // Mostrar mensaje de éxito
        mostrarExitoVinculacion(merchantName)
    }

    /**
     * Clears the in-progress flag and disposes the test connector before showing the dialog. The
     * linked state is redrawn only when OK is pressed.
     */
    private fun mostrarExitoVinculacion(merchantName: String) {
        testInProgress = false
        binding.btnVincular.isEnabled = true
        binding.btnVincular.text = "Vincular Dispositivo"

        // Limpiar el conector de prueba
        limpiarConectorPrueba()

        val alert = AlertDialog.Builder(this)
            .setTitle("Vinculación Exitosa")
            .setMessage("Dispositivo Clover vinculado exitosamente\n\nComercio: $merchantName\n\nYa puede usar Clover como terminal de pago.")
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                actualizarEstadoUI()
            }
            .setCancelable(false)
            .create()
        Globales.showImmersiveAlertDialog(alert)
    }


    /**
     * Nothing changes until the user confirms. Afterwards the mode is SNPD and cloverEnabled is
     * false, so actualizarEstadoUI reports not linked and unlocks the toggle and fields. The
     * clover_port key is not removed and keeps its last value.
     */
    private fun desvincularDispositivo() {
        val modeText = if (localPOS.cloverConnectionMode == "CLOUD") "Cloud" else "SNPD"

        Globales.showDialog(
            this,
            "¿Está seguro de que desea desvincular este dispositivo Clover?\n\n" +
            "Modo actual: $modeText\n\n" +
            "Deberá configurarlo nuevamente para usarlo.",
            "Desvincular Clover"
        ) { result ->
            if (result) {
                // Limpiar TODA la configuración
                localPOS.cloverEnabled = false
                localPOS.cloverConnectionMode = "SNPD"
                localPOS.cloverAuthToken = ""
                localPOS.cloverIpAddress = ""
                localPOS.cloverCloudAccessToken = ""
                localPOS.cloverCloudMerchantId = ""
                localPOS.cloverCloudDeviceId = ""
                localPOS.cloverCloudSandbox = false
                localPOS.cloverDeviceName = ""

                // Guardar en SharedPreferences
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                prefs.edit().apply {
                    putBoolean("clover_enabled", false)
                    putString("clover_connection_mode", "SNPD")
                    remove("clover_auth_token")
                    remove("clover_ip_address")
                    remove("clover_cloud_access_token")
                    remove("clover_cloud_merchant_id")
                    remove("clover_cloud_device_id")
                    remove("clover_cloud_sandbox")
                    remove("clover_device_name")
                    apply()
                }

                Toast.makeText(this, "Dispositivo desvinculado", Toast.LENGTH_SHORT).show()

                // Actualizar método de pago
                PaymentMethodManager.getInstance(this).refreshAvailablePaymentMethods()

                // Actualizar UI
                actualizarEstadoUI()
            }
        }
    }


    /**
     * Returns the screen to idle and disposes the connector before offering Reintentar.
     */
    private fun mostrarErrorTimeout() {
        cancelarTimeout()
        testInProgress = false
        binding.btnVincular.isEnabled = true
        binding.btnVincular.text = "Vincular Dispositivo"

        // Cerrar diálogo de pairing si existe
        pairingDialog?.dismiss()

        // Limpiar conector
        limpiarConectorPrueba()

        val alert = AlertDialog.Builder(this)
            .setTitle("Timeout de Conexión")
            .setMessage("No se pudo conectar con el dispositivo Clover.\n\nVerifique que:\n\n" +
                    "• La app 'Secure Network Pay Display' esté iniciada en el Clover\n\n" +
                    "• La opción 'Server is Secured' esté DESTILDADA en Settings\n\n" +
                    "• La IP y puerto sean correctos\n\n" +
                    "• Ambos dispositivos estén en la misma red")
            .setPositiveButton("Reintentar") { dialog, _ ->
                dialog.dismiss()
                // Reintentar conexión usando los mismos datos del formulario
                val ipAddress = etIpAddress.text.toString().trim()
                // Retry reads the current form values, so edits made since the first attempt are
                // used, with the same 12345 fallback for the port.
                val port = etPort.text.toString().toIntOrNull() ?: 12345
                val deviceName = etDeviceName.text.toString().trim()
                iniciarProcesoVinculacionSNPD(ipAddress, port, deviceName)
            }
            .setNegativeButton("Cancelar", null)
            .setCancelable(false)
            .create()
        Globales.showImmersiveAlertDialog(alert)
    }

    /**
     * Public entry for reporting a failure message. Unlike the timeout path, it keeps the test
     * connector until OK is pressed.
     */
    fun mostrarErrorConexion(mensaje: String) {
        cancelarTimeout()
        testInProgress = false
        binding.btnVincular.isEnabled = true
        binding.btnVincular.text = "Vincular Dispositivo"

        // Cerrar diálogo si existe
        pairingDialog?.dismiss()

        val alert = AlertDialog.Builder(this)
            .setTitle("Error de Vinculación")
            .setMessage(mensaje)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                limpiarConectorPrueba()
            }
            .setCancelable(false)
            .create()
        Globales.showImmersiveAlertDialog(alert)
    }

    /**
     * Runs from the pairing dialog's Cancelar button; the timeout is removed first so it cannot
     * fire after the reset.
     */
    private fun cancelarPruebaConexion() {
        cancelarTimeout()
        testInProgress = false
        binding.btnVincular.isEnabled = true
        binding.btnVincular.text = "Vincular Dispositivo"
        limpiarConectorPrueba()
        Toast.makeText(this, "Vinculación cancelada", Toast.LENGTH_SHORT).show()
    }

    /**
     * Safe to repeat: after the first call both fields are null, so later calls from the success,
     * error, cancel or onDestroy paths do nothing.
     */
    fun cancelarTimeout() {
        timeoutRunnable?.let { timeoutHandler?.removeCallbacks(it) }
        timeoutHandler = null
        timeoutRunnable = null
    }

    /**
     * Exceptions from dispose are logged rather than rethrown, so callers such as onDestroy carry
     * on.
     */
    private fun limpiarConectorPrueba() {
        try {
            testCloverConnector?.dispose()
            testCloverConnector = null
        } catch (e: Exception) {
            Log.e(TAG, "Error limpiando conector de prueba", e)
        }
    }

    /**
     * The timeout is removed first so its runnable cannot run against a destroyed activity. The
     * dialog is dismissed and the test connector released before super.onDestroy.
     */
    override fun onDestroy() {
        cancelarTimeout()
        pairingDialog?.dismiss()
        pairingDialog = null
        limpiarConectorPrueba()
        super.onDestroy()
    }

}
