package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.ivaventas.IVAVentas
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.ventas.RengVentas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    /**
     * Delete request held while the supervisor scan runs asynchronously. Every scan failure path
     * below resets it to null.
     */
    var itemPendienteEliminarPopup: RengVentas? = null
    /**
     * List row awaiting supervisor approval. It is cleared, with a totals refresh, when the scan
     * cannot start or reports an error.
     */
    private var pendingDeletePosition: Int? = null
    /**
     * Paired with itemPendienteEliminarPopup. Both are reset together on popup scan failures.
     */
    var pendingPopupDeleteMotivo: Boolean = false

    /**
     * Supervisor scan that gates the IVAVentas screen. No pending state belongs to this flow, so
     * its error paths only log and show a Toast.
     */
    private fun iniciarEscaneoMPPointIVAVentas() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { codigoEscaneado ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point")
                    // Validation and Toasts are posted to the UI thread, whatever thread the
                    // scanner callback arrives on.
                    runOnUiThread {
                        validarCodigoYAbrirIVAVentas(codigoEscaneado)
                    }
                },
                { error ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
    
    // ========== FUNCIONES DE ESCANEO SEPARADAS ==========

    /**
     * Inicia escaneo de código desde Clover para el botón Eliminar del ListView
     * CONFIGURACIÓN: Esta función NO debe iniciar MP Point
     */
    private fun iniciarEscaneoCloverParaDeleteButton() {
        try {
            // Only onBarcodeResult does anything. The other callbacks stay empty because this
            // handler exists just to receive the scanned code.
            val cloverInterface = object : Clover.CloverInterface {
                override fun onPrepararVenta() {}

                override fun onShowSupervisorCodeDialog() {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onCloverPaymentCompleted() {}
                override fun onAbrirActivityCobrarGenerico() {}

                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para delete-button")
                    runOnUiThread {
                        validarCodigoYEjecutarDeleteButton(barcode)
                    }
                }
            }
            // The handler is set before registering and starting the scan, so the first result
            // already goes to the delete-button validation.
            Clover.setInterface(cloverInterface)
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            // Clearing the pending row and recomputing totals leaves the list as if the delete had
            // never been requested. The success path keeps the position set for
            // validarCodigoYEjecutarDeleteButton.
            pendingDeletePosition = null
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Inicia escaneo de código desde MP Point para el botón Eliminar del ListView
     */
    private fun iniciarEscaneoMPPointParaDeleteButton() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { codigoEscaneado ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para delete-button")
                    runOnUiThread {
                        validarCodigoYEjecutarDeleteButton(codigoEscaneado)
                    }
                },
                { error ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                        // Same reset as the startup failure, posted to the UI thread like the
                        // success path.
                        pendingDeletePosition = null
                        actualizarPromocionesYTotales()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            pendingDeletePosition = null
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Inicia escaneo de código desde Clover para eliminar desde el popup
     * CONFIGURACIÓN: Esta función NO debe iniciar MP Point
     */
    private fun iniciarEscaneoCloverParaPopupEliminar() {
        try {
            val cloverInterface = object : Clover.CloverInterface {
                override fun onPrepararVenta() {}

                override fun onShowSupervisorCodeDialog() {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onCloverPaymentCompleted() {}
                override fun onAbrirActivityCobrarGenerico() {}

                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para popup eliminar")
                    runOnUiThread {
                        validarCodigoYEjecutarPopupDelete(barcode)
                    }
                }
            }
            // Set before the scan starts, so the result reaches the popup-delete validation.
            Clover.setInterface(cloverInterface)
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            // Both popup fields are reset together, so a later scan cannot act on a stale item or
            // flag.
            itemPendienteEliminarPopup = null
            pendingPopupDeleteMotivo = false
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Inicia escaneo de código desde MP Point para eliminar desde el popup
     */
    private fun iniciarEscaneoMPPointParaPopupEliminar() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { codigoEscaneado ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para popup eliminar")
                    runOnUiThread {
                        validarCodigoYEjecutarPopupDelete(codigoEscaneado)
                    }
                },
                { error ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                        itemPendienteEliminarPopup = null
                        pendingPopupDeleteMotivo = false
                        actualizarPromocionesYTotales()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            itemPendienteEliminarPopup = null
            pendingPopupDeleteMotivo = false
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Valida código escaneado para abrir Activity de Recibos
     */
    private fun validarCodigoYAbrirRecibos(codigoEscaneado: String) {
        Log.d("IPosPrinterTestDemo", "Validando código de supervisor")
        // Supervisor validation runs on Dispatchers.IO. The result returns through runOnUiThread
        // for the Toast and navigation. Because it runs in lifecycleScope, the coroutine is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            // IVAVentas uses the same "actVerVentas" key, so one supervisor check grants both
            // screens.
            val (esValido, nombreSupervisor) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actVerVentas"
            )
            runOnUiThread {
                if (esValido) {
                    Log.d("IPosPrinterTestDemo", "Código válido, supervisor: $nombreSupervisor")
                    Toast.makeText(this@VentasTabletActivity, "Supervisor validado: $nombreSupervisor", Toast.LENGTH_SHORT).show()
                    abrirActivityRecibos()
                } else {
                    Log.w("IPosPrinterTestDemo", "Código no válido: $nombreSupervisor")
                    // On failure, the second value is shown as the error text. The generic
                    // invalid-code string covers a null.
                    val mensajeError = nombreSupervisor ?: getString(R.string.codigo_supervisor_invalido)
                    Toast.makeText(this@VentasTabletActivity, mensajeError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
    
    /**
     * Valida código escaneado para abrir Activity de IVAVentas
     */
    private fun validarCodigoYAbrirIVAVentas(codigoEscaneado: String) {
        Log.d("IPosPrinterTestDemo", "Validando código de supervisor")
        // Same IO-then-UI pattern as validarCodigoYAbrirRecibos, with the same key and error
        // fallback.
        lifecycleScope.launch(Dispatchers.IO) {
            val (esValido, nombreSupervisor) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actVerVentas"
            )
            runOnUiThread {
                if (esValido) {
                    Log.d("IPosPrinterTestDemo", "Código válido, supervisor: $nombreSupervisor")
                    Toast.makeText(this@VentasTabletActivity, "Supervisor validado: $nombreSupervisor", Toast.LENGTH_SHORT).show()

                    val intent = Intent(this@VentasTabletActivity, IVAVentas::class.java)
                    startActivity(intent)
                } else {
                    Log.w("IPosPrinterTestDemo", "Código no válido: $nombreSupervisor")
                    val mensajeError = nombreSupervisor ?: getString(R.string.codigo_supervisor_invalido)
                    Toast.makeText(this@VentasTabletActivity, mensajeError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

}
