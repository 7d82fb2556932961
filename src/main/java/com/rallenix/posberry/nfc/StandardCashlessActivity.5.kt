package com.rallenix.posberry.nfc

import android.widget.EditText
import android.widget.LinearLayout
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.payment.PaymentLauncher
import com.rallenix.posberry.payment.PaymentResult
import com.google.android.material.card.MaterialCardView

/**
 * Screen that takes an amount, collects it by cash, courtesy or an electronic payment method, and
 * then waits for an NFC tag to load the credit.
 */
class StandardCashlessActivity : BaseActivity() {

    // Vistas principales
    private lateinit var etMonto: EditText
    private lateinit var tilMonto: LinearLayout
    private lateinit var cardPagoPendiente: MaterialCardView

    /**
     * Amount to write to the tag. It is set on every path that ends in abrirLectorNFC, except
     * clover_internal within this method.
     */
    private var montoCarga: Double = 0.0
    /**
     * True while a load is waiting for a tag, for cash and courtesy directly and for electronic
     * methods after PaymentResult.Success.
     */
    private var modoCarga: Boolean = false
    /**
     * Distinguishes a cash load from an electronic one. Success and both failure branches force it
     * to false.
     */
    private var cargaEfectivo: Boolean = false
    private var cargaCortesia: Boolean = false  // Flag para cargas de cortesía
    private var modoCortesia: Boolean = false  // Flag para diferenciar cortesías de recargas normales

    private var montoCargaAprobado: Double = 0.0  // Monto aprobado para el cobro
    private var lastPaymentResult: PaymentResult.Success? = null  // Almacena último resultado de pago
    
    private lateinit var paymentLauncher: PaymentLauncher

    private var scrollView: android.widget.ScrollView? = null

    /**
     * Callback cuando el usuario selecciona un medio de pago
     */
    private fun onPaymentMethodClicked(paymentMethodId: String) {
        android.util.Log.d("Cashless", "Medio de pago seleccionado: $paymentMethodId")
        
        // SISTEMA DE PAGOS SECUENCIALES: Validar que no hay pago pendiente por escribir
        if (modoCarga && montoCargaAprobado > 0) {
            // This guard only fires for electronic charges, since they are the only paths here
            // that set montoCargaAprobado. Cash and courtesy loads set modoCarga but leave it
            // alone, so they never block a new payment. A charge whose credit is not yet on a tag
            // keeps the cashier here until the write is retried.
            android.util.Log.w("Cashless", "Hay pago pendiente de $$montoCargaAprobado - bloqueando nuevo pago")
            
            android.widget.Toast.makeText(
                this,
                "⚠️ Debe completar la escritura del pago pendiente antes de iniciar uno nuevo.\n\nUse el botón REINTENTAR ESCRITURA.",
                android.widget.Toast.LENGTH_LONG
            ).show()
            
            // Hacer scroll hasta la tarjeta del pago pendiente para que el cajero vea el botón "REINTENTAR ESCRITURA"
            scrollView?.post {
                // post defers the scroll until after the pending layout pass, when
                // cardPagoPendiente.top has a real value. Read immediately, it may still be 0.
                scrollView?.smoothScrollTo(0, cardPagoPendiente.top)
            }
            return
        }

        // Obtener el monto ingresado
        val montoStr = etMonto.text.toString()

        if (montoStr.isEmpty()) {
            android.widget.Toast.makeText(this, "Ingrese un monto válido", android.widget.Toast.LENGTH_SHORT).show()
            etMonto.requestFocus()
            return
        }

        val monto = montoStr.toDoubleOrNull()
        if (monto == null || monto <= 0) {
            android.widget.Toast.makeText(this, "Ingrese un monto válido mayor a 0", android.widget.Toast.LENGTH_SHORT).show()
            etMonto.requestFocus()
            return
        }

        // VALIDAR LÍMITES DE CARGA (mínimo y máximo) - SOLO para recargas normales
        // EXCEPCIÓN: Las cortesías NO aplican límites de carga
        if (paymentMethodId != "cortesia") {
            val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
            // A stored 0, or a missing key, means no limit on that side. getInt throws
            // ClassCastException if the key holds a non-int value. For example, with a minimum of
            // 500, an amount of 499.99 is rejected.
            val montoMinimo = prefs.getInt("cashless_monto_minimo_carga", 0)
            val montoMaximo = prefs.getInt("cashless_monto_maximo_carga", 0)

            if (montoMinimo > 0 && monto < montoMinimo) {
                android.widget.Toast.makeText(
                    this,
                    "El monto mínimo de carga es $$montoMinimo",
                    android.widget.Toast.LENGTH_LONG
                ).show()
                etMonto.requestFocus()
                android.util.Log.w("Cashless", "Monto $monto menor al mínimo permitido: $montoMinimo")
                return
            }

            if (montoMaximo > 0 && monto > montoMaximo) {
                android.widget.Toast.makeText(
                    this,
                    "El monto máximo de carga es $$montoMaximo",
                    android.widget.Toast.LENGTH_LONG
                ).show()
                etMonto.requestFocus()
                android.util.Log.w("Cashless", "Monto $monto mayor al máximo permitido: $montoMaximo")
                return
            }

            android.util.Log.d("Cashless", "✅ Validación de límites OK - monto: $monto, mínimo: $montoMinimo, máximo: $montoMaximo")
        } else {
            // Courtesy loads skip both limits, so any positive amount is accepted.
            android.util.Log.d("Cashless", "⏭ Cortesía: límites de carga NO aplican")
        }

        // Ocultar el teclado virtual
        ocultarTeclado()

        // Manejar según el tipo de medio de pago
        when (paymentMethodId) {
            "cash" -> {
                // EFECTIVO: Cargar directo al tag sin cobro electrónico
                android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                android.util.Log.d("Cashless", "💵 INICIANDO CARGA EN EFECTIVO:")
                android.util.Log.d("Cashless", "  ├─ Monto del campo etMonto: $montoStr")
                android.util.Log.d("Cashless", "  ├─ Monto parseado: $monto")
                android.util.Log.d("Cashless", "  ├─ montoCarga ANTES: $montoCarga")
                // Cash writes montoCarga only. montoCargaAprobado keeps its previous value, so a
                // cash load does not count as a pending electronic payment.
                montoCarga = monto
                android.util.Log.d("Cashless", "  ├─ montoCarga DESPUÉS: $montoCarga")
                android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                modoCarga = true
                cargaEfectivo = true
                cargaCortesia = false  // Asegurar que no sea cortesía
                modoCortesia = false
                abrirLectorNFC()
            }
            "mppoint_sdk" -> {
                // MERCADO PAGO POINT: Procesar pago por SDK
                montoCargaAprobado = monto
                montoCarga = monto
                android.util.Log.d("Cashless", "Iniciando pago con MP Point SDK - Monto: $$monto")
                procesarPagoMercadoPagoPoint(monto)
            }
            "clover_internal" -> {
                // CLOVER SDK INTERNO: Procesar pago por SDK de Clover
                android.util.Log.d("Cashless", "Iniciando pago con Clover SDK interno - Monto: $$monto")
                // Unlike the other electronic branches, this one sets neither montoCargaAprobado
                // nor montoCarga before the call. The pending-payment guard does not cover it at
                // this point.
                procesarPagoCloverInterno(monto)
            }
            "sitef_internal" -> {
                // SITEF (México): Procesar pago con SITEF - Lógica similar a MP Point
                montoCargaAprobado = monto
                montoCarga = monto
                android.util.Log.d("Cashless", "Iniciando pago con SITEF (México) - Monto: $$monto")
                procesarPagoSITEF(monto)
            }
            "cortesia" -> {
                // CORTESÍA: Cargar directo al tag sin cobro
                android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                android.util.Log.d("Cashless", "🎁 INICIANDO CARGA DE CORTESÍA:")
                android.util.Log.d("Cashless", "  ├─ Monto del campo etMonto: $montoStr")
                android.util.Log.d("Cashless", "  ├─ Monto parseado: $monto")
                android.util.Log.d("Cashless", "  ├─ montoCarga ANTES: $montoCarga")
                montoCarga = monto
                android.util.Log.d("Cashless", "  ├─ montoCarga DESPUÉS: $montoCarga")
                android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                modoCarga = true
                cargaEfectivo = false
                cargaCortesia = true
                modoCortesia = true
                // Abrir el lector NFC igual que en efectivo
                abrirLectorNFC()
            }
            else -> {
                // Guardar el monto a cobrar
                montoCargaAprobado = monto
                montoCarga = monto  // Por defecto, se carga el mismo monto cobrado
                android.util.Log.d("Cashless", "Guardando monto a cobrar: $$monto")
                
                // Lanzar pago con el SDK
                paymentLauncher.launchPayment(
                    paymentMethodId = paymentMethodId,
                    amount = monto,
                    isRecharge = false
                )
            }
        }
    }

    /**
     * Maneja el resultado de un pago
     */
    private fun handlePaymentResult(result: PaymentResult) {
        android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        android.util.Log.d("Cashless", "handlePaymentResult llamado - Tipo: ${result::class.simpleName}")
        when (result) {
            is PaymentResult.Success -> {
                android.util.Log.d("Cashless", "✅ PaymentResult.Success detectado")
                // The toast and the tag load use montoCargaAprobado, the amount captured before
                // launching, not result.amountPaid.
                android.util.Log.d("Cashless", "Pago exitoso - Monto cobrado: $${result.amountPaid}, Monto a cargar al tag: $${montoCargaAprobado}")
                // Kept so the later tag load can use the payment details. Cancel and error clear
                // it.
                lastPaymentResult = result  // Guardar para usar en la carga
                android.util.Log.d("Cashless", "lastPaymentResult guardado")
                
                // 1. Bloquear campo de monto
                etMonto.isEnabled = false
                // Both the field and its container are locked so the amount cannot change between
                // the confirmed charge and the tag write.
                tilMonto.isEnabled = false
                android.util.Log.d("Cashless", "Campo de monto bloqueado")
                
                // 2. Mostrar mensaje de instrucciones
                android.widget.Toast.makeText(
                    this,
                    "Pago confirmado: ${formatearSaldo(montoCargaAprobado)}\n\nAcerque el tag NFC para cargar el crédito",
                    android.widget.Toast.LENGTH_LONG
                ).show()
                android.util.Log.d("Cashless", "Toast mostrado")
                
                // 3. Activar modoCarga
                modoCarga = true
                // cargaCortesia and modoCortesia are not reset here. They keep whatever value the
                // last cash or courtesy load left.
                cargaEfectivo = false  // Es pago electrónico, no efectivo
                android.util.Log.d("Cashless", "Modo carga activado: modoCarga=$modoCarga, cargaEfectivo=$cargaEfectivo")
                
                // 4. Abrir lector NFC
                //    EXCEPCIÓN: con MP Point la activity se reinicia, la apertura queda para onResume
                if (!com.rallenix.posberry.Globales.esMercadoPagoPoint(this)) {
                    android.util.Log.d("Cashless", "🚀 Llamando a abrirLectorNFC() (no es MP Point)...")
                    abrirLectorNFC()
                    android.util.Log.d("Cashless", "abrirLectorNFC() completado")
                } else {
                    android.util.Log.d("Cashless", "⏳ MP Point: Delegando apertura de NFC a onResume (activity se reiniciará)")
                }
            }
            is PaymentResult.Cancelled -> {
                android.util.Log.d("Cashless", "Pago cancelado por el usuario")
                android.widget.Toast.makeText(this, "Pago cancelado", android.widget.Toast.LENGTH_SHORT).show()
                // Zeroing montoCargaAprobado is what releases the pending-payment guard. Leaving
                // it set would block every later payment. etMonto is not re-enabled here because
                // only the Success branch disables it.
                montoCargaAprobado = 0.0
                montoCarga = 0.0
                modoCarga = false
                cargaEfectivo = false
                // Clearing it ensures a later load does not reuse a failed or cancelled payment.
                lastPaymentResult = null
            }
            is PaymentResult.Error -> {
                android.util.Log.e("Cashless", "Error en pago: ${result.message}")
                
                android.widget.Toast.makeText(
                    this, 
                    "Error: ${result.message}", 
                    android.widget.Toast.LENGTH_LONG
                ).show()
                montoCargaAprobado = 0.0
                montoCarga = 0.0
                modoCarga = false
                cargaEfectivo = false
                lastPaymentResult = null
            }
        }
    }

}
