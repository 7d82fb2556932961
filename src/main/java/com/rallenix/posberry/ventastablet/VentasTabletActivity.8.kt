package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.cobrargenerico.CobrarTabletActivity
import com.rallenix.posberry.cobrargenerico.MediosCobroActivity
import com.rallenix.posberry.compras.ComprasActivity
import com.rallenix.posberry.compras.ComprasTabletActivity
import com.rallenix.posberry.nfc.NFCSupervisorActivity
import com.rallenix.posberry.recibos.RecibosActivity
import com.rallenix.posberry.recibos.RecibosTabletActivity
import com.mikepenz.materialdrawer.Drawer

/**
 * Tablet sales screen. Which of the three landscape layouts is non-null decides whether child
 * screens open in their tablet or phone variant.
 */
class VentasTabletActivity : BaseActivity() {

    private lateinit var drawerMenuHamburguesa: Drawer
    /**
     * Null means that layout variant is absent. Payment checks all three refs, but purchases and
     * receipts check only the first two, so a screen with only ventas_land opens the tablet
     * payment screen and the phone purchases and receipts screens.
     */
    private var sw600dp_land: ConstraintLayout? = null
    private var sw840dp_land: ConstraintLayout? = null
    private var ventas_land: ConstraintLayout? = null

    companion object {
        /**
         * Lives in the companion, so every instance of this activity shares one value; it starts
         * at 0.
         */
        var printerStatus: Int = 0
    }

    private fun actualizarUsuarioEnDrawer() {
        val usuario = LocalPOS.getLocalPOS().usuario

        // With an empty user the drawer is left as it is rather than rebuilt.
        if (usuario.isEmpty()) {
            android.util.Log.d("VentasTablet", "Usuario vacío, no se actualiza el drawer")
            return
        }

        android.util.Log.d("VentasTablet", "Reconstruyendo drawer con usuario: $usuario")

        // Reconstruir el drawer completo para mostrar el usuario
        menuHamburguesa()
    }

    private fun actualizarMenuCashless() {
        // The drawer is lateinit; reading it before menuHamburguesa() has built it would throw, so
        // this returns quietly instead.
        if (!::drawerMenuHamburguesa.isInitialized) return
        val drawer = drawerMenuHamburguesa

        // Solo aplicar si la empresa usa Clover o tiene NFC disponible
        if (!Globales.esClover() && !Globales.tieneNFC(this)) {
            return
        }

        // Verificar si el cashless está habilitado en la configuración global
        val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
        // Defaults to false when the preference has never been saved, which keeps the item hidden.
        val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)

        // Verificar el permiso Carga_Saldo_Cashless del usuario
        val tienePermiso = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            com.rallenix.posberry.Globales.verificarPermiso(
                this@VentasTabletActivity, "", "", "Carga_Saldo_Cashless",
                com.rallenix.posberry.LocalPOS.getLocalPOS().usuario
            )
        }
        // 999L is the only link between the add, lookup and remove steps; all three must use the
        // same identifier.
        val yaExisteEnDrawer = drawer.drawerItems.any { it.identifier == 999L }

        // The existence check keeps repeated calls from adding a second Cashless entry.
        if (cashlessEnabled && tienePermiso && !yaExisteEnDrawer) {
            // Crear el menu item para Cashless
            val cashless = com.mikepenz.materialdrawer.model.PrimaryDrawerItem()
                .withIdentifier(999L)
                .withName("Cashless")
                .withSelectable(false)
                .withIcon(com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_nfc)

            // Encontrar el divisor para agregar el item antes de él
            val drawerItems = drawer.drawerItems
            val dividerIndex = drawerItems.indexOfFirst {
                it is com.mikepenz.materialdrawer.model.DividerDrawerItem
            }

            // Inserting at the divider's index places the item just above the first divider and
            // pushes the divider down; with no divider it goes at the end.
            if (dividerIndex >= 0) {
                drawer.addItemAtPosition(cashless, dividerIndex)
            } else {
                drawer.addItem(cashless)
            }

            android.util.Log.d("CASHLESS", "Menu Cashless agregado al drawer")
        } else if ((!cashlessEnabled || !tienePermiso) && yaExisteEnDrawer) {
            // Remover si el cashless o el permiso están deshabilitados
            drawer.removeItem(999L)
            android.util.Log.d("CASHLESS", "Menu Cashless removido del drawer")
        }
    }

    private fun abrirActivityCobrarGenerico() {
        android.util.Log.d("Llamador", "abrirActivityCobrarGenerico() - Abriendo activity de cobro")
        try {
            if (sw600dp_land == null && sw840dp_land == null && ventas_land == null) {
                // Both branches use the same request code, so result handling does not depend on
                // which payment screen was opened.
                startActivityForResult(Intent(this, MediosCobroActivity::class.java), 0x1b)
            } else {
                startActivityForResult(Intent(this, CobrarTabletActivity::class.java), 0x1b)
            }
        } catch (e: Exception) {
            android.util.Log.e("CLOVER", "Error en abrirActivityCobrarGenerico: ${e.message}")
            e.printStackTrace()
            // The exception is logged and then rethrown, so the caller still sees the failure.
            throw e
        }
    }

    private fun abrirActivityCompras() {
        // Si no hay layouts grandes disponibles, abrir la versión normal
        if (sw600dp_land == null && sw840dp_land == null) {
            startActivity(Intent(this@VentasTabletActivity, ComprasActivity::class.java))
        } else {
            startActivity(Intent(this@VentasTabletActivity, ComprasTabletActivity::class.java))
        }
    }

    private fun abrirActivityRecibos(modoRestringido: Boolean = false) {
        // Si no hay layouts grandes disponibles, abrir la versión normal
        if (sw600dp_land == null && sw840dp_land == null) {
            val intent = Intent(this@VentasTabletActivity, RecibosActivity::class.java)
            // The receiver reads this extra under the same key; it defaults to false.
            intent.putExtra("modoRestringido", modoRestringido)
            startActivity(intent)
        } else {
            val intent = Intent(this@VentasTabletActivity, RecibosTabletActivity::class.java)
            intent.putExtra("modoRestringido", modoRestringido)
            startActivity(intent)
        }
    }

    /**
     * Inicia el escaneo del código del supervisor para "Ver Ventas"
     */
    private fun iniciarEscaneoSupervisorVerVentas() {
        // Each supervisor purpose has its own request codes: NFC 1012–1015 and camera 1002, 1003,
        // 1005, 1006. The camera path sends the same SCAN_MODE for every purpose, so only the
        // request code tells the results apart.
        Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para ver ventas")

        // NFC is checked first, so it wins even on Clover or MP Point devices that also have NFC.
        if (nfcSupervisorDisponible()) {
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Ver Ventas)")
            val nfcIntent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(nfcIntent, 1012) // Código para ver ventas
        } else if (Globales.esClover(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverVerVentas()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointVerVentas()
        } else {
            Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            // Usar el ScannerActivity (cámara ZXing)
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, 1002)
        }
    }

    /**
     * Inicia el escaneo del código del supervisor para "IVA Ventas"
     */
    fun iniciarEscaneoSupervisorIVAVentas() {
        Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para IVA Ventas")

        if (nfcSupervisorDisponible()) {
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (IVA Ventas)")
            val nfcIntent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(nfcIntent, 1013) // Código para IVA ventas
        } else if (Globales.esClover(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverIVAVentas()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointIVAVentas()
        } else {
            Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            // Usar el ScannerActivity (cámara ZXing)
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, 1003)
        }
    }

    fun iniciarEscaneoSupervisorParaDeleteButton() {
        Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para delete-button")

        if (nfcSupervisorDisponible()) {
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Delete Button)")
            val nfcIntent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(nfcIntent, 1014) // Código para delete-button
        } else if (Globales.esClover(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverParaDeleteButton()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointParaDeleteButton()
        } else {
            Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            // Usar el ScannerActivity (cámara ZXing)
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, 1005)
        }
    }

    fun iniciarEscaneoSupervisorParaPopupEliminar() {
        Log.d("IPosPrinterTestDemo", "Iniciando escaneo de código de supervisor para popup eliminar")

        if (nfcSupervisorDisponible()) {
            Log.d("IPosPrinterTestDemo", "Usando NFC para código de supervisor (Popup Eliminar)")
            val nfcIntent = Intent(this, NFCSupervisorActivity::class.java)
            startActivityForResult(nfcIntent, 1015) // Código para popup eliminar
        } else if (Globales.esClover(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de Clover")
            iniciarEscaneoCloverParaPopupEliminar()
        } else if (Globales.esMercadoPagoPoint(this)) {
            Log.d("IPosPrinterTestDemo", "Usando escáner de MP Point")
            iniciarEscaneoMPPointParaPopupEliminar()
        } else {
            Log.d("IPosPrinterTestDemo", "Usando cámara ZXing")
            // Usar el ScannerActivity (cámara ZXing)
            val intent = Intent(this, ScannerActivity::class.java)
            intent.putExtra("SCAN_MODE", "SUPERVISOR_CODE")
            startActivityForResult(intent, 1006)
        }
    }

    /**
     * Inicia el escaneo con Clover camera
     */
    private fun iniciarEscaneoCloverVerVentas() {
        try {
            // Setting the interface replaces any earlier listener, so the latest scan start
            // decides where the next barcode goes. Only onBarcodeResult acts; the other callbacks
            // are deliberately empty.
            com.rallenix.posberry.clover.Clover.setInterface(object : com.rallenix.posberry.clover.Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover: $barcode")
                    // runOnUiThread makes validation run on the main thread, whichever thread
                    // delivers the barcode.
                    runOnUiThread {
                        validarCodigoYAbrirRecibos(barcode)
                    }
                }

                override fun onAuthenticateAlternative(pin: String) {}

                override fun onAuthTaskOk() {}

                override fun onAuthTaskErr(error: String) {}

                override fun onAuthTaskExcept(error: String) {}

                override fun onAuthTaskIOExcept(error: String) {}

                override fun onAbrirActivityCobrarGenerico() {

                }

                override fun onCloverPaymentCompleted() {

                }

                override fun onPrepararVenta() {

                }

                override fun onShowSupervisorCodeDialog() {

                }
            })

            // The scanner is registered before the scan starts. It is cast to Activity because
            // that is the type the call expects.
            com.rallenix.posberry.clover.Clover.registerBarcodeScanner(this as android.app.Activity)
            com.rallenix.posberry.clover.Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            android.widget.Toast.makeText(this, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inicia el escaneo con el escáner de MP Point
     */
    private fun iniciarEscaneoMPPointVerVentas() {
        try {
            // Both success and error callbacks switch to the UI thread before touching the screen.
            com.rallenix.posberry.mercadopago.MercadoPagoPointSDK.startSupervisorCodeScanner(
                this as android.app.Activity,
                { codigo ->
                    Log.d("IPosPrinterTestDemo", "Código supervisor escaneado en MP Point: $codigo")
                    runOnUiThread {
                        validarCodigoYAbrirRecibos(codigo)
                    }
                },
                { error ->
                    Log.e("IPosPrinterTestDemo", "Error escaneando código supervisor en MP Point: $error")
                    runOnUiThread {
                        android.widget.Toast.makeText(this, "Error: $error", android.widget.Toast.LENGTH_SHORT).show()
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner MP Point", e)
            android.widget.Toast.makeText(this, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inicia el escaneo con Clover camera para IVA Ventas
     */
    private fun iniciarEscaneoCloverIVAVentas() {
        try {
            // Same flow as the Ver Ventas Clover scan, but the barcode goes to the IVA Ventas
            // validation.
            com.rallenix.posberry.clover.Clover.setInterface(object : com.rallenix.posberry.clover.Clover.CloverInterface {
                override fun onBarcodeResult(barcode: String) {
                    Log.d("IPosPrinterTestDemo", "Código escaneado en Clover: $barcode")
                    runOnUiThread {
                        validarCodigoYAbrirIVAVentas(barcode)
                    }
                }

                override fun onAuthenticateAlternative(pin: String) {}

                override fun onAuthTaskOk() {}

                override fun onAuthTaskErr(error: String) {}

                override fun onAuthTaskExcept(error: String) {}

                override fun onAuthTaskIOExcept(error: String) {}

                override fun onAbrirActivityCobrarGenerico() {

                }

                override fun onCloverPaymentCompleted() {

                }

                override fun onPrepararVenta() {

                }

                override fun onShowSupervisorCodeDialog() {

                }
            })

            com.rallenix.posberry.clover.Clover.registerBarcodeScanner(this as android.app.Activity)
            com.rallenix.posberry.clover.Clover.barcodeStartScan()
        } catch (e: Exception) {
            Log.e("IPosPrinterTestDemo", "Error iniciando escáner Clover", e)
            android.widget.Toast.makeText(this, "Error: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

}
