/*
 * Opens the cash drawer, first asking for a supervisor code when one is needed.
 * solicitarAperturaCajon checks on an IO coroutine whether a code is needed. It then either starts
 * a scanner for the device (Clover, MercadoPago Point or the camera) or goes straight to
 * ejecutarAperturaCajon. Each scanned code goes through validarCodigoYAbrir, which checks it off
 * the main thread and then opens the drawer. The camera path returns through the host's
 * onActivityResult, so the host must forward that result to handleActivityResult with the same
 * callback. Opening picks a driver from the default printer's settings, and every outcome ends in
 * a Toast and either onCajonAbierto or onError.
 */
package com.rallenix.posberry.caja

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.hasar.ImpresoraFiscal
import com.rallenix.posberry.impresoras.ESCPOSPrinter
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.ventastablet.ScannerActivity
import com.clover.sdk.cashdrawer.CashDrawers
import com.imin.library.IminSDKManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Helper para manejar la apertura de cajón con validación de supervisor
 */
object AperturaCajonHelper {
    private const val TAG = "AperturaCajonHelper"
    /**
     * Request code for the camera scan. handleActivityResult claims only results that carry this
     * code, so the host activity must not use 2001 for any other request.
     */
    private const val REQUEST_CODE_SUPERVISOR_CAJON = 2001

    /**
     * Callers get outcomes here. Calls made from this object are posted with runOnUiThread, except
     * the direct onError in handleActivityResult, which runs on the caller's thread. A cancelled
     * camera scan triggers none of these methods.
     */
    interface AperturaCajonCallback {
        fun onCajonAbierto()
        fun onError(error: String)
        fun onCodigoSupervisorRequerido()
    }

    /**
     * Inicia el proceso de apertura de cajón
     * Verifica si se necesita código de supervisor y lo solicita si es necesario
     */
    fun solicitarAperturaCajon(
        activity: Activity,
        callback: AperturaCajonCallback? = null
    ) {
        Log.d(TAG, "Solicitando apertura de cajón")

        // Host activities that are not AppCompatActivity get no callback at all, because
        // lifecycleScope is needed for the coroutine below.
        if (activity !is AppCompatActivity) {
            return
        }

        // The coroutine is tied to the activity's lifecycle. If the activity is destroyed during
        // the lookup, the coroutine is cancelled and no callback fires.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val necesitaCodigo = Globales.necesitaCodigoSupervisor(activity)

            // Back on the main thread, because the next steps show Toasts, start scanners or
            // activities, and call the callback.
            activity.runOnUiThread {
                if (necesitaCodigo) {
                    Log.d(TAG, "Código de supervisor requerido")
                    // Fired before the scanner starts, so the caller knows a code is pending
                    // before any scan result can arrive.
                    callback?.onCodigoSupervisorRequerido()
                    solicitarCodigoSupervisor(activity, callback)
                } else {
                    Log.d(TAG, "No requiere código de supervisor")
                    ejecutarAperturaCajon(activity, callback)
                }
            }
        }
    }

    /**
     * Solicita escaneo de código de supervisor según el dispositivo
     */
    private fun solicitarCodigoSupervisor(
        activity: Activity,
        callback: AperturaCajonCallback?
    ) {
        Toast.makeText(activity, R.string.escanee_codigo_supervisor_para_abrir_cajon, Toast.LENGTH_LONG).show()

        // The checks run in order: Clover first, then MercadoPago Point, and the camera for every
        // other device.
        when {
            Globales.esClover(activity) -> {
                iniciarEscaneoClover(activity, callback)
            }
            Globales.esMercadoPagoPoint(activity) -> {
                iniciarEscaneoMPPoint(activity, callback)
            }
            else -> {
                iniciarEscaneoCamara(activity, callback)
            }
        }
    }

    /**
     * Escaneo para Clover
     */
    private fun iniciarEscaneoClover(
        activity: Activity,
        callback: AperturaCajonCallback?
    ) {
        try {
            // Only onBarcodeResult does anything here. The other members are empty, so Clover
            // events other than a barcode are ignored while this listener is set.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d(TAG, "Código escaneado en Clover: $barcode")
                    // Validation is posted to the main thread because validarCodigoYAbrir shows
                    // Toasts and launches from lifecycleScope.
                    activity.runOnUiThread {
                        validarCodigoYAbrir(activity, barcode, callback)
                    }
                }

                override fun onAuthTaskOk() {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onCloverPaymentCompleted() {}
                override fun onPrepararVenta() {}
                override fun onShowSupervisorCodeDialog() {}
            })
            // The listener is set and the scanner registered before the scan starts, so a result
            // that arrives at once already has a receiver.
            Clover.registerBarcodeScanner(activity)
            Clover.barcodeStartScan()
            Log.d(TAG, "Escáner Clover iniciado")
        } catch (e: Exception) {
            Log.e(TAG, "Error iniciando escáner Clover", e)
            callback?.onError("Error: ${e.message}")
        }
    }

    /**
     * Escaneo para MercadoPago Point
     */
    private fun iniciarEscaneoMPPoint(
        activity: Activity,
        callback: AperturaCajonCallback?
    ) {
        try {
            // Scan results and scan errors both arrive through the lambdas, each posted to the
            // main thread. The catch handles only a failure to start the scanner.
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                activity = activity,
                onCodeScanned = { barcode ->
                    Log.d(TAG, "Código escaneado en MP Point: $barcode")
                    activity.runOnUiThread {
                        validarCodigoYAbrir(activity, barcode, callback)
                    }
                },
                onError = { error ->
                    Log.e(TAG, "Error escaneando en MP Point: $error")
                    activity.runOnUiThread {
                        callback?.onError("Error al escanear: $error")
                    }
                }
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error iniciando escáner MP Point", e)
            callback?.onError("Error: ${e.message}")
        }
    }

    /**
     * Escaneo con cámara (fallback)
     */
    private fun iniciarEscaneoCamara(
        activity: Activity,
        callback: AperturaCajonCallback?
    ) {
        try {
            val intent = Intent(activity, ScannerActivity::class.java).apply {
                // Tells ScannerActivity which scan this is. The code comes back in the result
                // Intent under the key "BARCODE".
                putExtra("SCAN_MODE", "SUPERVISOR_CAJON")
            }
            // The result goes to the host activity, not to this object, and the callback is not
            // stored. The host must pass a callback again to handleActivityResult.
            activity.startActivityForResult(intent, REQUEST_CODE_SUPERVISOR_CAJON)
        } catch (e: Exception) {
            Log.e(TAG, "Error iniciando cámara", e)
            callback?.onError("Error: ${e.message}")
        }
    }

    /**
     * Valida el código escaneado y ejecuta la apertura de cajón si es válido
     */
    private fun validarCodigoYAbrir(
        activity: Activity,
        codigoEscaneado: String,
        callback: AperturaCajonCallback?
    ) {
        Log.d(TAG, "Validando código para apertura de cajón: $codigoEscaneado")

        // Same guard as in solicitarAperturaCajon: without an AppCompatActivity, the scanned code
        // is dropped without any callback.
        if (activity !is AppCompatActivity) {
            return
        }

        activity.lifecycleScope.launch(Dispatchers.IO) {
            // The second element of the pair is treated as the supervisor's name on success. On
            // failure it is treated as an error message, which may be null.
            val (esValido, nombreSupervisor) = Globales.validarCodigoSupervisor(activity, codigoEscaneado)

            activity.runOnUiThread {
                if (esValido) {
                    Log.d(TAG, "Código válido, abriendo cajón")
                    Toast.makeText(activity, "Supervisor validado: $nombreSupervisor", Toast.LENGTH_SHORT).show()
                    // A valid code leads straight to the opening, with no second check of whether
                    // a code is required.
                    ejecutarAperturaCajon(activity, callback)
                } else {
                    Log.w(TAG, "Código no válido: $nombreSupervisor")
                    // When the message is null, the Toast shows the localized string while the
                    // callback gets the literal "Código inválido", so the two texts can differ.
                    val mensaje = nombreSupervisor ?: activity.getString(R.string.codigo_supervisor_invalido)
                    Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show()
                    callback?.onError(nombreSupervisor ?: "Código inválido")
                }
            }
        }
    }

    /**
     * Ejecuta la apertura física del cajón
     * Soporta: iMin, impresoras fiscales Hasar, ESC/POS por WiFi e impresora interna Clover
     */
    private fun ejecutarAperturaCajon(
        activity: Activity,
        callback: AperturaCajonCallback?
    ) {
        try {
            Log.d(TAG, "Ejecutando apertura de cajón")

            // Obtener configuración de la impresora predeterminada
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            // The default printer is the first configured printer whose id equals the "printer"
            // preference. If nothing matches, the method takes the error branch below.
            val impresora = LocalPOS.getLocalPOS().impresoras.find {
                it.id == prefs.getString("printer", "")
            }

            if (impresora == null) {
                Log.w(TAG, "No hay impresora configurada")
                Toast.makeText(activity, "No hay impresora configurada", Toast.LENGTH_SHORT).show()
                callback?.onError("No hay impresora configurada")
                return
            }

            Log.d(TAG, "Tipo de impresora: ${impresora.sTipo}, Conexión: ${impresora.sConexion}")
            Log.d(TAG, "Impresora tiene apertura de cajón habilitada: ${impresora.bAbrirCajonDeDinero}")

            // Verificar si la impresora tiene habilitada la apertura de cajón
            if (!impresora.bAbrirCajonDeDinero) {
                Log.w(TAG, "Apertura de cajón no habilitada para esta impresora")
                Toast.makeText(
                    activity,
                    "Apertura de cajón no habilitada para esta impresora",
                    Toast.LENGTH_LONG
                ).show()
                callback?.onError("Apertura de cajón no habilitada para esta impresora")
                return
            }

            // Lógica para iMin
            if (Globales.esIMIN()) {
                Log.d(TAG, "Abriendo cajón con dispositivo iMin")
                abrirCajonImin(activity, callback)
                return
            }

            // Lógica para Impresora Clover Interna
            if (impresora.sTipo == "interna"
                || impresora.sTipo == "Default Clover Printer"
                || impresora.sConexion.equals("interna", ignoreCase = true)) {
                Log.d(TAG, "Abriendo cajón con impresora Clover interna")
                abrirCajonClover(activity, callback)
                return
            }

            // Lógica para ESC/POS
            if (impresora.sTipo.contains("ESC/POS", ignoreCase = true)) {
                Log.d(TAG, "Abriendo cajón con impresora ESC/POS")
                abrirCajonESCPOS(activity, impresora, callback)
                return
            }

            // Lógica para Impresoras Fiscales (Hasar, etc.)
            if (impresora.sTipo.contains("Hasar", ignoreCase = true) || impresora.sTipo.contains("Fiscal", ignoreCase = true)) {
                Log.d(TAG, "Abriendo cajón con impresora fiscal Hasar")
                // Success is reported right after the call without looking at any result. Only a
                // thrown exception reaches the error path.
                ImpresoraFiscal.abrirCajonDinero()
                mostrarMensajeExito(activity, callback)
                return
            }

            // Tipo desconocido - intentar con fiscal por defecto
            Log.d(TAG, "Tipo de impresora desconocido: ${impresora.sTipo}, intentando con impresora fiscal")
            // Any type not matched above falls through to the fiscal printer. For example, a type
            // of "Epson" opens through ImpresoraFiscal and reports success.
            ImpresoraFiscal.abrirCajonDinero()
            mostrarMensajeExito(activity, callback)

        } catch (e: Exception) {
            Log.e(TAG, "Error abriendo cajón", e)
            Toast.makeText(activity, "Error al abrir cajón: ${e.message}", Toast.LENGTH_SHORT).show()
            callback?.onError("Error al abrir cajón: ${e.message}")
        }
    }

    /**
     * Abre el cajón usando el SDK de iMin
     */
    private fun abrirCajonImin(
        activity: Activity,
        callback: AperturaCajonCallback?
    ) {
        try {
            Log.d(TAG, "Intentando abrir cajón usando SDK de iMin")

            // No return value is checked. Success is reported unless this call throws.
            IminSDKManager.opencashBox(activity)

            Log.d(TAG, "Cajón de dinero abierto exitosamente en iMin")
            mostrarMensajeExito(activity, callback)

        } catch (e: Exception) {
            Log.e(TAG, "Error al abrir cajón con iMin SDK", e)
            Toast.makeText(activity, "Error al abrir cajón: ${e.message}", Toast.LENGTH_SHORT).show()
            callback?.onError("Error al abrir cajón: ${e.message}")
        }
    }

    /**
     * Abre el cajón usando el SDK nativo de Clover
     */
    private fun abrirCajonClover(
        activity: Activity,
        callback: AperturaCajonCallback?
    ) {
        try {
            Log.d(TAG, "Intentando abrir cajón usando SDK de Clover")

            val cashDrawers = CashDrawers(activity)
            // Every drawer listed is popped, and a single success message covers them all. An
            // empty list is treated as an error.
            val drawers = cashDrawers.list()

            if (drawers.isNotEmpty()) {
                for (drawer in drawers) {
                    drawer.pop()
                    Log.d(TAG, "Cajón de dinero abierto exitosamente en Clover")
                }
                mostrarMensajeExito(activity, callback)
            } else {
                Log.w(TAG, "No se encontraron cajones de dinero conectados en Clover")
                Toast.makeText(activity, "No se encontraron cajones de dinero conectados", Toast.LENGTH_SHORT).show()
                callback?.onError("No se encontraron cajones de dinero conectados")
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error al abrir cajón con Clover SDK", e)
            Toast.makeText(activity, "Error al abrir cajón: ${e.message}", Toast.LENGTH_SHORT).show()
            callback?.onError("Error al abrir cajón: ${e.message}")
        }
    }

    /**
     * Abre el cajón usando una impresora ESC/POS
     * Solo se soporta la apertura manual con conexión WiFi
     */
    private fun abrirCajonESCPOS(
        activity: Activity,
        impresora: ImpresoraConfig,
        callback: AperturaCajonCallback?
    ) {
        // Without an AppCompatActivity the method returns without reporting anything, and the
        // caller has already returned too.
        val activityCasted = activity as? androidx.appcompat.app.AppCompatActivity
        if (activityCasted == null) return

        activityCasted.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Uppercasing lets "WiFi", "wifi" and "WIFI" all pass the comparison below.
                val tipoConexion = impresora.sConexion.uppercase()

                // Manual opening needs both a WIFI connection and a non-empty address. For
                // example, a printer on "USB" ends here with onError.
                if (tipoConexion != "WIFI" || impresora.sWIFI.isEmpty()) {
                    Log.w(TAG, "Tipo de conexión no soportado para apertura manual: ${impresora.sConexion}")
                    activityCasted.runOnUiThread {
                        Toast.makeText(
                            activity,
                            "Tipo de conexión no soportado: ${impresora.sConexion}. Solo WiFi está disponible para apertura manual.",
                            Toast.LENGTH_LONG
                        ).show()
                        callback?.onError("Tipo de conexión no soportado")
                    }
                    return@launch
                }

                Log.d(TAG, "Conectando a impresora WiFi: ${impresora.sWIFI}")
                // The sWIFI value is passed to ESCPOSPrinter as the printer's address.
                val printer = ESCPOSPrinter(impresora.sWIFI)

                // Conectar y abrir cajón
                if (printer.connect()) {
                    val resultado = printer.openCashDrawer()
                    Log.d(TAG, "Resultado apertura cajón ESC/POS: $resultado")
                    printer.disconnect()

                    activityCasted.runOnUiThread {
                        if (resultado) {
                            mostrarMensajeExito(activity, callback)
                        } else {
                            Toast.makeText(activity, "No se pudo abrir el cajón", Toast.LENGTH_SHORT).show()
                            callback?.onError("No se pudo abrir el cajón")
                        }
                    }
                } else {
                    activityCasted.runOnUiThread {
                        Toast.makeText(activity, "No se pudo conectar a la impresora", Toast.LENGTH_SHORT).show()
                        callback?.onError("No se pudo conectar a la impresora")
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error al abrir cajón ESC/POS", e)
                activityCasted.runOnUiThread {
                    Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    callback?.onError("Error: ${e.message}")
                }
            }
        }
    }

    /**
     * Muestra mensaje de éxito al abrir cajón
     */
    private fun mostrarMensajeExito(
        activity: Activity,
        callback: AperturaCajonCallback?
    ) {
        // Every success branch funnels through here, so the Toast always comes before
        // onCajonAbierto.
        Toast.makeText(activity, R.string.cajon_abierto, Toast.LENGTH_SHORT).show()
        callback?.onCajonAbierto()
        Log.d(TAG, "Cajón abierto exitosamente")
    }

    /**
     * Maneja el resultado del escaneo desde onActivityResult
     * Debe ser llamado desde la Activity que usa este helper
     */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity,
        callback: AperturaCajonCallback?
    ): Boolean {
        // Returns true for this request code whatever the outcome, including a cancel, so the host
        // can skip its own handling of the result.
        if (requestCode == REQUEST_CODE_SUPERVISOR_CAJON) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing data Intent or a missing "BARCODE" extra both give null, which leads
                // to the "not read" error path.
                val barcode = data?.getStringExtra("BARCODE")
                if (barcode != null) {
                    Log.d(TAG, "Código escaneado con cámara: $barcode")
                    validarCodigoYAbrir(activity, barcode, callback)
                } else {
                    Log.w(TAG, "No se recibió código de barras")
                    Toast.makeText(activity, R.string.codigo_no_leido, Toast.LENGTH_SHORT).show()
                    callback?.onError("No se recibió código")
                }
            } else {
                // A cancel gives neither a Toast nor a callback, so callers waiting on the
                // callback hear nothing.
                Log.d(TAG, "Escaneo cancelado")
            }
            return true // Indica que el resultado fue manejado
        }
        return false // El resultado no era para este helper
    }
}
