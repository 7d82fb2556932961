package com.rallenix.posberry.ventastablet

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Webapps
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.WebappsDao
import com.mikepenz.materialdrawer.Drawer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    // ══════════════════════════════════════════════════════════════
    // ÁREA DE INICIALIZACIÓN
    // ══════════════════════════════════════════════════════════════

    private lateinit var drawerMenuHamburguesa: Drawer
    internal lateinit var buscadorProductos: EditText

    private var isFromFloatingKeyboard: Boolean = false

    /**
     * Returns (quantity, manual price). For "U" products, "3*$4" gives the quantity from "3" and
     * the price from "4" without the "$". Other types read only the quantity and keep the price at
     * 0.0. Input without "*" gives a price only for "U", and (1.0, 0.0) otherwise.
     */
    fun parsearCantidadDesdeBuscador(input: String, tipoProducto: String): Pair<Double, Double> {
        var qty = 1.0
        var manualPrice = 0.0

        try {
            if (input.contains("*")) {
                // Text after a second "*" is ignored, so "2*3*4" reads only "2" and "3".
                val partes = input.split("*")
                if (partes.size >= 2) {
                    if (tipoProducto.equals("U", ignoreCase = true)) {
                        // Producto por unidad: cantidad*precio
                        qty = Globales.GetDecimalStringAnyLocaleAsDouble(partes[0])
                        manualPrice = Globales.GetDecimalStringAnyLocaleAsDouble(partes[1].replace("$", ""))
                    } else {
                        // Producto por peso/volumen: sólo se toma la cantidad
                        qty = Globales.GetDecimalStringAnyLocaleAsDouble(partes[0])
                    }
                }
            } else {
                // Sin multiplicador: todo es precio
                 if (tipoProducto.equals("U", ignoreCase = true)) {
                    manualPrice = Globales.GetDecimalStringAnyLocaleAsDouble(input.replace("$", ""))
                }
            }
        } catch (_: Exception) { /* silenciar: usa valores por defecto (qty=1.0, manualPrice=0.0) */ }

        return Pair(qty, manualPrice)
    }




    internal fun inicializarFavoritosRubrosFamilias() {
        val contenedorCategorias = findViewById<LinearLayout>(R.id.layoutAccesoRapido)
        contenedorCategorias?.let { layout ->
            layout.viewTreeObserver.addOnPreDrawListener(
                FavoritosPreDrawListener(layout, this)
            )
        }
    }

    private fun inicializarWebAppsLambda(contexto: VentasTabletActivity) {
        try {
            contexto.drawerMenuHamburguesa.removeItem(25)
        } catch (e: Exception) {
            Log.e("VentasTablet", "No se pudo remover WebApps del drawer: ${e.message}")
        }
    }

    private lateinit var webViewPopup: View
    private lateinit var webapps: List<Webapps>
    private fun inicializarWebApps() {
        webViewPopup = LayoutInflater.from(this).inflate(R.layout.layout_webview, null)

        val appDatabase: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(this)!!
        val webappsDao: WebappsDao = appDatabase.webappsDao()

        // The query runs on the IO dispatcher, and drawer changes go back to the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            webapps = webappsDao.traerWebapps()

            // The item is removed only when there are no webapps and admin mode is off.
            if (webapps.isEmpty() && !LocalPOS.getLocalPOS().modoAdmin) {
                runOnUiThread {
                    drawerMenuHamburguesa.recyclerView.post {
                        try {
                            drawerMenuHamburguesa.removeItem(25)
                        } catch (_: IllegalStateException) {
                            // A removal that fails with IllegalStateException is retried once
                            // after 100 ms, and a second failure is only logged.
                            drawerMenuHamburguesa.recyclerView.postDelayed({
                                try {
                                    drawerMenuHamburguesa.removeItem(25)
                                } catch (e: Exception) {
                                    Log.e("VentasTablet", "No se pudo remover item del drawer: ${e.message}")
                                }
                            }, 100)
                        }
                    }
                }
            }
        }
    }


    // ══════════════════════════════════════════════════════════════
    // ÁREA DE MÉTODOS Y FUNCIONES
    // ══════════════════════════════════════════════════════════════

    private fun inicializarBotonesPinPadIsDigit(input: String): Boolean {
        return input.toIntOrNull()?.let { it in 0..9 } ?: false
    }

    private fun inicializarBotonesPinPadNumero(contexto: VentasTabletActivity, input: String) {
        // The flag is raised only while the search field is edited, and the finally block always
        // lowers it, even if an edit throws.
        contexto.isFromFloatingKeyboard = true
        try {
            // El teclado floating inserta SIEMPRE en el buscador principal
            val textoActual = contexto.buscadorProductos.text.toString()
            val cursorStart = contexto.buscadorProductos.selectionStart
            val cursorEnd = contexto.buscadorProductos.selectionEnd

            // A selection is replaced and the cursor lands after the inserted text. "1234" with
            // 1..3 selected plus "9" gives "194" with the cursor at 2. Without a selection, input
            // is always appended at the end.
            if (cursorStart != cursorEnd) {
                val textoAntes = textoActual.substring(0, cursorStart)
                val textoDespues = textoActual.substring(cursorEnd)
                val nuevoTexto = textoAntes + input + textoDespues
                contexto.buscadorProductos.setText(nuevoTexto)
                contexto.buscadorProductos.setSelection(cursorStart + input.length)
            } else {
                contexto.buscadorProductos.setText(textoActual + input)
                contexto.buscadorProductos.setSelection(contexto.buscadorProductos.length())
            }

            if (contexto.inicializarBotonesPinPadIsDigit(input) || input == "00") {
                contexto.clickPopupNumerico(input)
            }
        } finally {
            contexto.isFromFloatingKeyboard = false
        }
    }

}
