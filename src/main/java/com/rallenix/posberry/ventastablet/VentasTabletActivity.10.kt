package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.comentarios.ComentariosActivity
import com.rallenix.posberry.comentarios.ComentariosTabletActivity
import com.rallenix.posberry.familias.FamiliasActivity
import com.rallenix.posberry.familias.FamiliasTabletActivity
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.nfc.NFCSupervisorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sales screen whose line deletions need a supervisor code first, read by NFC, Clover, MP Point or
 * the camera depending on the device.
 */
class VentasTabletActivity : BaseActivity() {

    internal lateinit var buscadorProductos: EditText
    private var sw600dp_land: androidx.constraintlayout.widget.ConstraintLayout? = null
    private var sw840dp_land: androidx.constraintlayout.widget.ConstraintLayout? = null
    private var ventas_land: androidx.constraintlayout.widget.ConstraintLayout? = null
    private lateinit var ventaViewModel: com.rallenix.posberry.ventas.VentaViewModel

    // Posición pendiente de eliminación tras validar código de supervisor
    private var pendingDeletePosition: Int? = null

    // Item/estado pendiente de eliminación desde popup de comandas (validado con código de supervisor)
    var itemPendienteEliminarPopup: com.rallenix.posberry.ventas.RengVentas? = null
    /**
     * Travels with itemPendienteEliminarPopup and goes back to false whenever that item is
     * cleared.
     */
    var pendingPopupDeleteMotivo: Boolean = false

    // Estado pendiente de eliminación por swipe tras validar código de supervisor
    private var pendingSwipeDeleteViewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder? = null
    /**
     * Both swipe fields are set to null together on every failure path, so neither is left over
     * for the next swipe.
     */
    private var pendingSwipeDeleteDirection: Int? = null

    fun abrirActivityFamilias() {
        // When all three landscape layouts are null, the phone screen opens; if any one is
        // present, the tablet screen opens.
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, FamiliasActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, FamiliasTabletActivity::class.java)
            startActivity(intent)
        }
    }

    fun abrirActivityComentarios() {
        // Same layout test as abrirActivityFamilias, so both screens pick the same phone or tablet
        // variant.
        if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
            val intent = Intent(this, ComentariosActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, ComentariosTabletActivity::class.java)
            startActivity(intent)
        }
    }

    private fun validarCodigoYEjecutarDeleteButton(codigoEscaneado: String) {
        android.util.Log.d("IPosPrinterTestDemo", "Validando código de supervisor para delete-button")
        // Validation runs on the IO dispatcher; everything that touches views or the view model is
        // posted back with runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            val (isValid, errorMessage) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actEliminarRenglon"
            )

            runOnUiThread {
                if (isValid) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código válido, ejecutando eliminación: $errorMessage")
                    // The position is read and then cleared before use, so a second scan cannot
                    // delete the same row again.
                    val position =
                    pendingDeletePosition
                    pendingDeletePosition = null
                    // The list may have changed during validation, so a stale or negative position
                    // is dropped instead of deleted.
                    if (position != null && position >= 0 && position < ventaViewModel.renglones.size) {
                        // At the counter (mesaSeleccionada == 0) and at a table (> 0), a separate
                        // flag decides whether a reason is asked for. When it is, the reason
                        // dialog takes over and the direct deletion below is skipped.
                        if ((LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador
                            )
                            && LocalPOS.getLocalPOS().mesaSeleccionada == 0
                        ) {
                            dialogoMotivoEliminarPorPosicion(position)
                            return@runOnUiThread
                        }
                        if ((LocalPOS.getLocalPOS().usarMotivosEliminacionMesas
                            )
                            && LocalPOS.getLocalPOS().mesaSeleccionada > 0
                        ) {
                            dialogoMotivoEliminarPorPosicion(position)
                            return@runOnUiThread
                        }
                        eliminarItemPorPosicion(position)
                        if (!buscadorProductos.isFocused) buscadorProductos.requestFocus()
                    } else {
                        // Resetear la operación si no hay información válida
                        android.util.Log.w("IPosPrinterTestDemo", "No hay operación de delete pendiente")
                        actualizarPromocionesYTotales()
                    }
                } else {
                    android.util.Log.w("IPosPrinterTestDemo", "Código no válido: $errorMessage")
                    // If no message comes back, the generic invalid-code text is shown.
                    Toast.makeText(
                        this@VentasTabletActivity,
                        errorMessage ?: getString(R.string.codigo_supervisor_invalido),
                        Toast.LENGTH_LONG
                    ).show()
                    pendingDeletePosition = null
                    actualizarPromocionesYTotales() // Resetear para poder intentar de nuevo
                }
            }
        }
    }
    private fun validarCodigoYEjecutarPopupDelete(codigoEscaneado: String) {
        android.util.Log.d("IPosPrinterTestDemo", "Validando código de supervisor para popup eliminar")
        lifecycleScope.launch(Dispatchers.IO) {
            val (isValid, errorMessage) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actEliminarRenglon"
            )
            runOnUiThread {
                if (isValid) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código válido, ejecutando eliminación desde popup: $errorMessage")
                    // Snapshot both popup values and clear them before acting, so this validation
                    // uses them once.
                    val item = itemPendienteEliminarPopup
                    val usarMotivo = pendingPopupDeleteMotivo
                    itemPendienteEliminarPopup = null
                    pendingPopupDeleteMotivo = false
                    if (item != null) {
                        // The item is found again by indexOf because rows may have moved or been
                        // removed since the popup opened. A result of -1 means it is gone.
                        val index = ventaViewModel.renglones.indexOf(item)
                        if (index >= 0) {
                            // Whether to ask for a reason was decided when the popup was opened
                            // and is not checked again here.
                            if (usarMotivo) dialogoMotivoEliminarPorPosicion(index)
                            else {
                                eliminarItemPorPosicion(index)
                                if (!buscadorProductos.isFocused) buscadorProductos.requestFocus()
                            }
                        } else {
                            android.util.Log.w("IPosPrinterTestDemo", "No se encontró el item en la lista de renglones")
                            actualizarPromocionesYTotales()
                        }
                    } else {
                        android.util.Log.w("IPosPrinterTestDemo", "No hay item pendiente de eliminación desde popup")
                        actualizarPromocionesYTotales()
                    }
                } else {
                    android.util.Log.w("IPosPrinterTestDemo", "Código no válido: $errorMessage")
                    Toast.makeText(this@VentasTabletActivity, errorMessage ?: getString(R.string.codigo_supervisor_invalido), Toast.LENGTH_LONG).show()
                    itemPendienteEliminarPopup = null
                    pendingPopupDeleteMotivo = false
                    actualizarPromocionesYTotales()
                }
            }
        }
    }

    private fun iniciarEscaneoSupervisorParaSwipeDelete() {
        android.util.Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para swipe-delete")

        // Scanner choice is tried in order: NFC, Clover, MP Point, then the camera. Request codes
        // 1016 (NFC) and 1007 (camera) tell the returned results apart.
        if (nfcSupervisorDisponible()) {
            android.util.Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Swipe Delete)")
            val intent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(intent, 1016)
        } else if (Globales.esClover(this)) {
            android.util.Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverParaSwipeDelete()
        } else if (Globales.esMercadoPagoPoint(this)) {
            android.util.Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointParaSwipeDelete()
        } else {
            // Para cámara (ZXing), usar ScannerActivity
            android.util.Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            val intent = Intent(this, ScannerActivity::class.java).apply {
                putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            }
            startActivityForResult(intent, 1007)
        }
    }

    private fun iniciarEscaneoCloverParaSwipeDelete() {
        try {
            // Only onBarcodeResult acts here. The other callbacks are left empty because this
            // listener is used only for the supervisor scan.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onCloverPaymentCompleted() {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onPrepararVenta() {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onShowSupervisorCodeDialog() {}
                override fun onBarcodeResult(barcode: String) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para swipe-delete")
                    // The barcode is handed to validation on the UI thread.
                    runOnUiThread {
                        validarCodigoYEjecutarSwipeDelete(barcode)
                    }
                }
            })
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            android.util.Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            pendingSwipeDeleteViewHolder = null
            pendingSwipeDeleteDirection = null
            actualizarPromocionesYTotales()
        }
    }

    private fun iniciarEscaneoMPPointParaSwipeDelete() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { barcode: String ->
                    android.util.Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para swipe-delete")
                    runOnUiThread {
                        validarCodigoYEjecutarSwipeDelete(barcode)
                    }
                },
                { error: String ->
                    android.util.Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                        pendingSwipeDeleteViewHolder = null
                        pendingSwipeDeleteDirection = null
                        actualizarPromocionesYTotales()
                    }
                }
            )
        } catch (e: Exception) {
            android.util.Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            pendingSwipeDeleteViewHolder = null
            pendingSwipeDeleteDirection = null
            actualizarPromocionesYTotales()
        }
    }

    companion object {
        /**
         * Held in the companion object, so all instances of this activity share it.
         */
        var printerStatus: Int = 0
    }
}
