package com.rallenix.posberry.recibos

import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.VentaViewModel

class ReembolsarActivity : BaseActivity() {

    /**
     * ViewModel que gestiona el estado de la venta.
     * Se usa para actualizar valores como "mandarMail" antes de preparar la venta
     * dependiendo del modo de impresión configurado.
     */
    lateinit var ventaViewModel: VentaViewModel

    /**
     * Sets the three output flags from the "print" preference, then calls ejecutarPrepararVenta.
     * At most one flag is ever true. ventaViewModel must be assigned first, or the lateinit access
     * throws.
     */
    fun prepararVenta(idCondVenta: String) {
        // Obtener modo de impresión desde preferencias
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing "print" key falls back to "normal", so the invoice is printed by default.
        val modoImpresion = sharedPref.getString("print", "normal") ?: "normal"
        
        Log.d("ReembolsarActivity", "=== VERIFICANDO MODO DE IMPRESIÓN ===")
        Log.d("ReembolsarActivity", "Modo de impresión configurado: $modoImpresion")
        
        if (modoImpresion == "preguntar") {
            // Mostrar diálogo para preguntar al usuario
            val activityRef = this@ReembolsarActivity
            // Android dialogs must be shown from the UI thread.
            runOnUiThread {
                Globales.showDialogImprimir(
                    activityRef,
                    {
                        activityRef.ventaViewModel.mandarMail = false
                        activityRef.ventaViewModel.imprimirFE = true
                        activityRef.ventaViewModel.mandarQR = false
                        activityRef.ejecutarPrepararVenta(idCondVenta)
                    },
                    {
                        activityRef.ventaViewModel.mandarMail = true
                        activityRef.ventaViewModel.imprimirFE = false
                        activityRef.ventaViewModel.mandarQR = false
                        activityRef.ejecutarPrepararVenta(idCondVenta)
                    },
                    {
                        activityRef.ventaViewModel.mandarMail = false
                        activityRef.ventaViewModel.imprimirFE = false
                        activityRef.ventaViewModel.mandarQR = true
                        activityRef.ejecutarPrepararVenta(idCondVenta)
                    },
                    {
                        activityRef.ventaViewModel.mandarMail = false
                        activityRef.ventaViewModel.imprimirFE = false
                        activityRef.ventaViewModel.mandarQR = false
                        activityRef.ejecutarPrepararVenta(idCondVenta)
                    },
                    {},
                    false
                )
            }
            // Without this return, the automatic flags would be set and ejecutarPrepararVenta
            // would run a second time. In this mode it runs only from one of the four dialog
            // callbacks. The fifth callback does nothing.
            return // No continuar hasta que el usuario haga una selección
        }
        
        // Configuración automática según modo de impresión
        when (modoImpresion) {
            "normal" -> {
                ventaViewModel.mandarMail = false // No enviar e-mail, se imprime
                ventaViewModel.imprimirFE = true // Imprimir factura
                ventaViewModel.mandarQR = false // No QR
            }
            "manual" -> {
                ventaViewModel.mandarMail = false // No enviar e-mail
                ventaViewModel.imprimirFE = false // No imprimir FE
                ventaViewModel.mandarQR = false // No QR
            }
            else -> {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false // Por defecto no imprimir
                ventaViewModel.mandarQR = false
            }
        }
        
        ejecutarPrepararVenta(idCondVenta)
    }

}
