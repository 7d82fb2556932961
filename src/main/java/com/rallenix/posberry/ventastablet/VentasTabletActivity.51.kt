package com.rallenix.posberry.ventastablet

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    private var buttonMPPoint: Button? = null
    private var buttonMPQR: Button? = null
    private lateinit var productosDao: ProductosDao
    private var rvRubros: RecyclerView? = null
    private var rvFavoritos: RecyclerView? = null
    private var rvFamilias: RecyclerView? = null

    private lateinit var buscadorProductos: EditText
    private lateinit var ventaViewModel: VentaViewModel

    companion object {
        /**
         * This is shared by every instance of the activity.
         */
        var printerStatus = 0
    }

    private fun buttonBarCodeClick() {
        if (Globales.esClover(this)) {
            try {
                Clover.buttonBarCodeClick()
            } catch (e: Exception) {
                Toast.makeText(
                    this, "No se puede inicializar el scanner Clover.", Toast.LENGTH_LONG
                ).show()
            }
        } else if (Globales.esMercadoPagoPoint(this)) {
            try {
                Log.d("MP_POINT_SCANNER", "Iniciando scanner MP Point para productos")

                // Without the SDK the scan cannot start, so the method stops after warning the
                // user.
                if (!MercadoPagoPointSDK.verificarSDKDisponible(this)) {
                    Log.e("MP_POINT_SCANNER", "SDK de MP Point no disponible para scanner")
                    Toast.makeText(this, "SDK de MP Point no disponible", Toast.LENGTH_LONG).show()
                    return
                }

                MercadoPagoPointSDK.startBarcodeScanner(this,
                    onBarcodeScanned = { barcodeData ->
                        Log.d("MP_POINT_SCANNER", "Código de producto escaneado: $barcodeData")

                        runOnUiThread {
                            // Aplicar cantidad del buscador si corresponde
                            val (cantidadParaScanner, _) = parsearCantidadDesdeBuscador(
                                buscadorProductos.text.toString()
                            )
                            // The quantity typed in the search box applies to this scan only. The
                            // box is cleared so the next scan does not reuse it.
                            if (cantidadParaScanner > 0) {
                                ventaViewModel.setGrCantProd(cantidadParaScanner)
                                buscadorProductos.setText("")
                            }

                            val item = ventaViewModel.agregarItemBarcode(barcodeData, this)
                            if (item != null) {
                                if (LocalPOS.getLocalPOS().usarSonidos) {
                                    LocalPOS.getLocalPOS().soundPool?.play(
                                        LocalPOS.getLocalPOS().soundBeep, 1F, 1F, 1, 0, 1f
                                    )
                                }
                                actualizarPromocionesYTotales()

                                // Reabrir el scanner si la opción está habilitada
                                val sp = PreferenceManager.getDefaultSharedPreferences(this)
                                // The scanner reopens only after a product was found, so an
                                // unknown code ends the loop. The 500 ms delay lets the current
                                // scan finish first.
                                if (sp.getBoolean("barcode_camera_scanning", false)) {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        try {
                                            // This re-enters the device check, so the same scanner
                                            // branch is chosen again.
                                            buttonBarCodeClick()
                                        } catch (e: Exception) {
                                            Log.e(
                                                "MP_POINT_SCANNER",
                                                "Error al reabrir scanner: ${e.message}"
                                            )
                                        }
                                    }, 500)
                                }
                            } else {
                                Toast.makeText(this, "Producto no encontrado", Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    },
                    onError = { error ->
                        Log.e("MP_POINT_SCANNER", "Error escaneando producto: $error")
                        runOnUiThread {
                            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
                        }
                    })
            } catch (e: Exception) {
                Toast.makeText(
                    this, "No se puede inicializar el scanner MP Point.", Toast.LENGTH_LONG
                ).show()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The scan result comes back through onActivityResult with request code 7.
                val intent = Intent(this, ScannerActivity::class.java)
                startActivityForResult(intent, 7)
            } else {
                // The permission answer comes back with request code 10, and the scanner is not
                // opened here.
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.CAMERA), 10
                )
            }
        }
    }

    private fun inicializarBotonesMP() {
        // QR needs client id and secret, while Point needs access token and user id. The QR button
        // is shown when either pair is complete.
        val mpQR = LocalPOS.getLocalPOS().mpClient_id.isNotEmpty() && LocalPOS.getLocalPOS().mpClient_secret.isNotEmpty()
        val mpPoint = LocalPOS.getLocalPOS().mpAccess_token.isNotEmpty() && LocalPOS.getLocalPOS().mpUser_id.isNotEmpty()

        val intent = Intent()
        intent.action = "com.mercadopago.PAYMENT_ACTION"
        //Verificar que la actividad exista para el intent
        val resolvedActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        // The Point button appears only when some app handles PAYMENT_ACTION, and never on Clover.
        if (resolvedActivities.isNotEmpty() && !Globales.esClover(this)) {
            buttonMPPoint?.visibility = View.VISIBLE
        } else {
            buttonMPPoint?.visibility = View.GONE
        }

        if (!mpQR && !mpPoint) {
            buttonMPQR?.visibility = View.GONE
        } else {
            buttonMPQR?.visibility = View.VISIBLE
            // Cargar datos de MercadoPago en background
            lifecycleScope.launch(Dispatchers.IO) {
                cargarBotonesMercadoPago(mpQR, mpPoint)
            }
        }

        // This reuses the intent resolved above. putExtras overwrites the same keys on each tap.
        buttonMPPoint?.setOnClickListener(l@{

            // The maximum ticket check runs before anything else, so an oversized sale never
            // reaches payment.
            if (ventaViewModel.superaMontoMaximoTicket(this)) return@l

            if (ventaViewModel.renglones.isNotEmpty()) {
                // Each attempt gets a fresh sale id, which is sent as external_reference.
                ventaViewModel.idventa = UUID.randomUUID().toString()
                ventaViewModel.mercadoPago = true
                val b = Bundle()
                // Only the part not already paid by card is charged. For example, 1000 total with
                // 300 on cards gives 700.
                val total: Double = ventaViewModel.getTotales().total - ventaViewModel.sumarTotalesTarjeta()
                b.putDouble(
                    "amount", total
                ) //Monto a cobrar
                b.putString("description", "Venta a ") //Descripción o referencia de la venta
                b.putString(
                    "card_type", "credit_card"
                ) //Tipo de tarjeta
                b.putString("sponsor_id", "")
                b.putString(
                    "notification_url", ""
                )
                b.putString("payer_email", "")
                b.putString(
                    "external_reference", ventaViewModel.idventa
                ) //Identificador de la venta en el sistema de comerciante
                b.putString(
                    "collector_id", ""
                )
                b.putBoolean(
                    "is_kiosk", true
                )
                intent.putExtras(b)
                startActivityForResult(intent, 4) //Request code
            } // fin if no vacio
        })// fin buttonMPPoint.setOnClickListener
        buttonMPQR?.setOnClickListener(l@{
            if (ventaViewModel.superaMontoMaximoTicket(this)) return@l

            if (ventaViewModel.renglones.isNotEmpty()) {
                val identificador = UUID.randomUUID().toString()
                // The reference is stored before the totals are recalculated, which happens before
                // the confirmation screen opens.
                ventaViewModel.externalReferenceMP = identificador
                actualizarPromocionesYTotales()
                ventaViewModel.mercadoPago = true
                val intent = Intent(this, ConfirmarMercadoPagoActivity::class.java)
                startActivityForResult(intent, 5)
            } // fin if venta vacía
        })
    }

    internal fun inicializarRowsFavoritosRubrosFamilias() {
        // Quick access rows are never sized in registradora mode.
        if (LocalPOS.getLocalPOS().modoRegistradora) return
        // Only layouts that contain the quick access panel get these rows.
        findViewById<LinearLayout>(R.id.layoutAccesoRapido) ?: return

        // The product counts are read off the main thread. All view changes happen back in
        // runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            val cantidadFamilias = productosDao.contarProductos("R") // Familias/Rubros (R)
            val cantidadFavoritos = productosDao.contarProductos("P") // Favoritos (P)

            runOnUiThread {
                val ventas600 =
                    findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.ventas_sw600dp_land)
                val ventas840 =
                    findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.ventas_sw840dp_land)

                // Para tablets pequeñas, ocultar las filas de accesos rápidos en modo Registradora
                if (ventas600 != null && LocalPOS.getLocalPOS().modoRegistradora) {
                    rvFamilias?.visibility = View.GONE
                    rvFavoritos?.visibility = View.GONE
                    rvRubros?.visibility = View.GONE
                }

                var multiplicador = 50.0f
                // Para tablets mas grandes, las filas de Accesos Rapidos son mas altas
                if (ventas840 != null) {
                    // Ocultar las filas de accesos rápidos en modo Registradora
                    if (LocalPOS.getLocalPOS().modoRegistradora) {
                        rvFamilias?.visibility = View.GONE
                        rvFavoritos?.visibility = View.GONE
                        rvRubros?.visibility = View.GONE
                    }
                    multiplicador = 100.0f
                }

                // Despite its name, altoDp counts how many rows of multiplicador dp fit in the
                // panel height. For example, 900 px at density 2.0 with 50 dp rows (100 px each)
                // gives 9 rows.
                val altoDevuelto = findViewById<LinearLayout>(R.id.layoutAccesoRapido).height
                val altoDp = (altoDevuelto / TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, multiplicador, resources.displayMetrics
                )).toInt()

                // With no products at all, both proportions are 0 and only the minimums below
                // apply.
                val total = cantidadFamilias + cantidadFavoritos
                val proporcionFamilias = if (total != 0) cantidadFamilias.toFloat() / total else 0f
                val proporcionFavoritos = if (total != 0) cantidadFavoritos.toFloat() / total else 0f

                var cantFilasFamilias = (proporcionFamilias * altoDp).toInt()
                var cantFilasFavoritos = (proporcionFavoritos * altoDp).toInt()

                // Each group gets at least 2 rows of rubros and 4 of favoritos, even when it has
                // no products or the panel height is 0.
                cantFilasFamilias = maxOf(2, cantFilasFamilias)
                cantFilasFavoritos = maxOf(4, cantFilasFavoritos)

                val totalFilas = cantFilasFamilias + cantFilasFavoritos
                // When the minimums exceed the available rows, the whole excess is taken from the
                // larger group. This can leave it at zero or below. For example, altoDp 0 with 2
                // and 4 rows removes 6 from favoritos, leaving -2.
                if (totalFilas > altoDp) {
                    val exceso = totalFilas - altoDp
                    if (cantFilasFamilias > cantFilasFavoritos) {
                        cantFilasFamilias -= exceso
                    } else {
                        cantFilasFavoritos -= exceso
                    }
                }

                // A count of zero or less keeps whatever layout manager the list already had
                // rather than building a grid with no spans.
                if (cantFilasFavoritos > 0)
                    // In a HORIZONTAL grid the span count is the number of rows, and items flow
                    // sideways.
                    rvFavoritos?.layoutManager = GridLayoutManager(this@VentasTabletActivity, cantFilasFavoritos, GridLayoutManager.HORIZONTAL, false)
                if (cantFilasFamilias > 0)
                    rvRubros?.layoutManager = GridLayoutManager(this@VentasTabletActivity, cantFilasFamilias, GridLayoutManager.HORIZONTAL, false)
                rvFamilias?.layoutManager = GridLayoutManager(this@VentasTabletActivity, 1, GridLayoutManager.HORIZONTAL, false)
            }
        }
    }
}
