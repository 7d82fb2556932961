package com.rallenix.posberry.payment

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * LANZADOR CENTRALIZADO DE MEDIOS DE PAGO
 *
 * Esta clase maneja el lanzamiento y la respuesta de los medios de pago
 * mediante un único launcher.
 *
 * Uso:
 *   val paymentLauncher = PaymentLauncher(this) { result ->
 *       when (result) {
 *           is PaymentResult.Success -> {...}
 *           is PaymentResult.Error -> {...}
 *           is PaymentResult.Cancelled -> {...}
 *       }
 *   }
 *
 *   // Lanzar pago
 *   paymentLauncher.launchPayment("clover_integrated", 100.0)
 *   paymentLauncher.launchPayment("cashless", 50.0, fromKiosco = true)
 */
class PaymentLauncher(
    private val activity: AppCompatActivity,
    private val onResult: (PaymentResult) -> Unit
) {
    companion object {
        private const val TAG = "PaymentLauncher"

        // Constantes de Extras de Intent
        const val EXTRA_AMOUNT = "total"
        /**
         * Sent only for clover_integrated, mp_point and clover_snpd, together with
         * EXTRA_FEE_COEFFICIENT.
         */
        const val EXTRA_AMOUNT_WITH_FEE = "totalconcoeficiente"
        const val EXTRA_FEE_COEFFICIENT = "coeficiente"
        const val EXTRA_FROM_KIOSCO = "FROM_KIOSCO"

        // Constantes de Resultado de Intent
        const val RESULT_TRANSACTION_ID = "referencia"
        /**
         * Same key as EXTRA_AMOUNT, so the result reads back the request's amount key.
         */
        const val RESULT_AMOUNT = "total"
        const val RESULT_TYPE = "tipo"
        const val RESULT_PAYMENT_COMPLETED = "payment_completed"
    }

    // Launcher interno simplificado
    private val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val paymentMethodId = currentPaymentMethodId ?: "unknown"
            // With no tracked id, "unknown" matches no id-specific branch, so the id falls back to
            // RESULT_TRANSACTION_ID and metadata keeps only "tipo".
            val paymentResult = parsePaymentResult(
                result.resultCode,
                result.data,
                paymentMethodId
            )
            // Cleared before onResult, so a payment that the callback launches keeps its own id.
            currentPaymentMethodId = null
            onResult(paymentResult)
        }

    // Tracking del medio de pago actual
    private var currentPaymentMethodId: String? = null

    /**
     * Lanza la Activity del medio de pago especificado.
     *
     * @param paymentMethodId ID del medio de pago (ej: "clover_integrated", "cashless")
     * @param amount Monto total de la venta
     * @param fromKiosco Si la venta proviene del módulo Kiosco (default: false)
     * @param feeCoefficient Coeficiente de recargo/descuento (default: 1.0)
     */
    fun launchPayment(
        paymentMethodId: String,
        amount: Double,
        fromKiosco: Boolean = false,
        feeCoefficient: Double = 1.0
    ) {
        Log.d(TAG, "Lanzando pago: id=$paymentMethodId, monto=$amount, kiosco=$fromKiosco")

        val manager = PaymentMethodManager.getInstance(activity)
        val paymentMethod = manager.getPaymentMethodById(paymentMethodId)

        // Each early return reports Error synchronously through onResult and never launches an
        // Activity.
        if (paymentMethod == null) {
            Log.e(TAG, "Medio de pago no encontrado: $paymentMethodId")
            onResult(PaymentResult.Error("Medio de pago no encontrado"))
            return
        }

        if (!paymentMethod.isAvailable) {
            Log.e(TAG, "Medio de pago no disponible: $paymentMethodId")
            onResult(PaymentResult.Error("Medio de pago no disponible en este momento"))
            return
        }

        val activityClass = paymentMethod.activityClass
        if (activityClass == null) {
            Log.e(TAG, "Activity no configurada para: $paymentMethodId")
            onResult(PaymentResult.Error("Medio de pago no implementado"))
            return
        }

        // Set only after every check passes, so a failed launch leaves any tracked id untouched.
        currentPaymentMethodId = paymentMethodId
        val intent = createIntent(
            activityClass = activityClass,
            amount = amount,
            fromKiosco = fromKiosco,
            feeCoefficient = feeCoefficient,
            paymentMethodId = paymentMethodId
        )

        launcher.launch(intent)
    }

    /**
     * Construye el Intent con los extras apropiados según el medio de pago.
     */
    private fun createIntent(
        activityClass: Class<out Activity>,
        amount: Double,
        fromKiosco: Boolean,
        feeCoefficient: Double,
        paymentMethodId: String
    ): Intent {
        // Example: amount 100.0 with coefficient 1.1 gives about 110.0. With the default 1.0 it
        // equals amount.
        val amountWithFee = amount * feeCoefficient

        return Intent(activity, activityClass).apply {
            // The plain amount is always sent unadjusted, whatever the coefficient.
            putExtra(EXTRA_AMOUNT, amount)
            putExtra(EXTRA_FROM_KIOSCO, fromKiosco)

            // Fee coefficient solo para pagos integrados que lo necesitan
            if (paymentMethodId in listOf("clover_integrated", "mp_point", "clover_snpd")) {
                // Other ids receive only the plain amount and never see the coefficient.
                putExtra(EXTRA_AMOUNT_WITH_FEE, amountWithFee)
                putExtra(EXTRA_FEE_COEFFICIENT, feeCoefficient)
            }
        }.also {
            Log.d(TAG, "Intent creado: amount=$amount, amountWithFee=$amountWithFee, fromKiosco=$fromKiosco")
        }
    }

    /**
     * Parsea el resultado de la Activity del medio de pago.
     *
     * Extrae: transactionId, amount, y metadata específica según el tipo de medio de pago.
     */
    private fun parsePaymentResult(
        resultCode: Int,
        data: Intent?,
        paymentMethodId: String
    ): PaymentResult {
        Log.d(TAG, "Parseando resultado: resultCode=$resultCode, paymentMethodId=$paymentMethodId")

        // Códigos de resultado exitoso: RESULT_OK (-1) o 33
        val isSuccess = (resultCode == Activity.RESULT_OK) || (resultCode == 33)

        // Any other code, including RESULT_CANCELED (0), becomes Cancelled. A result code never
        // produces Error.
        if (!isSuccess) {
            Log.d(TAG, "Pago cancelado (resultCode=$resultCode no es éxito)")
            return PaymentResult.Cancelled
        }

        // Si hay Intent, verificar que el pago se completó
        if (data != null && !data.getBooleanExtra(RESULT_PAYMENT_COMPLETED, true)) {
            // A missing payment_completed extra defaults to true, so only an explicit false
            // cancels.
            Log.d(TAG, "Pago no completado (payment_completed=false)")
            return PaymentResult.Cancelled
        }

        // Extraer datos del resultado
        val transactionId = extractTransactionId(data, paymentMethodId)
        // With no data, success still proceeds with amount 0.0, transaction id "N/A" and empty
        // metadata.
        val amount = data?.getDoubleExtra(RESULT_AMOUNT, 0.0) ?: 0.0
        val metadata = extractMetadata(data, paymentMethodId)

        Log.d(TAG, "Pago exitoso: transactionId=$transactionId, amount=$amount")

        return PaymentResult.Success(transactionId, amount, paymentMethodId, metadata)
    }

    /**
     * Extrae el ID de transacción según el tipo de medio de pago.
     */
    private fun extractTransactionId(data: Intent?, paymentMethodId: String): String {
        // Clover ids read order_id and cashless reads TAG_UID. All others use
        // RESULT_TRANSACTION_ID. A missing value becomes "N/A".
        return when (paymentMethodId) {
            "clover_snpd",
            "clover_integrated" -> data?.getStringExtra("order_id") ?: "N/A"

            "cashless" -> data?.getStringExtra("TAG_UID") ?: "N/A"
            else -> data?.getStringExtra(RESULT_TRANSACTION_ID) ?: "N/A"
        }
    }

    /**
     * Extrae metadata adicional según el tipo de medio de pago.
     */
    private fun extractMetadata(data: Intent?, paymentMethodId: String): MutableMap<String, Any> {
        val metadata = mutableMapOf<String, Any>()

        // Metadata común
        data?.getStringExtra(RESULT_TYPE)?.let {
            // Stored under the extra's own key, "tipo".
            metadata[RESULT_TYPE] = it
        }

        // Metadata específica según medio de pago
        when (paymentMethodId) {
            "cashless" -> {
                // Solo agregar si tienen valores válidos
                val saldoAnterior = data?.getDoubleExtra("SALDO_ANTERIOR", -1.0)?.takeIf { it >= 0 }
                // The -1.0 default plus the >= 0 filter omits absent extras and any negative
                // balance.
                if (saldoAnterior != null) metadata["saldo_anterior"] = saldoAnterior

                val saldoNuevo = data?.getDoubleExtra("SALDO_NUEVO", -1.0)?.takeIf { it >= 0 }
                if (saldoNuevo != null) metadata["saldo_nuevo"] = saldoNuevo
            }
        }

        // Metadata de Clover
        if (paymentMethodId.startsWith("clover_")) {
            // This is a prefix match, so any id starting with clover_ gets payment_id.
            data?.getStringExtra("payment_id")?.let {
                metadata["payment_id"] = it
            }
        }

        // Metadata de Mercado Pago
        if (paymentMethodId.startsWith("mp_")) {
            // This is a prefix match, so any id starting with mp_ gets these two keys when
            // present.
            data?.getStringExtra("merchant_order_id")?.let {
                metadata["merchant_order_id"] = it
            }
            data?.getStringExtra("payment_status")?.let {
                metadata["payment_status"] = it
            }
        }

        return metadata
    }
}
