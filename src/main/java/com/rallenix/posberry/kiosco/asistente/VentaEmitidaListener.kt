package com.rallenix.posberry.kiosco.asistente

import android.util.Log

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
            // Zero means success; any other code is logged as an error, but both branches show the
            // completed sale.
            if (returnCode == 0) {
                Log.d("KioscoAsistenteActivity", ">>> ✅ Venta emitida exitosamente")
                activity.mostrarVentaCompletada()
            } else {
                Log.e("KioscoAsistenteActivity", ">>> ❌ Error en emisión de venta: $returnCode")
                activity.mostrarVentaCompletada()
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
