package com.rallenix.posberry.ventastablet

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    lateinit var ventaViewModel: VentaViewModel

    fun imprimir(imp: String?) {
        // Null, like any value other than "preguntar", "normal", "manual" or "", leaves the flags
        // untouched and never calls siguiente().
        if (imp == null) return
        if (imp == "preguntar") {
            val tarjetasDigitales = listOf("clover", "mercadopago", "mppoint", "mercadopago_qr", "mercadopago_point", "cashless")
            // Only confirmed cards count, and the type is lowercased first, so "MercadoPago"
            // matches as well as "mercadopago".
            var imprimirTarjeta = ventaViewModel.tarjetas.any { it.confirmado && it.tipo.lowercase() in tarjetasDigitales }

            // Each choice sets the flags before calling siguiente(), so they are already in place
            // when it runs.
            Globales.showDialogImprimir(
                this,
                { ventaViewModel.mandarMail = true
                  ventaViewModel.imprimirFE = false
                  ventaViewModel.mandarQR = false
                    siguiente()
                  },
                { ventaViewModel.mandarMail = false
                    ventaViewModel.imprimirFE = true
                    ventaViewModel.mandarQR = false
                    siguiente() },
                { ventaViewModel.mandarMail = false
                    ventaViewModel.imprimirFE = false
                    ventaViewModel.mandarQR = false
                    siguiente() },
               { ventaViewModel.mandarMail = false
                    ventaViewModel.imprimirFE = false
                    ventaViewModel.mandarQR = true
                    siguiente() },
                ImprimirTarjetas(imprimirTarjeta,this),
                 imprimirTarjeta
            )
        }
        //Cuando se selecciona imprimir normal
        if (imp == "normal") {
            ventaViewModel.mandarMail = false
            ventaViewModel.imprimirFE = true
            siguiente()
        }
        //Cuando se selecciona imprimir manual
        if (imp == "manual" || imp == "") {
            ventaViewModel.mandarMail = false
            ventaViewModel.imprimirFE = false
            siguiente()
        }
    }



    fun imprimir(imp: String?, idVenta: String) {
        Globales.showDialogImprimir(
            this,
            { lifecycleScope.launch { imprimir6Coroutine(this@VentasTabletActivity,idVenta) } },
            { imprimirNormal(idVenta) },
            imprimir8,
            { lifecycleScope.launch { imprimir9Coroutine(this@VentasTabletActivity,idVenta) }  },
            imprimir10
        )
    }
    // Avisa si algún renglón tiene un impuesto interno mayor al precio unitario
    fun errorImpuestoInterno(): Boolean {
        var error = false
        var mensaje = "El impuesto interno es mayor al precio."
        for (renglon in ventaViewModel.renglones) {
            // The !error check means only the first row whose internal tax exceeds its unit price
            // is named; later rows are still checked but add nothing to the message.
            if (renglon.rvalorimpinterno > renglon.rpreciou && !error) {
                error = true
                mensaje += " Revise el precio de \"${renglon.snombre}\"."
            }
        }
        if(error) Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()

        return error
    }
}
