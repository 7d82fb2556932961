package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.caja.NuevoMovimientoDeCajaActivity
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.nfc.NFCSupervisorActivity
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * VentasTabletActivity - Actividad principal de ventas con interfaz para tablets
 *
 * Hereda de BaseActivity. Gestiona la eliminación de renglones de venta (con motivo
 * opcional según mostrador o mesas) y la solicitud de código de supervisor por NFC,
 * escáner de Clover, escáner de MercadoPago Point o cámara ZXing.
 */

class VentasTabletActivity : BaseActivity() {

   lateinit var buscadorProductos: EditText

    lateinit var ventaViewModel: VentaViewModel

    // Variable para almacenar el item pendiente de eliminación desde popup
    private var itemPendienteEliminarPopup: RengVentas? = null
    private var pendingPopupDeleteMotivo = false

    // Variables para almacenar operaciones de eliminación pendientes después del AlertDialog
    var pendingSwipeDeleteViewHolder: RecyclerView.ViewHolder? = null
    var pendingSwipeDeleteDirection: Int? = null
    var pendingDeletePosition: Int? = null
    
    // Funciones para ejecutar operaciones pendientes después de que se cierre el diálogo
    private fun ejecutarDeleteButton() {
        // Both pending fields are read and cleared before acting, so a second close of the dialog
        // finds nothing pending and cannot repeat the deletion.
        val position = pendingDeletePosition
        pendingDeletePosition = null
        // The position was saved before the dialog and the list may have changed since, so it is
        // checked against the current size before use. A stale or missing position deletes nothing
        // and only refreshes totals.
        if (position != null && position >= 0 && position < ventaViewModel.renglones.size) {
            // Si los motivos de eliminación están habilitados según el modo, mostrar diálogo
            if (LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador && LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
                dialogoMotivoEliminarPorPosicion(position)
            } else if (LocalPOS.getLocalPOS().usarMotivosEliminacionMesas && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                dialogoMotivoEliminarPorPosicion(position)
            } else {
                // Si no están habilitados, eliminar directamente
                eliminarItemPorPosicion(position)
                // Re-enfocar buscador de productos solo cuando se completa la eliminación
                if (!buscadorProductos.isFocused) {
                    buscadorProductos.requestFocus()
                }
            }
        } else {
            Log.w("IPosPrinterTestDemo", "No hay operación de delete pendiente")
            // Totals are still recalculated, so the screen stays consistent even when nothing was
            // deleted.
            actualizarPromocionesYTotales()
        }
    }
    
    private fun ejecutarPopupDelete() {
        val item = itemPendienteEliminarPopup
        // Whether a reason is required was decided when the popup opened and is not re-evaluated
        // here.
        val requiereMotivo = pendingPopupDeleteMotivo
        itemPendienteEliminarPopup = null
        pendingPopupDeleteMotivo = false
        
        if (item != null) {
            // The item is looked up again because its earlier index may have shifted. indexOf
            // matches by equality and returns the first match, or -1 if the item was already
            // removed.
            val posicion = ventaViewModel.renglones.indexOf(item)
            if (posicion >= 0) {
                if (requiereMotivo) {
                    // Mostrar diálogo de motivo
                    dialogoMotivoEliminarPorPosicion(posicion)
                } else {
                    // Eliminar directamente
                    eliminarItemPorPosicion(posicion)
                    // Re-enfocar buscador de productos
                    if (!buscadorProductos.isFocused) {
                        buscadorProductos.requestFocus()
                    }
                }
            } else {
                Log.w("IPosPrinterTestDemo", "No se encontró el item en la lista de renglones")
                actualizarPromocionesYTotales()
            }
        } else {
            Log.w("IPosPrinterTestDemo", "No hay item pendiente de eliminación desde popup")
            actualizarPromocionesYTotales()
        }
    }
    
    private fun ejecutarSwipeDelete() {
        val viewHolder = pendingSwipeDeleteViewHolder
        val direction = pendingSwipeDeleteDirection
        pendingSwipeDeleteViewHolder = null
        pendingSwipeDeleteDirection = null
        
        // Both the view holder and the direction are needed, because eliminar and
        // dialogoMotivoEliminar take the pair.
        if (viewHolder != null && direction != null) {
            // Si los motivos de eliminación están habilitados según el modo, mostrar diálogo
            if (LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador && LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
                dialogoMotivoEliminar(viewHolder, direction)
            } else if (LocalPOS.getLocalPOS().usarMotivosEliminacionMesas && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                dialogoMotivoEliminar(viewHolder, direction)
            } else {
                // Si no están habilitados, eliminar directamente
                eliminar(viewHolder, direction)
                // Re-enfocar buscador de productos
                if (!buscadorProductos.isFocused) {
                    buscadorProductos.requestFocus()
                }
            }
        } else {
            Log.w("IPosPrinterTestDemo", "No hay operación de swipe-delete pendiente")
            actualizarPromocionesYTotales()
        }
    }

    /**
     * Solicita código de supervisor antes de abrir Nuevo Movimiento de Caja
     * Usa NFC si está disponible, sino usa el escáner del dispositivo o la cámara
     */
    internal fun solicitarCodigoSupervisorMovCaja() {
        Log.d("IPosPrinterTestDemo", "Solicitando código de supervisor para Nuevo Movimiento de Caja")

        if (nfcSupervisorDisponible()) {
            // Usar NFC
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor")
            val intent = Intent(this, NFCSupervisorActivity::class.java)
            // NFC and camera results come back through activity results. Request codes 1009 and
            // 1008 tell this cash-movement flow apart from the Analytics flow, which uses 1030 and
            // 1010.
            startActivityForResult(intent, 1009)
        } else {
            // Clover and MP Point do not return an activity result. Their scanners call
            // validarCodigoYAbrirNuevoMovCaja directly from a callback.
            when {
                Globales.esClover(this) -> {
                    Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
                    iniciarEscaneoCloverMovCaja()
                }
                Globales.esMercadoPagoPoint(this) -> {
                    Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
                    iniciarEscaneoMPPointMovCaja()
                }
                else -> {
                    Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
                    val intent = Intent(this, ScannerActivity::class.java)
                    intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
                    startActivityForResult(intent, 1008)
                }
            }
        }
    }

    /**
     * Inicia el escaneo de código de supervisor con Clover
     */
    private fun iniciarEscaneoCloverMovCaja() {
        try {
            // setInterface replaces any earlier listener. The flow that set it last receives the
            // next barcode, and only onBarcodeResult is handled here.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para MovCaja")
                    // The scanner callback may arrive off the main thread. Validation is therefore
                    // started from the UI thread, where the error toasts also show.
                    runOnUiThread {
                        validarCodigoYAbrirNuevoMovCaja(barcode)
                    }
                }

                override fun onCloverPaymentCompleted() {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onShowSupervisorCodeDialog() {}
                override fun onPrepararVenta() {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
            })
            // The listener is set before registering and starting the scan, so the first barcode
            // reaches this flow.
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inicia el escaneo de código de supervisor con MercadoPago Point
     */
    private fun iniciarEscaneoMPPointMovCaja() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(this, { barcode ->
                Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point para MovCaja")
                runOnUiThread {
                    validarCodigoYAbrirNuevoMovCaja(barcode)
                }
            }, { error ->
                Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                runOnUiThread {
                    Toast.makeText(this, "Error: $error", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Valida el código de supervisor y abre Nuevo Movimiento de Caja si es válido
     */
    private fun validarCodigoYAbrirNuevoMovCaja(codigoEscaneado: String) {
        Log.d("IPosPrinterTestDemo", "Validando código de supervisor para MovCaja")

        // Validation runs on the IO dispatcher because it may block. lifecycleScope cancels it if
        // the activity is destroyed before it finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            // The second value is the supervisor on success. On failure it is the message to show,
            // or null to fall back to the generic invalid-code text.
            val (esValido, supervisor) = Globales.validarCodigoSupervisor(this@VentasTabletActivity,
                codigoEscaneado,
                "actMovManualCaja"
            )

            runOnUiThread {
                if (esValido) {
                    Log.d("IPosPrinterTestDemo", "Código válido, supervisor: $supervisor")
                    Toast.makeText(this@VentasTabletActivity, "Supervisor validado: $supervisor", Toast.LENGTH_SHORT).show()
                    val intent = Intent(this@VentasTabletActivity, NuevoMovimientoDeCajaActivity::class.java)
                    // The cash-movement screen opens only after a valid code, with request code
                    // 18.
                    startActivityForResult(intent, 18)
                } else {
                    Log.w("IPosPrinterTestDemo", "Código no válido: $supervisor")
                    Toast.makeText(this@VentasTabletActivity,
                        supervisor ?: getString(R.string.codigo_supervisor_invalido),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Solicita código de supervisor antes de abrir analytics
     * Usa NFC si está disponible, sino usa el escáner del dispositivo o la cámara
     */
    internal fun solicitarCodigoSupervisorAnalytics() {
        Log.d("IPosPrinterTestDemo", "Solicitando código de supervisor para Analytics")

        if (nfcSupervisorDisponible()) {
            // Usar NFC
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Analytics)")
            val intent = Intent(this, NFCSupervisorActivity::class.java)
            // These request codes must stay distinct from 1009 and 1008 so results are routed to
            // Analytics rather than to the cash movement.
            startActivityForResult(intent, 1030)
        } else {
            when {
                Globales.esClover(this) -> {
                    Log.d("IPosPrinterTestDemo", "Usando escáner de Clover (Analytics)")
                    iniciarEscaneoCloverAnalytics()
                }
                Globales.esMercadoPagoPoint(this) -> {
                    Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point (Analytics)")
                    iniciarEscaneoMPPointAnalytics()
                }
                else -> {
                    Log.d("IPosPrinterTestDemo", "Usando cámara ZXing (Analytics)")
                    val intent = Intent(this, ScannerActivity::class.java)
                    intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
                    startActivityForResult(intent, 1010)
                }
            }
        }
    }

    /**
     * Inicia el escaneo de código de supervisor con Clover para Analytics
     */
    private fun iniciarEscaneoCloverAnalytics() {
        try {
            // This listener replaces the cash-movement one, so a scan started here opens
            // Analytics.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover para Analytics")
                    runOnUiThread {
                        validarCodigoYAbrirAnalytics(barcode)
                    }
                }

                override fun onCloverPaymentCompleted() {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onShowSupervisorCodeDialog() {}
                override fun onPrepararVenta() {}
                override fun onAuthenticateAlternative(pin: String) {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(e: String) {}
                override fun onAuthTaskExcept(e: String) {}
                override fun onAuthTaskIOExcept(e: String) {}
            })
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover para Analytics", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

}
