package com.rallenix.posberry.recibos

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.CloverConnector
import com.rallenix.posberry.clover.CloverCustomerDisplayService
import com.rallenix.posberry.database.MovcajaDao
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.mercadopago.MercadoPago
import com.rallenix.posberry.nfc.ReembolsarCashlessActivity
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen that refunds a sale through the payment method that was used for it, then issues the
 * credit note via VentaViewModel.
 */
class ReembolsarActivity : BaseActivity() {

    companion object

    lateinit var reembolsarViewModel: ReembolsarViewModel
    lateinit var ventaViewModel: VentaViewModel
    /**
     * Sale whose cash movements are looked up when a refund starts. It must be set before
     * ejecutarPrepararVenta.
     */
    var idVenta: String = ""
    /**
     * Amount to return. It is sent to the payment providers and checked against the NFC amount
     * still available.
     */
    var totalReembolso: Double = 0.0
    lateinit var movcajaDao : MovcajaDao
    /**
     * Used only to find credit notes already issued for the sale in the NFC route.
     */
    private lateinit var ventasDao : VentasDao

    /**
     * Runs the whole refund decision on an IO coroutine and switches to the UI thread only for
     * dialogs, toasts and animations. reembolsarViewModel, ventaViewModel, movcajaDao and
     * ventasDao must already be initialised. idVenta and totalReembolso must be set. Most routes
     * also need reembolsarViewModel.venta to be non-null.
     */
    fun ejecutarPrepararVenta(idCondVenta: String) {
        // Ejecutar en IO para no bloquear UI
        lifecycleScope.launch(Dispatchers.IO) {
            // Electronic refund routes show their own UI. The invoice animation is shown only when
            // none of them applies.
            val esMedioElectronico = esClover() || esMP() || esCashless() || esFiservQR()

            runOnUiThread {
                // Ocultar la animación anterior
                Globales.dismissAnimacion()

                if (!esMedioElectronico) {
                    // Mostrar animación de factura
                    Globales.showAnimacion(this@ReembolsarActivity, "invoice", true)
                }
            }


            // The listener must be in place before any branch calls prepararVenta, because every
            // route ends in that call.
            ventaViewModel.setVentasViewModelListener(ReembolsarVentaListener(this@ReembolsarActivity))


            // The sale's cash movements are loaded once and shared by all branches. Each branch
            // searches them for its own scondpago value and passes the full list to prepararVenta.
            val movcaja = movcajaDao.traerMovcajaDeVenta(idVenta)

            // Obtener el país del dispositivo
            val pais = Globales.obtenerPaisDelDispositivo(this@ReembolsarActivity)

            // Log para debug
            android.util.Log.d("ReembolsarActivity", "=== INICIO FLUJO REEMBOLSO ===")
            android.util.Log.d("ReembolsarActivity", "País detectado: $pais")
            android.util.Log.d("ReembolsarActivity", "Es Clover: ${Globales.esClover(this@ReembolsarActivity)}")
            android.util.Log.d("ReembolsarActivity", "Es Clover Argentina: ${Globales.esCloverArgentina(this@ReembolsarActivity)}")
            android.util.Log.d("ReembolsarActivity", "idCondVenta: $idCondVenta")
            android.util.Log.d("ReembolsarActivity", "esClover(): ${esClover()}")
            android.util.Log.d("ReembolsarActivity", "Total reembolso: $totalReembolso")

            // Branch order decides the refund route, since only the first matching condition runs.
            // Clover Argentina is tested before the generic Clover-country check, and SNPD is
            // tested only after both. A Clover sale outside Argentina, MX and BR, with no ready
            // SNPD connector, falls through to the later branches.
            when {

                // **PRIORIDAD 1: Clover Argentina**
                Globales.esCloverArgentina(this@ReembolsarActivity) && esClover() -> {
                    android.util.Log.d("ReembolsarActivity", "Usando Clover SDK para Argentina")

                    // Buscar el movimiento con información del pago Clover Argentina
                    val movimientoClover = movcaja.firstOrNull {
                        it.scondpago == "CLOVER PAYMENT" || it.scondpago == "CLOVER"
                    }

                    if (movimientoClover != null) {
                        android.util.Log.d("ReembolsarActivity", "=== DATOS DEL MOVIMIENTO ===")
                        android.util.Log.d("ReembolsarActivity", "id: ${movimientoClover.id}")
                        android.util.Log.d("ReembolsarActivity", "idcaja: ${movimientoClover.idcaja}")
                        android.util.Log.d("ReembolsarActivity", "scondpago: ${movimientoClover.scondpago}")
                        android.util.Log.d("ReembolsarActivity", "srefpago: ${movimientoClover.srefpago}")
                        android.util.Log.d("ReembolsarActivity", "sestado (orderId): ${movimientoClover.sestado}")
                        android.util.Log.d("ReembolsarActivity", "Movimiento completo: $movimientoClover")
                        android.util.Log.d("ReembolsarActivity", "=== FIN DATOS MOVIMIENTO ===")

                        if (!movimientoClover.srefpago.isNullOrEmpty()) {
                            android.util.Log.d("ReembolsarActivity", "Referencia de pago encontrada: ${movimientoClover.srefpago}")
                            android.util.Log.d("ReembolsarActivity", "OrderId encontrado: ${movimientoClover.sestado}")

                            // Inicializar conector solo cuando se va a usar (lazy initialization)
                            Log.d("CLOVER_REFUND", "Inicializando PaymentConnectorReembolso...")
                            // A new refund connector is created for every refund and marked active
                            // before use. The SDK connector is only set up when a Clover Argentina
                            // refund actually runs.
                            Clover.paymentConnectorReembolso = Clover.initializePaymentConnectorReembolso(this@ReembolsarActivity)
                            Clover.reembolsoConnectorActive = true

                            // Esperar a que esté listo y luego hacer el refund
                            Clover.paymentConnectorReembolso?.apply {
                                initializeConnection()
                            }

                            Log.d("CLOVER_REFUND", "PaymentConnectorReembolso inicializado: ${Clover.paymentConnectorReembolso != null}")

                            val handler = Handler(Looper.getMainLooper())
                            // The refund is posted 500 ms after initializeConnection(), giving the
                            // connector that long to connect. It runs on the main looper, so the
                            // call and its error handling happen on the UI thread.
                            handler.postDelayed({
                                Log.d("CLOVER_REFUND", "*** INICIANDO SOLICITUD DE REEMBOLSO ***")
                                Log.d("CLOVER_REFUND", "Payment ID: ${movimientoClover.srefpago}")
                                Log.d("CLOVER_REFUND", "Order ID: ${movimientoClover.sestado}")
                                Log.d("CLOVER_REFUND", "Monto a reembolsar: $totalReembolso")
                                Log.d("CLOVER_REFUND", "Timestamp: ${System.currentTimeMillis()}")
                                try {
                                    // Usar los datos directamente del objeto Movcaja
                                    Clover.refundPayment(movimientoClover.srefpago!!, totalReembolso, movimientoClover.sestado, this@ReembolsarActivity)
                                    Log.d("CLOVER_REFUND", "Llamada a Clover.refundPayment() ejecutada - esperando respuesta...")
                                } catch (e: Exception) {
                                    Log.e("CLOVER_REFUND", "ERROR al llamar Clover.refundPayment(): ${e.message}", e)
                                    runOnUiThread {
                                        Globales.dismissAnimacion()
                                        Toast.makeText(this@ReembolsarActivity, "Error al iniciar reembolso: ${e.message}", Toast.LENGTH_LONG).show()
                                        finish()
                                    }
                                }
                            }, 500)

                        } else {
                            // A Clover movement without a payment reference cannot be refunded
                            // through the SDK, so the screen closes.
                            android.util.Log.e("ReembolsarActivity", "No se encontró referencia del pago original")
                            runOnUiThread {
                                Globales.dismissAnimacion()
                                Toast.makeText(this@ReembolsarActivity, "No se encontró referencia del pago original", Toast.LENGTH_LONG).show()
                                finish()
                            }
                        }
                    } else {
                        android.util.Log.e("ReembolsarActivity", "No se encontró movimiento de pago Clover")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "No se encontró información del pago original", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }

                // **PRIORIDAD 2: Clover México/Brasil via SITEF - MODO INTERACTIVO**
                Globales.esClover(this@ReembolsarActivity) && esClover() &&
                        (pais == "MX" || pais == "BR") -> { // Solo México y Brasil usan SITEF
                    android.util.Log.d("ReembolsarActivity", "Usando SITEF para México/Brasil (modo interactivo)")

                    // Buscar el movimiento con información del pago Clover
                    val movimientoClover = movcaja.firstOrNull {
                        it.scondpago == "CLOVER PAYMENT" || it.scondpago == "CLOVER"
                    }

                    if (movimientoClover != null) {
                        android.util.Log.d("ReembolsarActivity", "Pago Clover/SITEF encontrado - monto: ${movimientoClover.rimporte}")
                        android.util.Log.d("ReembolsarActivity", "NSU (srefpago): ${movimientoClover.srefpago}")
                        android.util.Log.d("ReembolsarActivity", "Fecha (fmovimiento): ${movimientoClover.fmovimiento}")

                        // Mostrar confirmación con información del pago original (NO en IO thread para showDialog)
                        runOnUiThread {
                            // The dialog needs the UI thread. A null NSU is sent as an empty
                            // string.
                            Globales.showDialog(this@ReembolsarActivity,
                                "Se abrirá SITEF para reembolsar. Los campos se completarán automáticamente con NSU: ${movimientoClover.srefpago}. Solo debe confirmar. ¿Continuar?") {
                                    // Llamar al método interactivo de refund con información completa
                                    callSitefRefundInteractive(
                                        amount = totalReembolso,
                                        saleNsu = movimientoClover.srefpago ?: "",
                                        saleDate = movimientoClover.fmovimiento
                                    )
                                }
                        }
                    } else {
                        android.util.Log.e("ReembolsarActivity", "No se encontró pago Clover/SITEF en esta venta")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "Esta venta no tiene pagos con Clover/SITEF", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }

                // **PRIORIDAD 3: Clover via SNPD**
                CloverConnector.isCloverReady() && esClover() -> {

                    Log.d("CLOVER_REFUND", "=== FLUJO REEMBOLSO CLOVER VIA SNPD ===")
                    Log.d("CLOVER_REFUND", "Detectado pago con Clover via SNPD")

                    // Buscar el movimiento con información del pago Clover
                    val movimientoClover = movcaja.firstOrNull {
                        (it.scondpago == "CLOVER PAYMENT" || it.scondpago == "CLOVER") &&
                                !it.srefpago.isNullOrEmpty()
                    }

                    if (movimientoClover != null) {

                        Log.d("CLOVER_REFUND", "=== DATOS DEL MOVIMIENTO SNPD ===")
                        Log.d("CLOVER_REFUND", "Payment ID (srefpago): ${movimientoClover.srefpago}")
                        Log.d("CLOVER_REFUND", "Order ID (sestado): ${movimientoClover.sestado}")
                        Log.d("CLOVER_REFUND", "Monto a reembolsar: $totalReembolso")

                        runOnUiThread {
                            Globales.showAnimacion(this@ReembolsarActivity, "clover", true)
                        }

                        CloverCustomerDisplayService.sendRefund(
                            paymentId = movimientoClover.srefpago!!,
                            orderId = movimientoClover.sestado ?: "",  // usar "" si sestado es null
                            amount = totalReembolso,
                            onSuccess = { responseId ->
                                Log.d("CLOVER_REFUND", "Reembolso SNPD exitoso: $responseId")

                                // Con el reembolso aprobado se genera la nota de crédito
                                lifecycleScope.launch(Dispatchers.IO) {
                                    // The credit note is generated only after Clover approves the
                                    // refund, and it reuses the movcaja rows loaded at the start.
                                    ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                                        true, true,
                                        reembolsarViewModel.venta!!.idpv,
                                        reembolsarViewModel.venta!!.idnumdoc,
                                        reembolsarViewModel.venta!!.idtipodoc, movcaja)
                                }
                            },
                            onError = { error ->
                                Log.e("CLOVER_REFUND", "Error reembolso SNPD: $error")
                                runOnUiThread {
                                    Globales.dismissAnimacion()
                                    Globales.showDialog(
                                        this@ReembolsarActivity,
                                        "Error en reembolso Clover: $error",
                                        "Error",
                                        {
                                            // On a Clover error, acknowledging the dialog still
                                            // generates the credit note without a refund. The
                                            // listener is reassigned first.
                                            ventaViewModel.setVentasViewModelListener(ReembolsarVentaListener(this@ReembolsarActivity))
                                            lifecycleScope.launch(Dispatchers.IO) {
                                                ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                                                    true, true,
                                                    reembolsarViewModel.venta!!.idpv,
                                                    reembolsarViewModel.venta!!.idnumdoc,
                                                    reembolsarViewModel.venta!!.idtipodoc, movcaja)
                                            }
                                        }
                                    )
                                }
                            }
                        )

                    } else {
                        Log.e("CLOVER_REFUND", "No se encontró movimiento de pago Clover o falta referencia")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "No se encontró información del pago original", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }


                // **PRIORIDAD 4: Mercado Pago**
                esMP() ->{

                    // Verificar si el movimiento original tiene un Order ID (flujo con Point Plus)
                    val movimientoMP = movcaja.firstOrNull {
                        it.scondpago == "MERCADO PAGO"
                    }

                    // Only an sestado beginning with "ORD" selects the Point Plus flow. Anything
                    // else goes to the traditional API, including a sale with no "MERCADO PAGO"
                    // row, in which case movimientoMP is null.
                    if (movimientoMP != null && !movimientoMP?.sestado.isNullOrEmpty() && movimientoMP?.sestado?.startsWith("ORD") == true) {
                        // Order ID detectado -> flujo con MP Point Plus
                        Log.d("MP_POINT_REFUND", "=== FLUJO REEMBOLSO MP POINT PLUS ===")
                        Log.d("MP_POINT_REFUND", "Detectado pago con Mercado Pago Point Plus (Order ID en sestado)")
                        Log.d("MP_POINT_REFUND", "Order ID (sestado): ${movimientoMP.sestado}")
                        Log.d("MP_POINT_REFUND", "Payment ID (srefpago): ${movimientoMP.srefpago}")

                        // Locale.US fixes the decimal separator to a dot whatever the device
                        // locale, so 1234.5 becomes "1234.50" and never "1234,50".
                        val montoFormateado = String.format(Locale.US, "%.2f", totalReembolso)

                        // Mostrar confirmación
                        runOnUiThread {
                            val mensaje = getString(com.rallenix.posberry.R.string.mp_point_refund_confirm, montoFormateado)
                            Globales.showDialog(this@ReembolsarActivity, mensaje) {
                                ejecutarReembolsoMPPoint(movimientoMP, montoFormateado, idCondVenta, movcaja)
                            }
                        }
                    } else {
                        // Sin Order ID -> flujo tradicional
                        Log.d("MP_REFUND", "=== FLUJO REEMBOLSO MP TRADICIONAL ===")
                        Log.d("MP_REFUND", "Pago sin Order ID, usando API antigua")

                        val montoFormateado = String.format(Locale.US, "%.2f", totalReembolso)

                        // Mercado Pago credentials come from the local POS configuration.
                        val posLocal = LocalPOS.getLocalPOS()
                        val mercadopago = MercadoPago()
                        mercadopago.fClient_id = posLocal.mpClient_id
                        mercadopago.fClient_secret = posLocal.mpClient_secret

                        // This token request runs on the IO coroutine, before any dialog is shown.
                        // On failure the user can still issue the credit note without a Mercado
                        // Pago refund.
                        if (mercadopago.getAccess_token()) {
                            runOnUiThread {
                                val mensaje = getString(com.rallenix.posberry.R.string.mp_refund_confirm, montoFormateado)
                                Globales.showDialog(this@ReembolsarActivity, mensaje) {
                                    ejecutarReembolsoMP(mercadopago, movimientoMP, idCondVenta, movcaja, montoFormateado)
                                }
                            }
                        } else {
                            // Error de autenticación - continuar con otro medio de pago
                            runOnUiThread {
                                Globales.dismissAnimacion()  // ocultar animación anterior
                                val mensaje = getString(com.rallenix.posberry.R.string.mp_refund_access_error_continue, montoFormateado)
                                Globales.showDialog(this@ReembolsarActivity, mensaje) {
                                    // The listener is set again before prepararVenta so the result
                                    // of this retry path is handled by ReembolsarVentaListener.
                                    ventaViewModel.setVentasViewModelListener(ReembolsarVentaListener(this@ReembolsarActivity))
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity, true, true, reembolsarViewModel.venta!!.idpv, reembolsarViewModel.venta!!.idnumdoc, reembolsarViewModel.venta!!.idtipodoc, movcaja)
                                    }
                                }
                            }
                        }
                    }
                }

                // **PRIORIDAD 5: Mercado Pago Point Plus (MPPOINT)**
                movcaja.firstOrNull { it.scondpago == "MPPOINT" } != null -> {
                    Log.d("MP_POINT_REFUND", "=== FLUJO REEMBOLSO MP POINT PLUS ===")
                    Log.d("MP_POINT_REFUND", "Detectado pago con Mercado Pago Point Plus")

                    // The same search as the branch condition is repeated to get the row. A row
                    // without srefpago still ends the activity with an error.
                    val movimientoMPPoint = movcaja.firstOrNull {
                        it.scondpago == "MPPOINT"
                    }

                    if (movimientoMPPoint != null && !movimientoMPPoint.srefpago.isNullOrEmpty()) {
                        Log.d("MP_POINT_REFUND", "=== DATOS DEL MOVIMIENTO ===")
                        Log.d("MP_POINT_REFUND", "id: ${movimientoMPPoint.id}")
                        Log.d("MP_POINT_REFUND", "scondpago: ${movimientoMPPoint.scondpago}")
                        Log.d("MP_POINT_REFUND", "srefpago (paymentId): ${movimientoMPPoint.srefpago}")
                        Log.d("MP_POINT_REFUND", "Monto a reembolsar: $totalReembolso")
                        Log.d("MP_POINT_REFUND", "=== FIN DATOS MOVIMIENTO ===")

                        // El reembolso se procesa en IO
                        lifecycleScope.launch(Dispatchers.IO) {
                            // procesarReembolsoMPPoint runs in its own IO coroutine, separate from
                            // this one.
                            procesarReembolsoMPPoint(movimientoMPPoint, idCondVenta, movcaja)
                        }
                    } else {
                        Log.e("MP_POINT_REFUND", "ERROR: No se encontró paymentId en el movimiento")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "No se encontró información del pago original", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }

                // **PRIORIDAD 6: NFC Wallet (CASHLESS)**
                esCashless() -> {
                    Log.d("CASHLESS_REFUND", "=== FLUJO REEMBOLSO NFC WALLET ===")

                    // Buscar el movimiento con información del pago NFC
                    val movimientoNfc = movcaja.firstOrNull {
                        it.scondpago == "CASHLESS" || it.scondpago == "WALLET NFC"
                    }

                    if (movimientoNfc != null && !movimientoNfc.srefpago.isNullOrEmpty()) {
                        Log.d("CASHLESS_REFUND", "=== DATOS DEL MOVIMIENTO ===")
                        Log.d("CASHLESS_REFUND", "id: ${movimientoNfc.id}")
                        Log.d("CASHLESS_REFUND", "scondpago: ${movimientoNfc.scondpago}")
                        Log.d("CASHLESS_REFUND", "srefpago (NFC UID): ${movimientoNfc.srefpago}")
                        Log.d("CASHLESS_REFUND", "rimporte (monto original): ${movimientoNfc.rimporte}")
                        Log.d("CASHLESS_REFUND", "Monto a reembolsar: $totalReembolso")
                        Log.d("CASHLESS_REFUND", "=== FIN DATOS MOVIMIENTO ===")

                        // Validar que el monto de reembolso no exceda el monto original
                        val montoNfcOriginal = movimientoNfc.rimporte

                        // Verificar monto ya devuelto anteriormente (evitar doble devolución)
                        val venta = reembolsarViewModel.venta
                        var montoYaDevuelto = 0.0
                        if (venta != null) {
                            val notasCredito = ventasDao.buscarNotasDeCreditoRelacionadas(
                                idventaorigen = venta.idtipodoc,
                                idpvorigen = venta.idpv,
                                idnumdocorigen = venta.idnumdoc
                            )
                            // Already-returned money is the sum of rtotbruto over every credit
                            // note linked to the original sale. With no venta loaded this stays
                            // 0.0 and the full NFC amount counts as available.
                            montoYaDevuelto = notasCredito.sumOf { it.rtotbruto }

                            Log.d("CASHLESS_REFUND", "NC existentes: ${notasCredito.size}, total ya devuelto: $montoYaDevuelto")
                        }
                        val montoDisponible = montoNfcOriginal - montoYaDevuelto

                        Log.d("CASHLESS_REFUND", "Monto disponible para devolver: $montoDisponible")

                        // The 0.01 margin absorbs floating-point drift. With 100 paid by NFC and
                        // 40 already returned, 60 is available: a refund of 60.005 passes and
                        // 60.02 is rejected.
                        if (totalReembolso > montoDisponible + 0.01) { // +0.01 por error de redondeo
                            Log.e("CASHLESS_REFUND", "ERROR: Monto de reembolso ($totalReembolso) excede el monto disponible ($montoDisponible)")

                            runOnUiThread {
                                Globales.dismissAnimacion()

                                val mensaje = if (montoYaDevuelto > 0) {
                                    "El monto a devolver (${Globales.formatearDecimales(totalReembolso)}) excede el monto disponible.\n\n• Monto pagado con NFC: ${Globales.formatearDecimales(montoNfcOriginal)}\n• Ya devuelto anteriormente: ${Globales.formatearDecimales(montoYaDevuelto)}\n• Disponible para devolver: ${Globales.formatearDecimales(montoDisponible)}"
                                } else {
                                    "El monto a devolver (${Globales.formatearDecimales(totalReembolso)}) excede el monto pagado con la tarjeta NFC (${Globales.formatearDecimales(montoNfcOriginal)}).\n\nSolo puede devolver hasta ${Globales.formatearDecimales(montoNfcOriginal)}."
                                }

                                Globales.showDialog(this@ReembolsarActivity,
                                    mensaje,
                                    "Monto de devolución excedido", {
                                        // Volver sin hacer nada
                                    })
                            }
                            // This ends the whole coroutine without finishing the activity, so the
                            // user stays on this screen after the dialog. Its callback does
                            // nothing.
                            return@launch
                        }

                        // Lanzar ReembolsarCashlessActivity para leer la tarjeta NFC
                        runOnUiThread {
                            try {
                                val intent = Intent(this@ReembolsarActivity, ReembolsarCashlessActivity::class.java)
                                // The expected UID lets the reading screen match the card to the
                                // one used for the original payment. Its result comes back under
                                // request code 2003.
                                intent.putExtra("MONTO_REEMBOLSO", totalReembolso)
                                intent.putExtra("TAG_UID_ESPERADO", movimientoNfc.srefpago)
                                startActivityForResult(intent, 2003)
                            } catch (e: Exception) {
                                Log.e("CASHLESS_REFUND", "Error iniciando ReembolsarCashlessActivity", e)
                                Globales.dismissAnimacion()
                                Toast.makeText(this@ReembolsarActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                                finish()
                            }
                        }
                    } else {
                        Log.e("CASHLESS_REFUND", "ERROR: No se encontró referencia NFC en el movimiento")
                        runOnUiThread {
                            Globales.dismissAnimacion()
                            Toast.makeText(this@ReembolsarActivity, "No se encontró información de la tarjeta NFC original", Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }

                // **PRIORIDAD 7: Fiserv QR**
                esFiservQR() -> {
                    Log.d("FISERV_REFUND", "=== FLUJO REEMBOLSO FISERV QR ===")

                    // Buscar el movimiento con información del pago Fiserv QR
                    val movimientoFiserv = movcaja.firstOrNull {
                        it.scondpago == "QR FISERV"
                    }

                    if (movimientoFiserv != null && !movimientoFiserv.srefpago.isNullOrEmpty()) {
                        Log.d("FISERV_REFUND", "UUID orden de pago: ${movimientoFiserv.srefpago}")
                        Log.d("FISERV_REFUND", "Monto original: ${movimientoFiserv.rimporte}")
                        Log.d("FISERV_REFUND", "Monto a reembolsar: $totalReembolso")

                        // Mostrar confirmación
                        runOnUiThread {
                            Globales.showDialog(this@ReembolsarActivity,
                                "¿Desea procesar la devolución de ${Globales.formatearDecimales(totalReembolso)} por QR Fiserv?",
                                "Devolución QR Fiserv",
                                {
                                    ejecutarReembolsoFiserv(movimientoFiserv, idCondVenta, movcaja)
                                })
                        }
                    } else {
                        Log.e("FISERV_REFUND", "No se encontró referencia Fiserv QR en el movimiento")
                        // With no Fiserv reference, the credit note is generated at once on this
                        // IO coroutine, with no refund and no confirmation.
                        ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                            true, true,
                            reembolsarViewModel.venta!!.idpv,
                            reembolsarViewModel.venta!!.idnumdoc,
                            reembolsarViewModel.venta!!.idtipodoc, movcaja)
                    }
                }

                // **PRIORIDAD 8: Dejar pasar las devoluciones siempre en efectivo**
                LocalPOS.getLocalPOS().hacerDevolucionesSiempreEnEfectivo -> {

                    // This route passes null instead of movcaja to prepararVenta.
                    ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                        true, true,
                        reembolsarViewModel.venta!!.idpv,
                        reembolsarViewModel.venta!!.idnumdoc,
                        reembolsarViewModel.venta!!.idtipodoc, null)

                }

                // **PRIORIDAD 9: Otros medios - Continuar con el flujo normal**
                else -> {

                    // Any other payment method goes straight to credit-note generation, with the
                    // movements for the sale.
                    ventaViewModel.prepararVenta(idCondVenta, this@ReembolsarActivity,
                        true, true,
                        reembolsarViewModel.venta!!.idpv,
                        reembolsarViewModel.venta!!.idnumdoc,
                        reembolsarViewModel.venta!!.idtipodoc, movcaja)
                }
            }
        }
    }

}
