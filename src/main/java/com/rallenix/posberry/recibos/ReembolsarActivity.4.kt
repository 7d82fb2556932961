package com.rallenix.posberry.recibos

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.nfc.NFCSupervisorActivity
import com.rallenix.posberry.ventastablet.ScannerActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReembolsarActivity : BaseActivity() {

    private lateinit var ventasDao: VentasDao

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
     * Swallowing it lets onDestroy run whether or not usbReceiver was ever registered.
     */
    private fun tryUnregisterReceiver(receiver: android.content.BroadcastReceiver) {
        try { unregisterReceiver(receiver) } catch (e: IllegalArgumentException) { }
    }

    /**
     * The animation is dismissed and the receiver unregistered before super.onDestroy(), while the
     * activity is still valid.
     */
    override fun onDestroy() {
        Globales.dismissAnimacion()
        tryUnregisterReceiver(usbReceiver)
        super.onDestroy()
    }

    // ViewModel
    lateinit var reembolsarViewModel: ReembolsarViewModel

    /**
     * Scanner choice follows a fixed priority: NFC (when enabled), then Clover, then MP Point,
     * then the camera. Each path ends in validarCodigoYReembolsar, either directly or through an
     * activity result.
     */
    fun solicitarCodigoSupervisor() {
        Log.d("Reembolsar", "Solicitando código de supervisor")

        // Verificar si NFC está disponible
        if (nfcSupervisorDisponible()) {
            Log.d("Reembolsar", "Usando NFC para código de supervisor")
            iniciarEscaneoNFC()
        } else if (Globales.esClover(this)) {
            Log.d("Reembolsar", "Usando escáner de Clover")
            Toast.makeText(
                this,
                getString(R.string.escanee_codigo_supervisor),
                Toast.LENGTH_LONG
            ).show()
            iniciarEscaneoClover()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("Reembolsar", "Usando escáner de MP Point")
            Toast.makeText(
                this,
                getString(R.string.escanee_codigo_supervisor),
                Toast.LENGTH_LONG
            ).show()
            iniciarEscaneoMPPoint()
        } else {
            Log.d("Reembolsar", "Usando cámara ZXing")
            Toast.makeText(
                this,
                getString(R.string.escanee_codigo_supervisor),
                Toast.LENGTH_LONG
            ).show()
            iniciarEscaneoCamara()
        }
    }

    /**
     * Only onBarcodeResult matters here. The other interface methods are required but left empty.
     */
    private fun iniciarEscaneoClover() {
        try {
            com.rallenix.posberry.clover.Clover.setInterface(object :
                com.rallenix.posberry.clover.Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("Reembolsar", "Código escaneado en Clover: $barcode")
                    // The barcode callback is not guaranteed to arrive on the main thread, so
                    // validation is started from the UI thread.
                    runOnUiThread {
                        validarCodigoYReembolsar(barcode)
                    }
                }

                // Métodos requeridos por la interfaz (vacíos aquí)
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onPrepararVenta() {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onCloverPaymentCompleted() {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onShowSupervisorCodeDialog() {}
            })
            com.rallenix.posberry.clover.Clover.registerBarcodeScanner(this)
            com.rallenix.posberry.clover.Clover.barcodeStartScan()
            Log.d("Reembolsar", "Escáner Clover iniciado")
        } catch (e: Exception) {
            Log.e("Reembolsar", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
            findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
        }
    }

    private fun iniciarEscaneoMPPoint() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { barcode ->
                    Log.d("Reembolsar", "Código supervisor escaneado en MP Point: $barcode")
                    runOnUiThread {
                        validarCodigoYReembolsar(barcode)
                    }
                },
                { error ->
                    Log.e("Reembolsar", "Error escaneando código supervisor en MP Point: $error")
                    // The error callback also touches views, so it switches to the UI thread
                    // before showing the toast and re-enabling the buttons.
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                        findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
                        findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("Reembolsar", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
            findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
        }
    }

    private fun iniciarEscaneoCamara() {
        try {
            val intent = Intent(this, ScannerActivity::class.java)
            // SCAN_MODE tells ScannerActivity which kind of code to read. The scanned value comes
            // back under request code 1001.
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, 1001)
        } catch (e: Exception) {
            Log.e("Reembolsar", "Error iniciando cámara", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
            findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
        }
    }

    private fun iniciarEscaneoNFC() {
        try {
            val nfcActivityIntent = Intent(this, NFCSupervisorActivity::class.java)
            // The NFC result comes back under request code 1002, kept distinct from the camera's
            // 1001.
            startActivityForResult(nfcActivityIntent, 1002)
        } catch (e: Exception) {
            Log.e("Reembolsar", "Error iniciando NFC", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
            findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
        }
    }

    /**
     * NFC is used only when both conditions hold: the "cashless_enabled" preference is on (default
     * false) and the device reports NFC hardware.
     */
    private fun nfcSupervisorDisponible(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)
        val nfcAvailable = Globales.tieneNFC(this)
        return cashlessEnabled && nfcAvailable
    }

    private fun validarCodigoYReembolsar(codigoEscaneado: String) {
        Log.d("Reembolsar", "Validando código de supervisor: $codigoEscaneado")

        // The supervisor check runs on Dispatchers.IO. The result is then handled on the UI
        // thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val (acceso, supervisor) = Globales.validarCodigoSupervisor(
                this@ReembolsarActivity,
                codigoEscaneado,
                "actReembolsar"
            )

            runOnUiThread {
                if (acceso) {
                    Log.d("Reembolsar", "Código válido, supervisor: $supervisor")
                    Toast.makeText(
                        this@ReembolsarActivity,
                        "Supervisor validado: $supervisor",
                        Toast.LENGTH_SHORT
                    ).show()

                    // Proceder con el reembolso en background para no bloquear main
                    lifecycleScope.launch(Dispatchers.IO) {
                        verificarReembolsosPreviosYContinuar()
                    }
                } else {
                    Log.w("Reembolsar", "Código no válido: $supervisor")
                    Toast.makeText(
                        this@ReembolsarActivity,
                        supervisor ?: getString(R.string.codigo_supervisor_invalido),
                        Toast.LENGTH_LONG
                    ).show()

                    // Reactivar botones
                    findViewById<ButtonSound>(R.id.buttonReembolsar)?.let { it.isEnabled = true }
                    findViewById<ButtonSound>(R.id.buttonDevolucionVenta)?.let { it.isEnabled = true }
                }
            }
        }
    }

    // Si la venta ya tiene notas de crédito asociadas, pide confirmación antes de reembolsar
    suspend fun verificarReembolsosPreviosYContinuar() {
        // With no loaded sale there is nothing to check against, so the refund proceeds without a
        // confirmation prompt.
        val venta = reembolsarViewModel.venta
        if (venta == null) {
            runOnUiThread { reembolsar() }
            return
        }
        // This is a database query, so it must run off the main thread. Callers launch it on
        // Dispatchers.IO.
        val notasCredito = ventasDao.buscarNotasDeCreditoRelacionadas(
            venta.idtipodoc,
            venta.idpv,
            venta.idnumdoc
        )
        if (notasCredito.isEmpty()) {
            runOnUiThread { reembolsar() }
        } else {
            // Each credit note is listed as "idpv-idnumdoc", one per line. For example, two notes
            // give "3-120\n3-121", and the count 2 goes into the message.
            val listaNC = notasCredito.joinToString("\n") { nc -> "${nc.idpv}-${nc.idnumdoc}" }
            val mensaje = getString(
                R.string.refund_already_exists_message,
                notasCredito.size,
                listaNC
            )
            // reembolsar is always invoked on the UI thread. Here it runs only if the user
            // confirms the dialog.
            runOnUiThread {
                Globales.showDialog(
                    this,
                    mensaje,
                    getString(R.string.refund_already_exists_title)
                ) { confirmado ->
                    if (confirmado) {
                        reembolsar()
                    }
                }
            }
        }
    }

}
