package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    private lateinit var ventaViewModel: VentaViewModel

    fun prepararVenta(idCondVenta: String) {
        runOnUiThread {
            Globales.showAnimacion(this@VentasTabletActivity, "invoice", true)
        }
        // The sale is prepared off the main thread. The animation is shown first and hidden again
        // in onVentaTerminada or onErrorVenta.
        lifecycleScope.launch(Dispatchers.IO) {
            // The listener is set before prepararVenta is called, so its callbacks are in place
            // when the sale work starts.
            ventaViewModel.setVentasViewModelListener(object : VentaViewModel.VentaViewModelListener {

                override fun onVentaTerminada(idNotaVenta: String?, tipoVenta: IDSO_1?, version: Int?) {
                    Globales.showAnimacion(this@VentasTabletActivity,"invoice", false)
                    // Both tipoVenta and idNotaVenta must be non-null here, since !! throws
                    // otherwise.
                    resultadoVenta(tipoVenta!!, idNotaVenta!!)
                }

                override fun onErrorVenta(msg: String?) {
                    Globales.showAnimacion(this@VentasTabletActivity,"invoice", false)
                }

                override fun onVentaYaPreparada() {
                }

            })
            ventaViewModel.prepararVenta(idCondVenta, this@VentasTabletActivity, false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            10 -> {
                // grantResults can be empty if the request was interrupted. Only the first entry
                // is checked.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The scanner's result comes back under request code 7.
                    startActivityForResult(Intent(this@VentasTabletActivity, ScannerActivity::class.java), 7)
                } else {
                    Toast.makeText(this@VentasTabletActivity, "Permission to Camera denied", Toast.LENGTH_LONG).show()
                }
            }
            STORAGE_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    actualizar()
                } else
                    Toast.makeText(this@VentasTabletActivity, "Por favor vaya a Ajustes y conceda los permisos de Almacenamiento a la aplicación", Toast.LENGTH_LONG).show()
            }
        }
    }
}
