package com.rallenix.posberry.nfc

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * Handles cashless tag top-ups paid through SITEF and withdrawals of normal (cash) balance. Both
 * end by opening the NFC reader with modoCarga set.
 */
class StandardCashlessActivity : BaseActivity() {

    companion object {
        /**
         * onActivityResult handles only results that carry this request code.
         */
        private const val REQUEST_CODE_SITEF = 9001
    }

    /**
     * Set to true when the pending tag write comes from a withdrawal, and to false after a SITEF
     * payment is approved.
     */
    private var cargaEfectivo = false

    private var modoCarga = false
    private lateinit var cbRetirarTodo: MaterialCheckBox

    private var modoRetiro = false  // true cuando se está retirando saldo

    // Monto de carga de efectivo (temporal, previo a saldo)
    private var montoCarga = 0.0
    /**
     * Shown in the approval toast and reset to 0.0 when the payment fails or is cancelled.
     */
    private var montoCargaAprobado = 0.0  // Monto aprobado por SITEF

    // ========== VARIABLES TEMPORALES PARA RETIRO DE SALDO ==========
    // Estas variables guardan información del retiro mientras se procesa
    private var tempRetiroUid: String? = null  // UID del tag al iniciar el retiro
    /**
     * Set together with tempRetiroUid when a withdrawal is confirmed, before the reader opens.
     */
    private var tempRetiroMonto = 0.0  // Monto a retirar
    private var tempRetiroSaldoRestante = 0.0  // Saldo que quedará
    private var tempEsRetiro = false  // True si estamos en modo retiro (no carga)

    /**
     * Resultado de SITEF (pago de carga)
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code go only to super.
        if (requestCode == REQUEST_CODE_SITEF) {
            Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
            Log.d("Cashless", "onActivityResult - SITEF response")
            Log.d("Cashless", "resultCode: $resultCode")

            // A cancelled result or one without data resets the same state as a declined payment.
            if (resultCode == RESULT_OK && data != null) {
                val responseCode = data.getStringExtra("responseCode")
                // Only the exact string "0" counts as approval; a missing responseCode extra is
                // null, so it falls to the declined branch.
                val isSuccess = (responseCode == "0")

                Log.d("Cashless", "SITEF success: $isSuccess")

                if (isSuccess) {
                    Log.d("Cashless", "🎉 Pago SITEF aprobado!")

                    // The state flags change inside this block, so they are updated together with
                    // the toast.
                    runOnUiThread {
                        Toast.makeText(
                            this,
                            "Pago confirmado: ${formatearSaldo(montoCargaAprobado)}\n\nAcerque el tag NFC para cargar el crédito",
                            Toast.LENGTH_LONG
                        ).show()

                        // Abrir lector NFC para que acerquen el tag
                        modoCarga = true
                        cargaEfectivo = false
                        abrirLectorNFC()
                    }
                } else {
                    Log.e("Cashless", "❌ Pago SITEF fallido")

                    runOnUiThread {
                        Toast.makeText(
                            this,
                            "Pago no aprobado",
                            Toast.LENGTH_LONG
                        ).show()

                        // On a declined payment all pending amounts and flags are cleared, so a
                        // later tag read does not write a stale amount.
                        montoCargaAprobado = 0.0
                        montoCarga = 0.0
                        modoCarga = false
                        cargaEfectivo = false
                    }
                }
            } else {
                Log.e("Cashless", "❌ SITEF cancelado o error")

                runOnUiThread {
                    Toast.makeText(this, "Pago cancelado", Toast.LENGTH_SHORT).show()

                    montoCargaAprobado = 0.0
                    montoCarga = 0.0
                    modoCarga = false
                    cargaEfectivo = false
                }
            }
        }
    }

    /**
     * Muestra el diálogo de confirmación para retiro de saldo
     * Permite retirar todo o parte del saldo normal
     *
     * IMPORTANTE:
     * - Solo se puede retirar el saldo NORMAL (cortesía no es efectivo)
     */
    private fun mostrarDialogoConfirmacionRetiro(tagData: NFCHelper.NFCTagData, saldo: Double) {
        // Obtener datos completos de la tarjeta
        val balanceData = tagData.getOrCreateBalanceData()
        // The tag balances are in hundredths, so 1250 reads as 12.50. The checks below use these
        // values, while saldo only appears in messages.
        val saldoNormal = balanceData.saldoNormal / 100.0
        val saldoCortesia = balanceData.saldoCortesia / 100.0

        // ==================== LOGGING DETALLADO ====================
        Log.d("Cashless", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d("Cashless", "MOSTRANDO DIÁLOGO DE CONFIRMACIÓN DE RETIRO")
        Log.d("Cashless", "UID: ${tagData.uid}")
        Log.d("Cashless", "Saldo disponible (total): ${formatearSaldo(saldo)}")
        Log.d("Cashless", "Saldo normal (retirable): ${formatearSaldo(saldoNormal)}")
        Log.d("Cashless", "Saldo cortesía (NO retirable): ${formatearSaldo(saldoCortesia)}")
        Log.d("Cashless", "Retirar todo: ${cbRetirarTodo.isChecked}")
        Log.d("Cashless", "Monto solicitado: ${formatearSaldo(montoCarga)}")
        Log.d("Cashless", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        // A negative normal balance also counts as nothing to withdraw.
        if (saldoNormal <= 0.0) {
            // Si solo tiene saldo de cortesía, informar específicamente
            val mensaje = if (saldoCortesia > 0.0) {
                "Esta tarjeta no tiene saldo retirable.\n\n" +
                        "Saldo disponible: ${formatearSaldo(saldo)}\n" +
                        "Saldo cortesía: ${formatearSaldo(saldoCortesia)}\n\n" +
                        "⚠️ El saldo de cortesía NO es efectivo y no puede retirarse."
            } else {
                "Esta tarjeta no tiene saldo disponible para retirar.\n\n" +
                        "Saldo actual: ${formatearSaldo(saldo)}"
            }

            // Since the dialog cannot be cancelled, the button is the only way out, and it clears
            // modoRetiro.
            val dialog = AlertDialog.Builder(this)
                .setTitle("Sin Saldo Retirable")
                .setMessage(mensaje)
                .setPositiveButton("Aceptar") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    modoRetiro = false
                }
                .setCancelable(false)
                .create()
            Globales.showImmersiveAlertDialog(dialog)
            return
        }

        // Determinar monto a retirar (limitado al saldo NORMAL, no total)
        val montoRetiro = if (cbRetirarTodo.isChecked) {
            saldoNormal  // Solo el saldo normal es retirable
        } else {
            montoCarga  // Usuario especificó monto parcial
        }

        // Validar que el monto a retirar no exceda el saldo NORMAL
        if (montoRetiro > saldoNormal) {
            val mensaje = if (saldoCortesia > 0.0) {
                "El monto a retirar (${formatearSaldo(montoRetiro)}) excede el saldo retirable (${formatearSaldo(saldoNormal)}).\n\n" +
                        "Hay ${formatearSaldo(saldoCortesia)} de cortesía que NO es retirable."
            } else {
                "El monto a retirar (${formatearSaldo(montoRetiro)}) excede el saldo disponible (${formatearSaldo(saldoNormal)})."
            }

            // Like the dialog above, the only exit clears modoRetiro so the activity leaves
            // withdrawal mode.
            val dialog = AlertDialog.Builder(this)
                .setTitle("Saldo Insuficiente")
                .setMessage(mensaje)
                .setPositiveButton("Aceptar") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    modoRetiro = false
                }
                .setCancelable(false)
                .create()
            Globales.showImmersiveAlertDialog(dialog)
            return
        }

        // Calcular saldo restante
        // IMPORTANTE: El saldo restante es: (saldoNormal - montoRetiro) + saldoCortesia
        val saldoNormalRestante = saldoNormal - montoRetiro
        // Courtesy balance is added back because it stays on the tag. For example, normal 20.00
        // and courtesy 5.00 with 15.00 withdrawn gives 5.00 normal and 10.00 total remaining.
        val saldoTotalRestante = saldoNormalRestante + saldoCortesia
        // A tolerance of 0.001 absorbs floating-point leftovers, so withdrawing the whole normal
        // balance is shown as a full withdrawal.
        val retirarTodoElNormal = (saldoNormalRestante <= 0.001)
        val simbolo = LocalPOS.getLocalPOS().ssimbolomoneda

        val mensaje = buildString {
            if (retirarTodoElNormal) {
                append("Se retirará TODO el saldo efectivo de la tarjeta NFC.\n\n")
            } else {
                append("Se retirará un monto parcial del saldo efectivo de la tarjeta NFC.\n\n")
            }
            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n")
            // Shows at most the first 16 characters of the UID so the line stays short.
            append("UID: ${tagData.uid.take(16)}\n")
            append("Saldo retirable: ${formatearSaldo(saldoNormal)}\n")

            // Mostrar saldo de cortesía informativamente (contexto)
            if (saldoCortesia > 0.0) {
                append("Saldo cortesía (NO retirable): ${formatearSaldo(saldoCortesia)}\n")
            }

            append("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n")
            append("Monto a retirar: ${formatearSaldo(montoRetiro)}\n")
            append("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n")

            // Mostrar cuánto queda después del retiro
            // Si tiene saldo de cortesía, mostrar el desglose
            append("Saldo efectivo restante: ${formatearSaldo(saldoNormalRestante)}\n")
            // The total line is shown only when courtesy balance makes it differ from the cash
            // remainder.
            if (saldoCortesia > 0.0) {
                append("Saldo total restante: ${formatearSaldo(saldoTotalRestante)}\n")
            }

            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n\n")
            append("⚠️ IMPORTANTE:\n")
            append("• Se registrará salida de caja de ${formatearSaldo(montoRetiro)}\n")
            append("• Esta acción NO es reversible\n")
            append("• Debe entregar ${formatearSaldo(montoRetiro)} en efectivo al cliente\n")

            // Aclarar que el saldo de cortesía permanece en la tarjeta
            if (saldoCortesia > 0.0) {
                append("• El saldo de cortesía permanecerá en la tarjeta\n")
            }

            append("\n¿Desea continuar con el retiro?")
        }

        // The confirm button passes the total remaining balance, courtesy included, because that
        // is the value written to the tag, not the normal remainder alone.
        val dialog = AlertDialog.Builder(this)
            .setTitle("⚠️ Confirmar Retiro de Saldo")
            .setMessage(mensaje)
            .setPositiveButton("SÍ, RETIRAR") { dialogInterface, _ ->
                dialogInterface.dismiss()

                // Proceder con el retiro
                // IMPORTANTE: Calculamos el saldo que QUEDARÁ en la tarjeta después del retiro
                ejecutarRetiroSaldo(tagData, montoRetiro, saldoTotalRestante)
            }
            .setNegativeButton("Cancelar") { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Cancelling clears withdrawal mode without touching the tag or the temporary
                // withdrawal values.
                modoRetiro = false
                Toast.makeText(this, "Retiro cancelado", Toast.LENGTH_SHORT).show()
            }
            .setCancelable(false)
            .create()
        Globales.showImmersiveAlertDialog(dialog)
    }

    /**
     * Ejecuta el retiro de saldo del tag NFC
     *
     * Guarda los datos del retiro y abre el lector NFC para escribir
     * el nuevo saldo en el tag.
     *
     * @param tagData Datos leídos del tag (incluye saldo normal y cortesía)
     * @param montoRetiro Monto a retirar
     * @param saldoRestante Saldo que quedará en el tag
     */
    private fun ejecutarRetiroSaldo(tagData: NFCHelper.NFCTagData, montoRetiro: Double, saldoRestante: Double) {
        // ==================== LOGGING DETALLADO ====================
        Log.d("Cashless", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d("Cashless", "EJECUTANDO RETIRO DE SALDO")
        Log.d("Cashless", "UID: ${tagData.uid}")
        Log.d("Cashless", "Monto a retirar: ${formatearSaldo(montoRetiro)}")
        Log.d("Cashless", "Saldo restante: ${formatearSaldo(saldoRestante)}")
        Log.d("Cashless", "WriteCounter actual: ${tagData.writeCounter}")
        Log.d("Cashless", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Mostrar estado de procesamiento
        actualizarEstadoNFC("Procesando retiro...\n\nAcerque el tag NFC")

        // ==================== GUARDAR DATOS TEMPORALES ====================
        // Estos datos se usarán cuando el usuario acerque el TAG
        tempRetiroUid = tagData.uid
        tempRetiroMonto = montoRetiro
        tempRetiroSaldoRestante = saldoRestante
        tempEsRetiro = true

        // Setting modoCarga reuses the same NFC write step as a paid top-up, and modoRetiro is
        // cleared because confirmation is finished.
        modoCarga = true
        modoRetiro = false

        // Saldo que se escribirá en el TAG
        montoCarga = saldoRestante
        cargaEfectivo = true

        // ==================== LOG DE VARIABLES TEMPORALES ====================
        Log.d("Cashless", "Flags de retiro configurados:")
        Log.d("Cashless", "  ├─ tempEsRetiro: $tempEsRetiro")
        Log.d("Cashless", "  ├─ tempRetiroUid: $tempRetiroUid")
        Log.d("Cashless", "  ├─ tempRetiroMonto: $tempRetiroMonto")
        Log.d("Cashless", "  ├─ tempRetiroSaldoRestante: $tempRetiroSaldoRestante")
        Log.d("Cashless", "  ├─ modoCarga: $modoCarga")
        Log.d("Cashless", "  └─ montoCarga: $montoCarga (saldo a escribir)")

        Log.d("Cashless", "Abriendo lector NFC para escribir nuevo saldo: ${formatearSaldo(saldoRestante)}...")

        // Abrir lector NFC para que el cliente acerque su tarjeta
        abrirLectorNFC()
    }

}
