package com.rallenix.posberry.kiosco.asistente

import android.util.Log

import com.rallenix.posberry.kiosco.asistente.payment.PaymentResult
import com.rallenix.posberry.kiosco.asistente.payment.PaymentType
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.ventas.VentaViewModel

class VentaEmitidaListener(
    private val activity: KioscoAsistenteActivity
) : VentaViewModel.VentaViewModelListener {

    override fun onFinishComprobante() {
        Log.d("KioscoAsistenteActivity", ">>> onFinishComprobante")
    }

    override fun onFinishCobrar(returnCode: Int) {
        Log.d("KioscoAsistenteActivity", ">>> onFinishCobrar: returnCode=$returnCode")
        // runOnUiThread lets the activity update its views whichever thread reports this result.
        activity.runOnUiThread {
            // Zero means success and shows the completed sale. Any other code takes the failed
            // payment path, which shows the sale error with its code and returns to the
            // conversation; only the code and message of the result are read there.
            if (returnCode == 0) {
                Log.d("KioscoAsistenteActivity", ">>> ✅ Venta emitida exitosamente")
                activity.mostrarVentaCompletada()
            } else {
                Log.e("KioscoAsistenteActivity", ">>> ❌ Error en emisión de venta: $returnCode")
                activity.onPaymentFailed(PaymentResult.Error(returnCode.toString(),
                    String.format(KioscoTranslationManager.getTurnos().errorVenta, returnCode), PaymentType.CASH))
            }
        }
    }

    override fun onCancelarPSP() {
        Log.d("KioscoAsistenteActivity", ">>> onCancelarPSP")
    }

    override fun onAceptarPSP() {
        Log.d("KioscoAsistenteActivity", ">>> onAceptarPSP")
    }
}
