/*
 * Looks up a past sale from a typed or scanned code and opens the refund screen for it. The search
 * button splits the code into a document type, a point of sale and a number. It queries the local
 * Room database first. If nothing is found there, it fetches the sale and its items from the web
 * API, stores them locally, and then launches ReembolsarActivity with the sale id. Codes arrive
 * through the text field, through a Clover barcode broadcast registered between onResume and
 * onPause, or from a camera scanner activity whose result is held in qr until onResume copies it
 * into the field.
 */
package com.rallenix.posberry.cambio

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.data.ListaVentas
import com.rallenix.posberry.data.ListaVentasitems
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.databinding.ActivityCambioBinding
import com.rallenix.posberry.intro.ScannerActivityLogin
import com.rallenix.posberry.network.obtenerToken
import com.rallenix.posberry.recibos.ReembolsarActivity
import com.clover.sdk.v3.scanner.BarcodeResult
import com.clover.sdk.v3.scanner.BarcodeScanner
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CambioActivity : BaseActivity() {

    lateinit var binding: ActivityCambioBinding
    /**
     * Created only on Clover devices, in inicializarClover, and null elsewhere; initScanner
     * dereferences it only on the Clover branch.
     */
    private var mBarcodeScanner: BarcodeScanner? = null
    /**
     * Scan result from the camera scanner activity, held until onResume writes it into the code
     * field and resets it to empty.
     */
    private var qr:String = ""
    lateinit var ventasDao: VentasDao

    /**
     * Receives Clover scanner broadcasts while the activity is resumed; only QR results are
     * accepted, and they are written to the code field on the UI thread.
     */
    private val barcodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = BarcodeResult(intent)
            if (result.isQRCode) {
                val b = result.barcode
                runOnUiThread{
                    binding.editTextNumberCodigo.setText(b)
                }

            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCambioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the scan button can be used, since initScanner expects the scanner
        // object on Clover devices.
        inicializarClover()
        val db = POSBerryRoomDatabase.getDatabase(this)!!
        ventasDao = db.ventasDao()
        binding.buttonBuscarVenta.setOnClickListener {
            // Disabled so a second search cannot start while one runs; every branch below enables
            // it again, and the coroutine branches do so on the UI thread.
            binding.buttonBuscarVenta.isEnabled = false
            val codigo = binding.editTextNumberCodigo.text.toString()
            // A code that does not start with 0 only re-enables the button, with no message.
            if (codigo.startsWith("0")) {
                if (codigo.length >= 12) {
                    // Obtener el tipo de documento desde el segundo dígito
                    var idtipodoc = ""
                    // Each digit maps to one type code; a second character that is not a digit
                    // leaves idtipodoc empty, so both lookups run with an empty type.
                    when (codigo[1]) {
                        '1' -> idtipodoc = "FCA"
                        '2' -> idtipodoc = "FCB"
                        '3' -> idtipodoc = "FCC"
                        '4' -> idtipodoc = "FCM"
                        '5' -> idtipodoc = "NCA"
                        '6' -> idtipodoc = "NCB"
                        '7' -> idtipodoc = "NCC"
                        '8' -> idtipodoc = "NCM"
                        '9' -> idtipodoc = "PSP"
                        '0' -> idtipodoc = "NCP"
                    }

                    // Obtener PV eliminando ceros a la izquierda
                    val PV = removeLeadingZeros(codigo.substring(2, 6))

                    // Obtener DOC eliminando ceros a la izquierda
                    val DOC = removeLeadingZeros(codigo.substring(6))

                    // Mostrar resultados
                    Log.d("CAMBIO", "PV: $PV")

                    Log.d("CAMBIO", "Tipo: $idtipodoc")
                    Log.d("CAMBIO", "DOC: $DOC")
                    // For example, 010001000123 gives type FCA from '1', PV 1 from 0001 and DOC
                    // 123 from 000123. The database and network work runs on the IO dispatcher
                    // inside the activity's lifecycle scope.
                    lifecycleScope.launch(Dispatchers.IO) {

                            // A DOC that is empty, as when the number part is all zeros, or that
                            // does not parse as an Int skips the local query and leaves idventa
                            // null, which forces the remote search.
                            var idventa = DOC.toIntOrNull()?.let { ventasDao.buscarVenta(PV, idtipodoc, it) }
                            if (idventa.isNullOrEmpty()) {
                                // Called before any of the API requests in this block.
                                obtenerToken()
                                // Primero busco la venta en el web services y si no esta lo busco en Ventas Caea en el web
                                val filtroventas =
                                    """Ventas?filter={"where":{"and":[{"idpv":"$PV"},{"idtipodoc":"$idtipodoc"},{"idnumdoc":"$DOC"}]}}"""
                                val json = Globales.obtenerDatosDesdeApi(filtroventas)
                                var gson = GsonBuilder()
                                    .serializeSpecialFloatingPointValues()
                                    .create()
                                var listaventas = gson.fromJson(json, ListaVentas::class.java)
                                // When the idpv filter returns no sale, the same type and number
                                // are tried against idpvcaea, and that result replaces the first.
                                if (listaventas.isEmpty()) {
                                    val filtroventas2 =
                                    """Ventas?filter={"where":{"and":[{"idpvcaea":"$PV"},{"idtipodoc":"$idtipodoc"},{"idnumdoc":"$DOC"}]}}"""
                                    val json = Globales.obtenerDatosDesdeApi(filtroventas2)
                                    listaventas = gson.fromJson(json, ListaVentas::class.java)
                                }
                                if (!listaventas.isEmpty()) {
                                    // Only the first returned sale supplies the id passed on, but
                                    // the whole list is inserted into the local database.
                                    idventa = listaventas[0].id
                                    val db2 = POSBerryRoomDatabase.getDatabase(this@CambioActivity)!!
                                    val ventasDao2 = db2.ventasDao()
                                    ventasDao2.insertarVentas(listaventas)

                                    // Items are fetched with a filter on this sale id and stored
                                    // locally, and only when the id is non-empty.
                                    if (idventa.isNotEmpty()) {
                                        val filtroventasitems =
                                        """VentasItems?filter={"where":{"idventa":"$idventa"}}"""
                                        val json2 =
                                            Globales.obtenerDatosDesdeApi(filtroventasitems)
                                        val listaventasitems = gson.fromJson(json2, ListaVentasitems::class.java)
                                        val db3 = POSBerryRoomDatabase.getDatabase(this@CambioActivity)!!
                                        val ventasitemsDao3 = db3.ventasitemsDao()
                                        ventasitemsDao3.insertarVentasitems(listaventasitems)
                                    }
                                }
                            }

                        // Reached with either the local id or the one from the API; a value that
                        // is still null or empty means neither source had the sale.
                        if (!idventa.isNullOrEmpty()) {
                            // Se encontró la venta, redirigir al reembolso
                            runOnUiThread {
                                binding.buttonBuscarVenta.isEnabled = true
                                val intent = Intent(
                                    this@CambioActivity,
                                    ReembolsarActivity::class.java
                                )
                                intent.putExtra("idventa", idventa)
                                // onActivityResult acts only on scannerActivityRequestCode, so the
                                // result returned for request code 1 is not read.
                                startActivityForResult(intent, 1)
                            }
                        } else {
                            runOnUiThread {
                                binding.buttonBuscarVenta.isEnabled = true
                                Toast.makeText(
                                    this@CambioActivity,
                                    "Venta NO encontrada",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                } else {
                    binding.buttonBuscarVenta.isEnabled = true
                    // Shown for codes that start with 0 but are shorter than 12 characters; such
                    // codes never reach the lookup.
                    Toast.makeText(this, "El código debe tener 12 dígitos o más.", Toast.LENGTH_LONG).show()
                }
            } else {
                binding.buttonBuscarVenta.isEnabled = true
            }
        }

            binding.topAppBarCambio.apply {
                applyPrimaryThemeWithContrast()
            }

            binding.topAppBarCambio.setNavigationOnClickListener {
                this.hideKeyboard()
                onBackPressed()
            }

            binding.buttonBarCode.setOnClickListener {
                initScanner()
            }
    }
        /**
         * Returns str from its first non-zero character, so 000123 gives 123; an all-zero or empty
         * input returns an empty string.
         */
        private fun removeLeadingZeros(str: String): String {
            // Quitar los ceros a la izquierda de un string
            for (i in str.indices) {
                if (str[i] != '0') {
                    return str.substring(i) // Devuelve el string sin los ceros iniciales
                }
            }
            return "" // Si todo es cero
        }

    /**
     * On return from the scanner, onActivityResult runs before onResume, so a scanned value stored
     * in qr is applied here and then cleared so it is not applied again.
     */
    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, under the same check, so the receiver is
        // active only while the screen is in front.
        if (Globales.esClover(this)) {
            registerBarcodeScanner()
        }
        if (qr.length > 0) {
            binding.editTextNumberCodigo.setText(qr)
            qr = ""
        }
    }

    override fun onPause() {
        super.onPause()
        if (Globales.esClover(this)) {
            unregisterBarcodeScanner()
        }
    }

    private fun registerBarcodeScanner() {
        registerReceiver(barcodeReceiver, IntentFilter("com.clover.BarcodeBroadcast"))
    }

    private fun unregisterBarcodeScanner() {
        unregisterReceiver(barcodeReceiver)
    }


    private fun inicializarClover() {
        if (Globales.esClover(this)) {
            mBarcodeScanner = BarcodeScanner(this)
        }
    }

    private fun initScanner() {
        if (Globales.esClover(this)) {
            try {
                // Pressing the button while a scan is running stops it; otherwise it starts a
                // QR-only scan with the LED off. Any exception shows a toast instead.
                if (mBarcodeScanner!!.isProcessing) {
                    mBarcodeScanner!!.executeStopScan(null)
                } else {
                    val scanOptions = Bundle()
                    scanOptions.putBoolean("clover.intent.extra.LED_ON", false)
                    scanOptions.putBoolean("clover.intent.extra.SCAN_QR_CODE", true)
                    scanOptions.putBoolean("clover.intent.extra.SCAN_1D_CODE", false)
                    mBarcodeScanner!!.executeStartScan(scanOptions)
                }
            } catch (e: Exception) {
                Toast.makeText(this, "No se puede inicializar el scanner.", Toast.LENGTH_LONG).show()
            }
        } else {
            // Without camera permission, the scanner is launched only after
            // onRequestPermissionsResult reports a grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), permisoDeCamara)
            } else {
                val intent = Intent(this, ScannerActivityCambio::class.java)
                startActivityForResult(intent, scannerActivityRequestCode)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera request is handled here; a denial, or a cancelled dialog with empty
        // results, shows a toast.
        if (requestCode == permisoDeCamara) {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                val intent = Intent(this, ScannerActivityCambio::class.java)
                startActivityForResult(intent, scannerActivityRequestCode)
            } else {
                Toast.makeText(this,"Permission to Camera denied",Toast.LENGTH_LONG).show()
            }
            return
        }
    }

    fun hideKeyboard() {
        try {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // When no view has focus, the content view's window token is used so the keyboard can
            // still be hidden; any failure is only logged.
            val currentFocus = currentFocus ?: window.decorView.findViewById<View>(android.R.id.content)
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        } catch (ex: Exception) {
            Log.e("hideKeyboard", ex.message ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            scannerActivityRequestCode -> when (resultCode) {
                RESULT_OK -> {
                    // Stored instead of being set on the field directly, because onResume applies
                    // it; a missing extra gives an empty string, which onResume ignores.
                    qr = data?.getStringExtra("qr") ?: ""
                }
                RESULT_CANCELED -> {}
            }
        }
    }

    /**
     * Request codes that link the permission callback and the scanner result back to initScanner.
     */
    companion object {
        const val permisoDeCamara = 10
        const val scannerActivityRequestCode = 7
    }



}
