/*
 * Lets the operator pick a Mercado Pago Point Plus device and set its operating mode, or unlink
 * it. The device list comes from MercadoPagoPointPlus. Choosing a device saves its extracted id in
 * default shared preferences and in LocalPOS, then refreshes PaymentMethodManager. onCreate wires
 * the mode toggle and buttons, then calls cargarDispositivos, which fills the shared devicesList
 * in the background and attaches a ListPopupWindow to the device field. Configuring goes through
 * mostrarDialogoConfirmacion and then ejecutarPatch, which sends modoSeleccionado. The unlink
 * buttons send "STANDALONE". Each of these reads the device field's current text.
 */
package com.rallenix.posberry.configuracion

import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityConfiguracionMercadoPagoPointPlusBinding
import com.rallenix.posberry.mercadopago.MercadoPagoPointPlus
import com.rallenix.posberry.payment.PaymentMethodManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfiguracionMercadoPagoPointPlusActivity : BaseActivity() {

    private lateinit var binding: ActivityConfiguracionMercadoPagoPointPlusBinding
    /**
     * Its displayed text is passed unchanged to patchDevice as the device, and "<Ninguna>" is
     * treated as no selection.
     */
    lateinit var devices: AutoCompleteTextView
    /**
     * Filled in place by obtenerDevices and backed by the adapter, so item positions from either
     * click listener index straight into it.
     */
    val devicesList = mutableListOf<String>()

    // Popup con la lista de dispositivos, anclado al campo de selección
    private lateinit var listPopupWindow: ListPopupWindow

    // Declaración de variables de componentes
    private lateinit var tilDevices: TextInputLayout
    private lateinit var toggleModoOperacion: MaterialButtonToggleGroup
    private lateinit var btnModoCajero: MaterialButton
    private lateinit var btnModoKiosko: MaterialButton

    /**
     * Holds "PDV" or "SELF_SERVICE". It starts as "PDV" to match the cashier button checked by
     * default, and both mostrarDialogoConfirmacion and ejecutarPatch read it.
     */
    var modoSeleccionado = "PDV"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfiguracionMercadoPagoPointPlusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.topAppBar)

        // Inicialización de vistas
        tilDevices = findViewById(R.id.tilDevices)
        devices = findViewById(R.id.devices)

        // Selector de Modo de Operación
        toggleModoOperacion = findViewById(R.id.toggleModoOperacion)
        btnModoCajero = findViewById(R.id.btnModoCajero)
        btnModoKiosko = findViewById(R.id.btnModoKiosko)

        // Checked before the listener is attached, so no event fires for the default and
        // modoSeleccionado keeps its initial "PDV".
        btnModoCajero.isChecked = true  // Selecciona la opción por defecto
        // Only check events change the mode. An uncheck event is ignored, so the last checked
        // button's mode stays in effect.
        toggleModoOperacion.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // Any id other than the two buttons falls back to "PDV".
                modoSeleccionado = when (checkedId) {
                    R.id.btnModoCajero -> "PDV"           // Modo PDV
                    R.id.btnModoKiosko -> "SELF_SERVICE"  // Modo Kiosko
                    else -> "PDV"
                }
                Log.d("MP_POINT", "Modo seleccionado: $modoSeleccionado")
            }
        }

        binding.btnRecargar.setOnClickListener {
            cargarDispositivos()
        }

        // Handles the field's built-in dropdown. After a successful load cargarDispositivos
        // removes that adapter, and selections then arrive through the popup listener, which
        // repeats these same save steps.
        devices.setOnItemClickListener { _, _, position, _ ->
            val selectedDevice = devicesList[position]

            // ✅ EXTRAER SOLO EL ID DEL DISPOSITIVO
            val deviceId = MercadoPagoPointPlus.extractDeviceId(selectedDevice)

            // apply writes asynchronously. LocalPOS is updated next so the running app sees the
            // new id without rereading preferences.
            PreferenceManager.getDefaultSharedPreferences(this@ConfiguracionMercadoPagoPointPlusActivity)
                .edit()
                .putString("mpPointPlusDevice", deviceId)
                .apply()

            LocalPOS.getLocalPOS().mpPointPlusDevice = deviceId

            Log.d("MP_POINT", "Device ID guardado (limpio): $deviceId")

            // ✅ ACTUALIZAR LA LISTA DE MEDIOS DISPONIBLES EN EL CARRITO
            val paymentManager = PaymentMethodManager.getInstance(this@ConfiguracionMercadoPagoPointPlusActivity)
            // Recomputes the payment methods offered in the cart now that the selected device has
            // changed.
            paymentManager.refreshAvailablePaymentMethods()
        }

        binding.btnConfirmar.setOnClickListener {
            mostrarDialogoConfirmacion()
        }

        binding.btnCancelar.setOnClickListener {
            // Nothing is selected, so the click is ignored without feedback, unlike
            // btnDesasociarNuevo, which shows a toast.
            if(devices.text.toString() == "<Ninguna>") return@setOnClickListener

            CoroutineScope(Dispatchers.Main).launch {
                Log.d("MP_POINT", devices.text.toString())
                val (success, message) =
                    MercadoPagoPointPlus.patchDevice(devices.text.toString(), "STANDALONE")
                // Success gets a fixed text. On failure the text returned by patchDevice is shown,
                // or a generic error if that text is empty.
                val mensaje = if (success) "Mercado Pago Point Plus desasociado." else if (message.isEmpty()) "Error al desasociar." else message
                Toast.makeText(this@ConfiguracionMercadoPagoPointPlusActivity, mensaje, Toast.LENGTH_LONG).show()
            }
        }

        // Botón de recargar con icono
        findViewById<MaterialButton>(R.id.btnRecargarIcono).setOnClickListener {
            cargarDispositivos()
        }

        // Botón configurar
        findViewById<MaterialButton>(R.id.btnConfigurarNuevo).setOnClickListener {
            mostrarDialogoConfirmacion()
        }

        // Botón desasociar
        findViewById<MaterialButton>(R.id.btnDesasociarNuevo).setOnClickListener {
            if (devices.text.toString() == "<Ninguna>") {
                Toast.makeText(this, "Seleccione un dispositivo", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            CoroutineScope(Dispatchers.Main).launch {
                Log.d("MP_POINT", "Desasociando: ${devices.text}")
                val (success, message) =
                    MercadoPagoPointPlus.patchDevice(devices.text.toString(), "STANDALONE")
                val mensaje = if (success) {
                    "Mercado Pago Point desasociado exitosamente.\n\n⚠️ IMPORTANTE: Reinicie el dispositivo Point."
                } else if (message.isEmpty()) {
                    "Error al desasociar el dispositivo."
                } else {
                    message
                }

                // Uses the same result dialog as ejecutarPatch, with the title chosen by success
                // and the message by the rules above.
                val dialog = AlertDialog.Builder(this@ConfiguracionMercadoPagoPointPlusActivity)
                    .setTitle(if (success) R.string.mp_configuracion_exitosa else R.string.mp_error)
                    .setMessage(mensaje)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                Globales.showImmersiveAlertDialog(dialog)
            }
        }

        // Loads the list once on start; both reload buttons call the same method again.
        cargarDispositivos()
    }

// --- MÉTODOS DE APOYO ---

    private fun mostrarDialogoConfirmacion() {
        // Maps the mode to a title and message pair; any unexpected value gets the generic
        // change-confirmation texts.
        val (titulo, mensaje) = when (modoSeleccionado) {
            "PDV" -> Pair(
                getString(R.string.confirmar_modo_cajero_titulo),
                getString(R.string.confirmar_modo_cajero_mensaje)
            )
            "SELF_SERVICE" -> Pair(
                getString(R.string.confirmar_modo_kiosko_titulo),
                getString(R.string.confirmar_modo_kiosko_mensaje)
            )
            else -> Pair(
                getString(R.string.mp_confirmar_cambio),
                getString(R.string.mp_confirmar_cambio_mensaje)
            )
        }

        // The patch runs only when the callback reports confirmed as true; cancelling does
        // nothing.
        Globales.showDialog(this, mensaje, titulo) { confirmed ->
            if (confirmed) {
                ejecutarPatch()
            }
        }
    }


    private fun ejecutarPatch() {
        // Launched in lifecycleScope, so the work is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            // Logging para depuración
            Log.d("MP_POINT", "Dispositivo seleccionado: ${devices.text}")
            Log.d("MP_POINT", "Modo seleccionado: $modoSeleccionado")

            // The request runs on the IO dispatcher. The pair is read as a Boolean success flag
            // and a message string, and the code resumes on the main thread.
            val (success, message) = withContext(Dispatchers.IO) {
                MercadoPagoPointPlus.patchDevice(devices.text.toString(), modoSeleccionado)
            }

            Log.d("MP_POINT", "Resultado de patchDevice: success=$success, message=$message")

            // Obtener nombre del modo para mensaje
            val modoNombre = when (modoSeleccionado) {
                "PDV" -> getString(R.string.modo_cajero_nombre)
                "SELF_SERVICE" -> getString(R.string.modo_kiosko_nombre)
                else -> modoSeleccionado
            }

            // For example, success with "PDV" formats modo_configurado_exito with the cashier-mode
            // name, while a failure with an empty message formats modo_configurado_error with it.
            val finalMessage = if (success) {
                getString(R.string.modo_configurado_exito, modoNombre)
            } else if (message.isEmpty()) {
                getString(R.string.modo_configurado_error, modoNombre)
            } else {
                message
            }

            val dialog = AlertDialog.Builder(this@ConfiguracionMercadoPagoPointPlusActivity)
                .setTitle(if (success) R.string.mp_configuracion_exitosa else R.string.mp_error)
                .setMessage(finalMessage)
                .setPositiveButton(android.R.string.ok, null)
                .create()
            Globales.showImmersiveAlertDialog(dialog)
        }
    }


    private fun cargarDispositivos() {
        // Cleared before fetching so a reload does not append duplicates. The previous adapter
        // wraps this same list.
        devicesList.clear()
        // The bearer is set from the stored access token just before the request.
        MercadoPagoPointPlus.bearer = LocalPOS.getLocalPOS().mpAccess_token

        CoroutineScope(Dispatchers.Main).launch {

            // Ejecutamos la petición en un hilo IO (fondo)
            // y esperamos el resultado (true/false)
            val exito = withContext(Dispatchers.IO) {
                // Fills devicesList and returns true or false for success.
                MercadoPagoPointPlus.obtenerDevices(devicesList)
            }

            // De vuelta en el hilo PRINCIPAL (Main)
            // Aquí validamos el resultado, pero NO mostramos mensajes al usuario
            if (exito) {
                // Opción A: Si la petición fue exitosa
                Log.d("ConfiguracionMPP", "Dispositivos obtenidos: $devicesList")

                // Creamos adaptador y ListPopupWindow
                val adapter = ArrayAdapter(this@ConfiguracionMercadoPagoPointPlusActivity, android.R.layout.simple_dropdown_item_1line, devicesList)
                // A new popup and adapter are built on every successful load, replacing the
                // earlier one.
                listPopupWindow = ListPopupWindow(this@ConfiguracionMercadoPagoPointPlusActivity)
                listPopupWindow.setAdapter(adapter)
                listPopupWindow.anchorView = devices
                // Spans the screen minus 40 pixels, so a 1080-pixel-wide display gives 1040.
                listPopupWindow.width = resources.displayMetrics.widthPixels - 40 // margen

                // Elimina el dropdown original (para evitar doble anclaje)
                devices.setAdapter(null)
                // Mostrar siempre el popup al tocar el campo
                devices.setOnClickListener {
                    listPopupWindow.show()
                }

                // Selección en la lista personalizada
                listPopupWindow.setOnItemClickListener { _, _, position, _ ->
                    val selectedDevice = devicesList[position]

                    // The field shows the full list entry, while only the extracted id is saved
                    // below.
                    devices.setText(selectedDevice)
                    listPopupWindow.dismiss()

                    // ✅ EXTRAER Y GUARDAR SOLO EL ID DEL DISPOSITIVO
                    val deviceId = MercadoPagoPointPlus.extractDeviceId(selectedDevice)

                    PreferenceManager.getDefaultSharedPreferences(this@ConfiguracionMercadoPagoPointPlusActivity)
                        .edit()
                        .putString("mpPointPlusDevice", deviceId)
                        .apply()

                    LocalPOS.getLocalPOS().mpPointPlusDevice = deviceId
                    Log.d("MP_POINT", "Device ID guardado (limpio): $deviceId")

                    // ✅ ACTUALIZAR LA LISTA DE MEDIOS DISPONIBLES EN EL CARRITO
                    val paymentManager = PaymentMethodManager.getInstance(this@ConfiguracionMercadoPagoPointPlusActivity)
                    paymentManager.refreshAvailablePaymentMethods()
                }

                // Preselección desde localPOS
                if (LocalPOS.getLocalPOS().mpPointPlusDevice.isNotEmpty()) {
                    val deviceGuardado = LocalPOS.getLocalPOS().mpPointPlusDevice
                    // Buscar el item completo que comienza con el ID guardado
                    val itemCompleto = devicesList.firstOrNull { it.startsWith(deviceGuardado) }
                    if (itemCompleto != null) {
                        // Passing false sets the text without triggering filtering.
                        devices.setText(itemCompleto, false)
                        Log.d("MP_POINT", "Device preseleccionado: $itemCompleto")
                    }
                }
            } else {
                // Opción B: Si hubo error, solo lo registramos en el Log (silencioso)
                Log.e("ConfiguracionMPP", "Error obteniendo dispositivos (silencioso)")
            }
        }
    }

}
