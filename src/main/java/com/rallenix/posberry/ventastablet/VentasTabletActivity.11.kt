package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.analytics.AnalyticsActivity
import com.rallenix.posberry.caja.NuevoMovimientoDeCajaActivity
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.ivaventas.IVAVentas
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.nfc.NFCSupervisorActivity
import com.rallenix.posberry.ventas.RengVentas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity para la vista de Ventas en tablet
 */
class VentasTabletActivity : BaseActivity() {

    companion object {
        var printerStatus: Int = 0
    }

    internal lateinit var buscadorProductos: EditText

    // Variables para operaciones pendientes que requieren autorización
    internal var pendingSwipeDeleteViewHolder: RecyclerView.ViewHolder? = null
    internal var pendingSwipeDeleteDirection: Int? = null
    internal var pendingDeletePosition: Int? = null
    private var itemPendienteEliminarPopup: RengVentas? = null
    internal var pendingSupervisorAction: SupervisorAction? = null

    /**
     * Enum para identificar qué acción requiere validación de código de supervisor.
     * NFC se usa automáticamente si la acción lo permite y está disponible.
     */
    enum class SupervisorAction(val permiso: String, val permitirNFC: Boolean = true) {
        /**
         * permiso is the permission key passed to validarCodigoSupervisor. Several actions share
         * "actVerVentas", so one authorised supervisor can open any of them.
         */
        VER_VENTAS("actVerVentas"),
        IVA_VENTAS("actVerVentas"),
        ANALYTICS("actVerVentas"),
        MOV_CAJA("actMovManualCaja"),
        /**
         * Row deletions never accept NFC. They always go to a scanner or the camera, even when NFC
         * is enabled.
         */
        DELETE_BUTTON("actEliminarRenglon", false),  // NO permitir NFC
        POPUP_DELETE("actEliminarRenglon", false),  // NO permitir NFC
        SWIPE_DELETE("actEliminarRenglon", false)   // NO permitir NFC
    }

    /**
     * Valida el código de supervisor ingresado y ejecuta la eliminación
     */
    private fun validarCodigoYEjecutarSwipeDelete(codigoEscaneado: String) {
        android.util.Log.d("IPosPrinterTestDemo", "Validando código de supervisor para swipe-delete")

        // The code is checked on the IO dispatcher. Reading and clearing the pending fields
        // happens only inside runOnUiThread, so UI code never sees them half-cleared.
        lifecycleScope.launch(Dispatchers.IO) {
            val (valido, nombre) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigoEscaneado,
                "actEliminarRenglon"
            )

            runOnUiThread {
                if (valido) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código válido, ejecutando eliminación: $nombre")

                    // Both pending values are copied and then cleared before acting, so a second
                    // validation that arrives later finds nothing pending and cannot delete the
                    // row again.
                    val viewHolder = pendingSwipeDeleteViewHolder
                    val direction = pendingSwipeDeleteDirection

                    // Limpiar variables pendientes
                    pendingSwipeDeleteViewHolder = null
                    pendingSwipeDeleteDirection = null

                    if (viewHolder != null && direction != null) {
                        // Determinar qué tipo de diálogo mostrar basado en configuración
                        val localPOS = LocalPOS.getLocalPOS()

                        // A counter sale is mesaSeleccionada == 0 and a table sale is > 0, each
                        // with its own reasons setting. Any other value, or a disabled setting,
                        // takes the direct-delete branch without asking for a reason.
                        if (localPOS.usarMotivosEliminacionMostrador &&
                            localPOS.mesaSeleccionada == 0) {
                            // Venta en mostrador - mostrar diálogo de motivos común
                            dialogoMotivoEliminar(viewHolder, direction)

                        } else if (localPOS.usarMotivosEliminacionMesas &&
                            localPOS.mesaSeleccionada > 0) {
                            // Venta en mesas - mostrar diálogo de motivos
                            dialogoMotivoEliminar(viewHolder, direction)

                        } else {
                            // No requiere motivos especiales - eliminar directamente
                            eliminar(viewHolder, direction)

                            // Devolver el foco al buscador
                            if (!buscadorProductos.isFocused) {
                                buscadorProductos.requestFocus()
                            }
                        }
                    } else {
                        android.util.Log.w("IPosPrinterTestDemo", "No hay operación de swipe-delete pendiente")
                        // Totals and promotions are refreshed even when nothing is pending, so the
                        // swiped row is redrawn and does not stay half-swiped.
                        actualizarPromocionesYTotales()
                    }
                } else {
                    // Código inválido - mostrar mensaje de error
                    android.util.Log.w("IPosPrinterTestDemo", "Código no válido: $nombre")
                    // When validation fails, nombre carries the message to show. A null falls back
                    // to the generic invalid-code string.
                    val mensajeError = nombre ?: getString(R.string.codigo_supervisor_invalido)
                    android.widget.Toast.makeText(
                        this@VentasTabletActivity,
                        mensajeError,
                        android.widget.Toast.LENGTH_LONG
                    ).show()

                    // Limpiar variables pendientes
                    pendingSwipeDeleteViewHolder = null
                    pendingSwipeDeleteDirection = null

                    actualizarPromocionesYTotales()
                }
            }
        }
    }

    /**
     * Verifica si el modo NFC está disponible para validación de supervisor.
     * Retorna true si:
     * - NFC habilitado: (loginNfcEnabled || cashlessEnabled) && tiene NFC
     */
    private fun nfcSupervisorDisponible(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val loginNfcEnabled = prefs.getBoolean("login_nfc_enabled", false)
        val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)
        val tieneNFC = Globales.tieneNFC(this)
        val esClover = Globales.esClover(this)

        // Log de diagnóstico
        android.util.Log.d("IPosPrinterTestDemo", "nfcSupervisorDisponible: loginNfcEnabled=$loginNfcEnabled, cashlessEnabled=$cashlessEnabled, tieneNFC=$tieneNFC, esClover=$esClover -> ${(loginNfcEnabled || cashlessEnabled) && tieneNFC}")

        // NFC disponible si está habilitado y tiene hardware NFC
        return (loginNfcEnabled || cashlessEnabled) && tieneNFC
    }

    /**
     * Solicita autorización del código de supervisor antes de ejecutar una acción.
     * Si la acción permite NFC y está disponible, usa NFCSupervisorActivity.
     * Si no, usa el escáner de Clover, el de MP Point o la cámara.
     */
    private fun solicitarCodigoSupervisor(action: SupervisorAction) {
        android.util.Log.d("IPosPrinterTestDemo", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        android.util.Log.d("IPosPrinterTestDemo", "Solicitando código de supervisor para: ${action.name}")
        android.util.Log.d("IPosPrinterTestDemo", "Permiso requerido: ${action.permiso}")
        android.util.Log.d("IPosPrinterTestDemo", "Permite NFC: ${action.permitirNFC}")
        android.util.Log.d("IPosPrinterTestDemo", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Guardar la acción pendiente
        pendingSupervisorAction = action

        // Si la acción permite NFC y NFC está disponible, usar NFCSupervisorActivity
        if (action.permitirNFC && nfcSupervisorDisponible()) {
            android.util.Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor")
            // The NFC result comes back under request code 1021 and the camera result under 1020.
            // The result handler must use the same numbers.
            startActivityForResult(
                Intent(this, NFCSupervisorActivity::class.java),
                1021
            )
        } else if (Globales.esClover(this)) {
            // POS con Clover → usar esc\u00e1ner de Clover
            android.util.Log.d("IPosPrinterTestDemo", "Usando esc\u00e1ner de Clover")
            iniciarEscaneoCloverUnificado()
        } else if (Globales.esMercadoPagoPoint(this)) {
            // POS con MP Point → usar esc\u00e1ner de MP Point
            android.util.Log.d("IPosPrinterTestDemo", "Usando esc\u00e1ner de MP Point")
            iniciarEscaneoMPPointUnificado()
        } else {
            android.util.Log.d("IPosPrinterTestDemo", "Usando c\u00e1mara ZXing")
            val intent = Intent(this, ScannerActivity::class.java).apply {
                // SCAN_MODE tells ScannerActivity to return a supervisor code rather than a
                // product barcode.
                putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            }
            startActivityForResult(intent, 1020)
        }
    }

    /**
     * Inicia el esc\u00e1ner de Clover para c\u00f3digo de supervisor (flujo unificado).
     */
    private fun iniciarEscaneoCloverUnificado() {
        try {
            // Only onBarcodeResult does work here. The other callbacks are left empty because this
            // flow only needs the scanned code.
            Clover.setInterface(object : Clover.CloverInterface {
                override fun onAuthenticateAlternative(alternative: String) {}
                override fun onAuthTaskOk() {}
                override fun onAuthTaskErr(error: String) {}
                override fun onAuthTaskExcept(error: String) {}
                override fun onAuthTaskIOExcept(error: String) {}
                override fun onPrepararVenta() {}
                override fun onAbrirActivityCobrarGenerico() {}
                override fun onCloverPaymentCompleted() {}
                override fun onShowSupervisorCodeDialog() {}

                override fun onBarcodeResult(barcode: String) {
                    android.util.Log.d("IPosPrinterTestDemo", "C\u00f3digo escaneado en Clover (unificado)")
                    runOnUiThread {
                        onCodigoSupervisorRecibido(barcode)
                    }
                }
            })
            Clover.registerBarcodeScanner(this)
            Clover.barcodeStartScan()
        } catch (e: Exception) {
            android.util.Log.e("IPosPrinterTestDemo", "Error iniciando esc\u00e1ner Clover", e)
            android.widget.Toast.makeText(this, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
            // Clearing the action means a late barcode from a scanner that failed to start is
            // ignored by onCodigoSupervisorRecibido.
            pendingSupervisorAction = null
        }
    }

    /**
     * Inicia el esc\u00e1ner de MP Point para c\u00f3digo de supervisor (flujo unificado).
     */
    private fun iniciarEscaneoMPPointUnificado() {
        try {
            MercadoPagoPointSDK.startSupervisorCodeScanner(
                this,
                { barcode ->
                    android.util.Log.d("IPosPrinterTestDemo", "C\u00f3digo escaneado en MP Point (unificado)")
                    // Results are posted to the UI thread because onCodigoSupervisorRecibido reads
                    // and writes the pending state and may show UI.
                    runOnUiThread {
                        onCodigoSupervisorRecibido(barcode)
                    }
                },
                { error ->
                    android.util.Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        android.widget.Toast.makeText(
                            this,
                            "Error: $error",
                            android.widget.Toast.LENGTH_SHORT
                        ).show()

                        // Limpiar estado pendiente
                        pendingSupervisorAction?.let { action ->
                            limpiarEstadoSupervisorPendiente(action)
                        }
                        pendingSupervisorAction = null
                    }
                }
            )
        } catch (e: Exception) {
            android.util.Log.e("IPosPrinterTestDemo", "Error iniciando esc\u00e1ner MP Point", e)
            android.widget.Toast.makeText(
                this,
                "Error: ${e.message}",
                android.widget.Toast.LENGTH_SHORT
            ).show()
            // Limpiar estado pendiente
            pendingSupervisorAction?.let { action ->
                limpiarEstadoSupervisorPendiente(action)
            }
            pendingSupervisorAction = null
        }
    }

    /**
     * Callback cuando se recibe el código de supervisor escaneado.
     * Valida el código y ejecuta la acción pendiente.
     */
    private fun onCodigoSupervisorRecibido(codigo: String) {
        val action = pendingSupervisorAction
        // A scan with no pending action, such as a duplicate or late result, is dropped without
        // validating.
        if (action == null) {
            android.util.Log.w("IPosPrinterTestDemo", "No hay acción de supervisor pendiente")
            return
        }

        android.util.Log.d("IPosPrinterTestDemo", "Código de supervisor recibido")
        android.util.Log.d("IPosPrinterTestDemo", "Acción pendiente: ${action.name}")

        lifecycleScope.launch(Dispatchers.IO) {
            val (valido, nombre) = Globales.validarCodigoSupervisor(
                this@VentasTabletActivity,
                codigo,
                action.permiso
            )

            // The pending action is cleared on Main before the branch, so a second scan that
            // arrives while the action runs is ignored. It is cleared whether the code is valid or
            // not.
            withContext(Dispatchers.Main) {
                pendingSupervisorAction = null
                if (valido) {
                    android.util.Log.d("IPosPrinterTestDemo", "Código válido ($nombre), ejecutando acción: ${action.name}")
                    ejecutarAccionSupervisor(action)
                } else {
                    // Código inválido - mostrar mensaje de error y limpiar estado pendiente
                    android.util.Log.w("IPosPrinterTestDemo", "Código no válido: $nombre")
                    val mensajeError = nombre ?: getString(R.string.codigo_supervisor_invalido)
                    android.widget.Toast.makeText(
                        this@VentasTabletActivity,
                        mensajeError,
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                    // On failure only the stored state for this action is dropped. Nothing is
                    // executed.
                    limpiarEstadoSupervisorPendiente(action)
                }
            }
        }
    }

    /**
     * Limpia el estado pendiente de una acción de supervisor específica.
     */
    internal fun limpiarEstadoSupervisorPendiente(action: SupervisorAction) {
        // Only the three delete actions keep extra state. The view and cash actions have nothing
        // to clear.
        when (action) {
            SupervisorAction.DELETE_BUTTON -> pendingDeletePosition = null
            SupervisorAction.POPUP_DELETE -> itemPendienteEliminarPopup = null
            SupervisorAction.SWIPE_DELETE -> pendingSwipeDeleteViewHolder = null
            else -> { /* Las demás acciones no tienen estado pendiente */ }
        }
    }

    /**
     * Ejecuta la acción correspondiente después de obtener el código válido.
     * Delega a las funciones existentes que ya tienen la lógica implementada.
     */
    internal fun ejecutarAccionSupervisor(action: SupervisorAction) {
        // Every SupervisorAction has a branch here, so adding an enum value needs a matching
        // branch.
        when (action) {
            SupervisorAction.VER_VENTAS -> {
                abrirActivityRecibos()
            }
            SupervisorAction.IVA_VENTAS -> {
                startActivity(Intent(this, IVAVentas::class.java))
            }
            SupervisorAction.ANALYTICS -> {
                startActivity(Intent(this, AnalyticsActivity::class.java))
            }
            SupervisorAction.MOV_CAJA -> {
                startActivity(Intent(this, NuevoMovimientoDeCajaActivity::class.java))
            }
            SupervisorAction.DELETE_BUTTON -> {
                ejecutarDeleteButton()
            }
            SupervisorAction.POPUP_DELETE -> {
                ejecutarPopupDelete()
            }
            SupervisorAction.SWIPE_DELETE -> {
                ejecutarSwipeDelete()
            }
        }
    }

}
