package com.rallenix.posberry.ventastablet

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.caja.AperturaCajonHelper
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sales screen for tablets. onActivityResult routes scanner, NFC, payment and settings results
 * back into the current sale.
 */
class VentasTabletActivity : BaseActivity() {
    private var agregandoProducto = false
    var buttonEfectivo2: Button? = null
    private var cloverPaymentStartTime: Long = 0
    /**
     * Volatile so that a cleared flag is visible to other threads. It is cleared after every SITEF
     * response and before a retry from CobrarGenericoActivity.
     */
    @Volatile
    var isCloverPaymentPending = false
    var isCobroRapidoEnProceso = false
    /**
     * These pending fields hold the row, position or swipe being deleted while the scanner
     * activity is open. They are cleared when the scan is cancelled or returns no code.
     */
    private var itemPendienteEliminarPopup: RengVentas? = null
    private var pendingPopupDeleteMotivo = false
    var pendingSupervisorAction: SupervisorAction? = null
    var pendingSwipeDeleteDirection: Int? = null
    var pendingSwipeDeleteViewHolder: RecyclerView.ViewHolder? = null
    lateinit var tarjetasAdapter: TarjetasListAdapter
    lateinit var ventaViewModel: VentaViewModel

    companion object {
        /**
         * Request code used when launching the SITEF payment app.
         */
        private const val REQUEST_CODE_SITEF = 1010
        private const val CLOVER_AUTH_REQUEST_CODE = 101
        /**
         * Copied into invoiceNumber of the card confirmed by an approved SITEF response.
         */
        private var sitefInvoiceNumber: String? = null
        var printerStatus: Int = 0
    }

    private var idproducto: String = ""
    private var idcliente: String = ""

    var pendingDeletePosition: Int? = null

    /** Posibles acciones que requieren supervisor */
    enum class SupervisorAction(val permiso: String, val permitirNFC: Boolean = true) {
        VER_VENTAS("actVerVentas"), IVA_VENTAS("actVerVentas"),
        ANALYTICS("actVerVentas"), MOV_CAJA("actMovManualCaja"),
        DELETE_BUTTON("actEliminarRenglon", permitirNFC = false),
        POPUP_DELETE("actEliminarRenglon", permitirNFC = false),
        SWIPE_DELETE("actEliminarRenglon", permitirNFC = false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d("MP_POINT_FLOW", "📌 onActivityResult - requestCode: $requestCode, resultCode: $resultCode")
        Log.d("MP_POINT_FLOW", "cobrarGenericoActivityRequestCode = ${CobrarGenericoActivity.cobrarGenericoActivityRequestCode}")
        Log.d("MP_POINT_FLOW", "resultTarjetaMPPoint = ${CobrarGenericoActivity.resultTarjetaMPPoint}")

        // Manejar apertura de cajón desde cualquier activity
        if (AperturaCajonHelper.handleActivityResult(requestCode, resultCode, data, this, null)) {
            return  // El helper ya procesó el resultado
        }

        // Every case here ends with return, so the if-chain further down only receives codes not
        // listed in this when. Camera and NFC requests come in pairs that lead to the same
        // validation: 1002/1012, 1003/1013, 1005/1014, 1006/1015, 1007/1016, 1008/1009 and
        // 1010/1030.
        when (requestCode) {
            1002 -> {
                // Resultado del escaneo con cámara para ver ventas
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para ver ventas: $barcode")
                        validarCodigoYAbrirRecibos(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                }
                return
            }

            1003 -> {
                // Resultado del escaneo con cámara para IVA ventas
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para IVA Ventas: $barcode")
                        validarCodigoYAbrirIVAVentas(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                }
                return
            }

            1005 -> {
                // Resultado del escaneo con cámara para delete-button
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para delete-button: $barcode")
                        validarCodigoYEjecutarDeleteButton(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        // Clears the pending row so a later validation cannot act on it, then
                        // refreshes the list and totals.
                        pendingDeletePosition = null
                        actualizarPromocionesYTotales()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                    pendingDeletePosition = null
                    actualizarPromocionesYTotales()
                }
                return
            }

            1007 -> {
                // Resultado del escaneo con cámara para swipe-delete
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para swipe-delete: $barcode")
                        validarCodigoYEjecutarSwipeDelete(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        // The ViewHolder and the direction are always cleared together, along with
                        // the list refresh.
                        pendingSwipeDeleteViewHolder = null
                        pendingSwipeDeleteDirection = null
                        actualizarPromocionesYTotales()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                    pendingSwipeDeleteViewHolder = null
                    pendingSwipeDeleteDirection = null
                    actualizarPromocionesYTotales()
                }
                return
            }

            1006 -> {
                // Resultado del escaneo con cámara para popup-delete
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para popup eliminar: $barcode")
                        validarCodigoYEjecutarPopupDelete(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        // Drops both the pending item and the reason flag so the popup deletion
                        // cannot resume later.
                        itemPendienteEliminarPopup = null
                        pendingPopupDeleteMotivo = false
                        actualizarPromocionesYTotales()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                    itemPendienteEliminarPopup = null
                    pendingPopupDeleteMotivo = false
                    actualizarPromocionesYTotales()
                }
                return
            }

            1008 -> {
                // Resultado del escaneo con cámara para Movimientos de caja
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para MovCaja: $barcode")
                        validarCodigoYAbrirNuevoMovCaja(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                }
                return
            }

            1009 -> {
                // Resultado del escaneo NFC para Movimientos de caja
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para MovCaja: $nfcUid")
                        validarCodigoYAbrirNuevoMovCaja(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            1010 -> {
                // Resultado del escaneo con cámara para Analytics
                if (resultCode == RESULT_OK) {
                    val barcode = data?.getStringExtra("BARCODE")
                    if (barcode != null) {
                        Log.d("IPosPrinterTestDemo", "Código escaneado con cámara para Analytics: $barcode")
                        validarCodigoYAbrirAnalytics(barcode)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de barras")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                }
                return
            }

            1030 -> {
                // Resultado del escaneo NFC para Analytics
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Analytics: $nfcUid")
                        validarCodigoYAbrirAnalytics(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            1012 -> {
                // Resultado del escaneo NFC para Ver Ventas
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Ver Ventas: $nfcUid")
                        validarCodigoYAbrirRecibos(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            1013 -> {
                // Resultado del escaneo NFC para IVA Ventas
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para IVA Ventas: $nfcUid")
                        validarCodigoYAbrirIVAVentas(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            1014 -> {
                // Resultado del escaneo NFC para Delete Button
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Delete Button: $nfcUid")
                        validarCodigoYEjecutarDeleteButton(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            1015 -> {
                // Resultado del escaneo NFC para Popup Delete
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Popup Delete: $nfcUid")
                        validarCodigoYEjecutarPopupDelete(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            1016 -> {
                // Resultado del escaneo NFC para Swipe Delete
                if (resultCode == RESULT_OK) {
                    val nfcUid = data?.getStringExtra("nfc_uid")
                    if (nfcUid != null) {
                        Log.d("IPosPrinterTestDemo", "NFC UID leído para Swipe Delete: $nfcUid")
                        validarCodigoYEjecutarSwipeDelete(nfcUid)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió NFC UID")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo NFC cancelado")
                }
                return
            }

            1020, 1021 -> {
                // Resultado unificado del escaneo/NFC de supervisor
                if (resultCode == RESULT_OK) {
                    // Code 1021 carries the NFC UID under "nfc_uid". Code 1020 carries the camera
                    // result under "BARCODE".
                    val code = if (requestCode == 1021) {
                        data?.getStringExtra("nfc_uid")
                    } else {
                        data?.getStringExtra("BARCODE")
                    }
                    if (code != null) {
                        Log.d("IPosPrinterTestDemo", "Código supervisor recibido (unificado): $code")
                        onCodigoSupervisorRecibido(code)
                    } else {
                        Log.w("IPosPrinterTestDemo", "No se recibió código de supervisor")
                        Toast.makeText(this, getString(R.string.codigo_no_leido), Toast.LENGTH_SHORT).show()
                        pendingSupervisorAction = null
                    }
                } else {
                    Log.d("IPosPrinterTestDemo", "Escaneo cancelado")
                    // Copied to a local so the action-specific state can be cleaned up before the
                    // shared field is nulled.
                    val accionPendiente = pendingSupervisorAction
                    if (accionPendiente != null) {
                        limpiarEstadoSupervisorPendiente(accionPendiente)
                    }
                    pendingSupervisorAction = null
                }
                return
            }
        }

        if (requestCode == REQUEST_CODE_SITEF) {
            try {
                Log.d("Sitef", "-------- INICIO SITEF RESPONSE --------")
                // The label lets the decline and no-card paths return early from this block. The
                // closing log and the finally block still run.
                run sitefResponse@{
                    if (resultCode == RESULT_OK && data != null) {
                        val extras = data.extras
                        Log.d("Sitef", "Extras keys: ${extras?.keySet()?.joinToString(", ")}")
                        Log.d("Sitef", "responseCode: ${extras?.getString("responseCode")}")

                        // Obtener el responseCode
                        val responseCode = extras?.getString("responseCode") ?: ""
                        Log.d("Sitef", "Response code extracted: $responseCode")

                        // Only the exact string "0" counts as approved. A missing responseCode
                        // becomes "" and is handled as a decline.
                        if (responseCode != "0") {
                            // Pago no aprobado
                            Log.d("Sitef", "Payment not approved, responseCode=$responseCode")
                            Globales.showAlertDialog(this, "Error en pago: ${extras?.getString("message")?.takeIf { it.isNotBlank() } ?: "Sin mensaje"}")

                            // Limpiar tarjetas de Clover
                            ventaViewModel.tarjetas.removeAll { it.tipo == "clover" }
                            PaymentMethodManager.clearPendingPayment()
                            tarjetasAdapter.notifyDataSetChanged()
                            return@sitefResponse
                        }

                        // Extraer cardBrand y determinar nombre de tarjeta
                        val cardBrandCode = extras?.getString("cardBrand") ?: "00001"
                        val cardName = when (cardBrandCode) {
                            "00001" -> "VISA"
                            "00002" -> "MASTERCARD"
                            "00003" -> "DINERS"
                            "00004" -> "AMEX"
                            "00515" -> "CARNET"
                            else -> "Sitef"
                        }
                        Log.d("Sitef", "Card brand extracted: $cardBrandCode ($cardName)")

                        // Extraer transactionType y agregar al nombre
                        val transactionTypeCode = extras?.getString("transactionType") ?: "99"
                        val transactionType = when (transactionTypeCode) {
                            "01" -> "DEBITO"
                            "02" -> "CREDITO"
                            "03" -> "VOUCHER"
                            else -> ""
                        }
                        Log.d("Sitef", "Transaction type extracted: $transactionTypeCode ($transactionType)")

                        val fullCardName = if (transactionType.isNotEmpty()) {
                            "$cardName $transactionType"
                        } else {
                            cardName
                        }
                        Log.d("Sitef", "Full card name created: $fullCardName")

                        // Extraer NSU o usar hostTransactionId como fallback
                        val nsu = extras?.getString("sitefTransactionId")
                            ?: extras?.getString("hostTrasactionId")
                            ?: UUID.randomUUID().toString().take(8)
                        Log.d("Sitef", "NSU/Reference ID extracted: $nsu")

                        // Extraer authCode
                        val authCode = extras?.getString("authCode") ?: ""
                        Log.d("Sitef", "Auth code extracted: $authCode")

                        // Extraer transactionInstallments (cuotas)
                        val installments = extras?.getString("transactionInstallments")?.toIntOrNull() ?: 1
                        Log.d("Sitef", "Installments extracted: $installments")

                        // Buscar el comprobante (merchantReceipt o customerReceipt)
                        val receipt = extras?.getString("merchantReceipt")
                            ?: extras?.getString("customerReceipt")
                            ?: ""

                        // Extraer últimos 4 dígitos buscando patrón ****1234
                        val last4 = Regex("\\*+(\\d{4})").find(receipt)?.groupValues?.getOrNull(1) ?: ""
                        Log.d("Sitef", "Last 4 digits extracted: $last4")

                        // Buscar tarjeta Clover existente o crearla desde pendingPayment
                        var tarjeta = ventaViewModel.tarjetas.firstOrNull { it.tipo == "clover" && !it.confirmado }
                        val pendingPayment: PendingIntegratedPayment? = PaymentMethodManager.pendingPayment

                        // Si no se encuentra tarjeta pero hay pendingPayment, crearla
                        if (tarjeta == null && pendingPayment != null) {
                            tarjeta = Tarjetas().apply {
                                total = pendingPayment.total
                                coeficiente = pendingPayment.coeficiente
                                totalConCoeficiente = pendingPayment.totalConCoeficiente
                                nombre = "Clover"
                                referencia = UUID.randomUUID().toString()
                                tipo = "clover"
                                cuotas = pendingPayment.cuotas
                                confirmado = false
                            }
                            ventaViewModel.tarjetas.add(tarjeta)
                            Log.d("Sitef", "Tarjeta creada desde pendingPayment: total=${tarjeta.total}")
                        }

                        // With neither a card nor a pending payment, nothing is confirmed and the
                        // pending payment is left as it is. The finally block still clears
                        // isCloverPaymentPending.
                        if (tarjeta == null) {
                            Log.e("Sitef", "No se encontró tarjeta Clover para confirmar")
                            return@sitefResponse
                        }

                        // Confirmar la tarjeta, guardando todos los datos
                        tarjeta.apply {
                            confirmado = true
                            referencia = nsu
                            starjeta = fullCardName
                            // nombre stays "Clover" for SITEF payments. The brand and type go to
                            // starjeta.
                            nombre = "Clover"
                            slast4digits = last4
                            sestado = "APPROVED"
                            cuotas = installments
                            invoiceNumber = sitefInvoiceNumber
                        }
                        // The pending payment is cleared only after the card has been confirmed
                        // with the terminal data.
                        PaymentMethodManager.clearPendingPayment()

                        Log.d("Sitef", "Updated tarjeta: confirmado=${tarjeta.confirmado}, referencia=${tarjeta.referencia}, starjeta=${tarjeta.starjeta}, nombre=${tarjeta.nombre}, slast4digits=${tarjeta.slast4digits}, sestado=${tarjeta.sestado}, cuotas=${tarjeta.cuotas}, invoiceNumber=${tarjeta.invoiceNumber}")

                        // Verificar totales
                        val oldTotales = Triple(ventaViewModel.totales.totalEfectivo, ventaViewModel.totales.totalCredito, ventaViewModel.totales.totalFinal)
                        val oldClover = ventaViewModel.totales.totalClover
                        ventaViewModel.totales.apply {
                            totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo().roundToTwoDecimals()
                            totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta().roundToTwoDecimals()
                            totalFinal = ventaViewModel.sumarTotalFinal().roundToTwoDecimals()
                            totalClover = ventaViewModel.sumarTotalesTarjetaEnClover().roundToTwoDecimals()
                        }
                        Log.d("Sitef", "Updated totals: efectivo: ${oldTotales.first} -> ${ventaViewModel.totales.totalEfectivo}, credito: ${oldTotales.second} -> ${ventaViewModel.totales.totalCredito}, final: ${oldTotales.third} -> ${ventaViewModel.totales.totalFinal}, clover: $oldClover -> ${ventaViewModel.totales.totalClover}")

                        val totalVenta = ventaViewModel.totales.total.roundToTwoDecimals()
                        val sumaTarjetas = ventaViewModel.sumarTotalesTarjeta().roundToTwoDecimals()
                        // Amount still owed after all cards. For example, a total of 100.00 with
                        // 99.95 on cards leaves 0.05, which is within the 0.1 tolerance and
                        // completes the sale. With 99.80 on cards, 0.20 remains and the payment is
                        // treated as partial. Overpayment gives a negative value and also
                        // completes the sale.
                        val diferencia = (totalVenta - sumaTarjetas).roundToTwoDecimals()
                        val tolerancia = 0.1
                        Log.d("Sitef", "Payment verification: totalVenta=$totalVenta, sumaTarjetas=$sumaTarjetas, diferencia=$diferencia, tolerancia=$tolerancia")

                        tarjetasAdapter.notifyDataSetChanged()

                        if (diferencia <= tolerancia) {
                            Log.d("Sitef", "Sale completed, diferencia <= tolerancia")
                            Toast.makeText(applicationContext, "Venta completada", Toast.LENGTH_LONG).show()
                            /* Imprimir ticket de venta */
                            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                            val tipoImpresion = prefs.getString("print", "")
                            imprimir(tipoImpresion)
                        } else {
                            Log.d("Sitef", "Partial payment, diferencia > tolerancia")
                            Toast.makeText(applicationContext, "Pago parcial registrado. Monto pendiente: $${diferencia}", Toast.LENGTH_LONG).show()
                            // The remaining amount is collected by reopening
                            // CobrarGenericoActivity.
                            abrirActivityCobrarGenerico()
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Log.d("Sitef", "Transacción cancelada por el usuario o por timeout.")
                        Globales.showAlertDialog(this, "El pago fue cancelado o falló.")

                        // Limpiar tarjetas de Clover
                        ventaViewModel.tarjetas.removeAll { it.tipo == "clover" }
                        PaymentMethodManager.clearPendingPayment()
                        tarjetasAdapter.notifyDataSetChanged()
                    } else {
                        Log.d("Sitef", "Error: data nula o resultado inesperado. resultCode=$resultCode")
                        Globales.showAlertDialog(this, "Error inesperado en el pago.")

                        // Limpiar tarjetas de Clover
                        ventaViewModel.tarjetas.removeAll { it.tipo == "clover" }
                        PaymentMethodManager.clearPendingPayment()
                        tarjetasAdapter.notifyDataSetChanged()
                    }
                }
                Log.d("Sitef", "-------- FIN SITEF RESPONSE --------")
            } catch (e: Exception) {
                Log.e("Sitef", "Excepción en onActivityResult", e)
                Log.e("Sitef", "Detalles de la excepción:", e)
                Globales.showAlertDialog(this, "Error inesperado: ${e.message}")

                // Limpiar tarjetas de Clover
                ventaViewModel.tarjetas.removeAll { it.tipo == "clover" }
                PaymentMethodManager.clearPendingPayment()
                tarjetasAdapter.notifyDataSetChanged()
            } finally {
                isCloverPaymentPending = false
                Log.d("Sitef", "🔓 isCloverPaymentPending = false (SITEF response procesado)")
            }
        }

        if (requestCode == CLOVER_AUTH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("CloverAuth", "Clover PIN authentication successful")
                // Permite la salida de la app
                stopLockTask()
                finishAffinity()  // Sale completamente de todas las actividades
            } else {
                Log.d("CloverAuth", "Clover PIN authentication failed")
                Toast.makeText(this, R.string.autenticacion_fallida, Toast.LENGTH_SHORT).show()
            }
        }

        // Runs for every request code that reaches this point, whatever the result.
        tarjetasAdapter.notifyDataSetChanged()

        if (requestCode === 102 && resultCode === RESULT_OK) {
            idcliente = data?.getStringExtra("id") ?: ""
        }
        if (requestCode === 20 && resultCode === RESULT_OK) {
            Log.d("AGREGARITEM", data?.getStringExtra("id") ?: "")
            idproducto = data?.getStringExtra("id") ?: ""
        }
        // Reset even when the result is not OK, so a cancelled product pick lets a product be
        // added again.
        if (requestCode === 20) {
            agregandoProducto = false
        }
        // imprimir runs in both branches. Only eligioImprimirTicketDeCambio differs: it is true by
        // default and set by the user's answer when the preference asks.
        if (requestCode === CobrarGenericoActivity.cobrarGenericoActivityRequestCode
            && resultCode === Activity.RESULT_OK
        ) {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
            val tipoImpresion = sharedPref.getString("print", "")
            LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                sharedPref.getBoolean("preguntar_ticket_de_cambio", false)
            LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true
            if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                Globales.showDialog(
                    this,
                    getString(R.string.desea_reimprimir_el_ticket),
                    getString(R.string.info_al_usuario)
                ) { imprimirTicket ->
                    LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = imprimirTicket
                    imprimir(tipoImpresion)
                }
            } else {
                imprimir(tipoImpresion)
            }
        }
        // Result code 28 from CobrarGenericoActivity discards the current sale.
        if (requestCode === CobrarGenericoActivity.cobrarGenericoActivityRequestCode
            && resultCode === 28
        ) {
            limpiarVenta()
        }
        if (requestCode === CobrarGenericoActivity.cobrarGenericoActivityRequestCode
            && resultCode === CobrarGenericoActivity.resultTarjetaClover
        ) {
            Log.d("MP_POINT_FLOW", "onActivityResult - resultCode = resultTarjetaClover")
            // Si hay un pago pendiente, resetearlo para permitir el nuevo intento
            if (isCloverPaymentPending) {
                Log.d("CLOVER", "🔄 Reseteando isCloverPaymentPending para nuevo intento desde CobrarActivity")
                isCloverPaymentPending = false
                cloverPaymentStartTime = 0
                Clover.markPaymentCompleted()
            }
            ventaTarjetaClover()
        }
        // This check runs independently of the blocks above, so one result can trigger more than
        // one of them.
        if (requestCode === CobrarGenericoActivity.cobrarGenericoActivityRequestCode) {
            Log.d("MP_POINT_FLOW", "Es cobrarGenericoActivityRequestCode, verificando resultCode...")
            if (resultCode === CobrarGenericoActivity.resultTarjetaMPPoint) {
                Log.d("MP_POINT_FLOW", "✅ ES resultTarjetaMPPoint (${CobrarGenericoActivity.resultTarjetaMPPoint}) - Llamando ventaTarjetaMPPoint()")
                ventaTarjetaMPPoint()
            } else {
                Log.d("MP_POINT_FLOW", "NO es resultTarjetaMPPoint, resultCode actual: $resultCode")
            }
        }
        // Request code 1 returning OK goes straight to preparing a cash ("CDO") sale.
        if (requestCode === 1 && resultCode === Activity.RESULT_OK) {
            prepararVenta("CDO")
        }
        if (requestCode === 25 && resultCode === Activity.RESULT_OK) {
            limpiarVenta()
        }
        // The button and the flag are restored before the result is checked, so a cancelled
        // cashless payment also unlocks quick charge.
        if (requestCode == 2026) {
            // Re-habilitar botones y resetear flag
            buttonEfectivo2?.isEnabled = true
            isCobroRapidoEnProceso = false

            if (resultCode == RESULT_OK) {
                Log.d("CASHLESS", "Pago Cashless exitoso")

                // Missing extras default to 0.0. The amount charged is only logged, as the old
                // balance minus the new one.
                val saldoAnterior = data?.getDoubleExtra("SALDO_ANTERIOR", 0.0) ?: 0.0
                val saldoNuevo = data?.getDoubleExtra("SALDO_NUEVO", 0.0) ?: 0.0
                val tagUid = data?.getStringExtra("TAG_UID") ?: ""
                val writeCounter = data?.getIntExtra("WRITE_COUNTER", 0) ?: 0

                Log.d("CASHLESS", "Saldo anterior: $saldoAnterior, Saldo nuevo: $saldoNuevo, Monto cobrado: ${saldoAnterior - saldoNuevo}, Tag: $tagUid, WriteCounter: $writeCounter")

                // Agregar como método de pago
                val tarjeta = Tarjetas().apply {
                    total = ventaViewModel.totales.total
                    referencia = "NFC:$tagUid"
                    nombre = "Cashless"
                    tipo = "cashless" // Identificador para el adaptador
                    codigo = "NFC"
                    coeficiente = 1.0
                    // Inside apply, total is the card's own total set above. The coefficient is
                    // 1.0, so both values match.
                    totalConCoeficiente = total
                    cuotas = writeCounter
                    confirmado = true
                }
                ventaViewModel.tarjetas.add(tarjeta)

                // Imprimir ticket de venta
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
                val tipoImpresion = sharedPref.getString("print", "")
                LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                    sharedPref.getBoolean("preguntar_ticket_de_cambio", false)
                LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true
                if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                    Globales.showDialog(
                        this,
                        getString(R.string.desea_reimprimir_el_ticket),
                        getString(R.string.info_al_usuario)
                    ) { imprimirTicket ->
                        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = imprimirTicket

                        imprimir(tipoImpresion)
                    }
                } else {
                    imprimir(tipoImpresion)
                }
            } else {
                // A blank or missing ERROR_MESSAGE shows nothing to the user.
                Log.d("CASHLESS", "Pago Cashless cancelado")
                val errorMessage = data?.getStringExtra("ERROR_MESSAGE")
                if (!errorMessage.isNullOrBlank()) {
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        }

        if (requestCode === 9) {
            actualizarPromocionesYTotales()
        }
        // On Clover devices, exceptions from ventaTarjetaClover are logged and swallowed, so the
        // activity keeps running.
        if (requestCode === 2 && resultCode === RESULT_OK) {
            Log.e("CLOVER", "VentasTabletActivity: CobrarTarjetaActivity retornó OK")
            Log.e("CLOVER", "VentasTabletActivity: Es Clover: ${Globales.esClover(this)}")
            if (Globales.esClover(this)) {
                try {
                    Log.e("CLOVER", "VentasTabletActivity: Llamando a ventaTarjetaClover()")
                    ventaTarjetaClover()
                } catch (e: Exception) {
                    Log.e("CLOVER", "VentasTabletActivity: Error al activar SDK", e)
                }
            } else {
                Log.e("CLOVER", "VentasTabletActivity: No es Clover, llamando a prepararVenta")
                prepararVenta("CDO")
            }
        }
        if (requestCode === 5 && resultCode === RESULT_OK) {
            limpiarVenta()
        }
        if (requestCode === 6 && resultCode === RESULT_OK) {
            limpiarVenta()
        }
        if (requestCode === 3) {
            actualizarPromocionesYTotales()
        }
        if (requestCode === 7) {
            actualizarPromocionesYTotales()
        }
        if (requestCode === 8) {
            cargarPreferencias()
            mostrarOcultarModoPreventa()
            inicializarWebSocketClient()
        }
        // Printing runs on the IO dispatcher. Print errors are caught inside, so the minimum
        // animation time still applies. The outer finally always updates the UI on the main
        // thread.
        if (requestCode === 17 && resultCode === RESULT_OK) {
            Globales.showAnimacion(this, "printing", true)
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val start = System.currentTimeMillis()
                    try {
                        imprimirCierreDeCaja()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Mantener la animación al menos 1,5 s
                    val elapsed = System.currentTimeMillis() - start
                    // Keeps the animation up for at least 1500 ms. For example, a print taking 400
                    // ms waits another 1100 ms.
                    if (elapsed < 1500) delay(1500 - elapsed)
                } finally {
                    withContext(Dispatchers.Main) {
                        actualizarUiCierreDeCaja()
                    }
                }
            }
        }
        if (requestCode === 18 && resultCode === RESULT_OK) {
            // This result must carry monto, observacion and tipo. A missing data, observacion or
            // tipo throws here before printing starts.
            val monto = data!!.getDoubleExtra("monto", 0.0)
            val observacion = data.getStringExtra("observacion")!!
            val tipo = data.getStringExtra("tipo")!!
            Globales.showAnimacion(this, "printing", true)
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val start = System.currentTimeMillis()
                    try {
                        imprimirMovimientoDeCaja(monto, observacion, tipo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Mantener la animación al menos 1,5 s
                    val elapsed = System.currentTimeMillis() - start
                    if (elapsed < 1500) delay(1500 - elapsed)
                } finally {
                    withContext(Dispatchers.Main) {
                        actualizarUiMovimientoDeCaja()
                    }
                }
            }
        }
        if (requestCode === 11) {
            data?.let { intent ->
                val mesa1 = LocalPOS.getLocalPOS().mesaSeleccionada
                val mesa2 = intent.getIntExtra("mesa", mesa1)
                // Switching to table 0 happens directly. Leaving table 0 while the sale has lines
                // goes through showDialogMostrador instead.
                if (mesa1 != mesa2 && mesa2 == 0) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        cambiarMesaSeleccionada(mesa1, this@VentasTabletActivity, mesa2)
                    }
                } else if (mesa1 != mesa2) {
                    if (mesa1 == 0 && ventaViewModel.renglones.size > 0) {
                        showDialogMostrador(mesa2)
                    } else {
                        lifecycleScope.launch(Dispatchers.IO) {
                            cambiarMesaSeleccionada(mesa1, this@VentasTabletActivity, mesa2)
                        }
                    }
                }
            }
        }
        if (requestCode === 4 && data != null) {
            val status = data.getStringExtra("result_status")
            if (status == "OK") {
                val tarjeta = Tarjetas()
                // The Mercado Pago card covers only what the other cards leave unpaid. For
                // example, a total of 150 with 50 already on cards gives 100.
                tarjeta.total = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                tarjeta.totalConCoeficiente = tarjeta.total
                tarjeta.tipo = "mercadopago"
                tarjeta.nombre = "Mercado Pago"
                tarjeta.codigo = "CDO"
                tarjeta.coeficiente = 1.0
                tarjeta.referencia = ventaViewModel.externalReferenceMP
                ventaViewModel.tarjetas.add(tarjeta)
                // These totals are recomputed without rounding to two decimals, unlike the SITEF
                // path.
                ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
                ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
                ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
                prepararVenta("CDO")
            } else if (status == "FAILED") {
                Toast.makeText(this, "Error de Mercado Pago", Toast.LENGTH_LONG).show()
            }
        }
        // The installation result is only logged. Nothing else reacts to it.
        if (requestCode == 1031) {
            if (resultCode == RESULT_OK) {
                Log.d("Update", "Instalación de la APK iniciada")
            } else {
                Log.e("Update", "Instalación de la APK cancelada por el usuario")
            }
        }
    }

}
