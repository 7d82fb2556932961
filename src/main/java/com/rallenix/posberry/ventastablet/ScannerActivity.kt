package com.rallenix.posberry.ventastablet

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.preference.PreferenceManager

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityScannerBinding
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Camera barcode screen with two modes: supervisor mode returns one code to the caller under the
 * "BARCODE" extra, and normal mode adds scanned EAN_13 products to the current sale.
 */
class ScannerActivity : Activity(), ZXingScannerView.ResultHandler {
    private var mScannerView: ZXingScannerView? = null
    private lateinit var ventaViewModel: VentaViewModel
    private lateinit var mp: MediaPlayer
    private lateinit var mpFail: MediaPlayer
    private var item: RengVentas? = null
    private var escaneoContinuo: Boolean = false
    private var modoSupervisor: Boolean = false // Modo supervisor (escanear solo 1 código)
    private lateinit var binding: ActivityScannerBinding
    private val handler = Handler(Looper.getMainLooper())

    override fun handleResult(rawResult: Result?) {
        if(rawResult != null) {
            // The result is handled on the main thread after 1000 ms. The scanner view sends no
            // more results until resumeCameraPreview is called, so every branch must either resume
            // the preview or finish.
            handler.postDelayed({
                // Modo supervisor: devolver código escaneado
                if(modoSupervisor) {
                    Log.d("ZXING", "Modo supervisor - código: " + rawResult.text)
                    mp.start()
                    val resultIntent = Intent()
                    resultIntent.putExtra("BARCODE", rawResult.text)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                    // Supervisor mode returns here, before anything touches ventaViewModel, which
                    // is never initialized in this mode.
                    return@postDelayed
                }

                // Modo normal: agregar item
                if(rawResult.barcodeFormat.toString() == "EAN_13") { //Escaneamos un producto
                    Log.d("ZXING", rawResult.text) //Prints scan results
                    val ventas = ventaViewModel.agregarItemBarcode(rawResult.text, this)
                    // A null result means no product matched the code. A fail sound and a toast
                    // are shown, and the camera keeps scanning.
                    if(ventas != null) {
                        item = ventas
                        Log.d("ZXING", "Agregado")
                        mp.start()

                        // Mostrar información del producto agregado en el panel TopAppBar
                        mostrarProducto()

                        // Si está habilitado el escaneo continuo, continuar escaneando
                        if(escaneoContinuo) {
                            mScannerView!!.resumeCameraPreview(this)  // You can optionally resume the preview after you handle the result yourself
                        } else {
                            // Without continuous scanning, one successful product closes the
                            // screen.
                            finish()
                        }

                    } else {
                        mpFail.start()
                        Toast.makeText(this, "No se encontró el producto.", Toast.LENGTH_SHORT).show()
                        mScannerView!!.resumeCameraPreview(this)
                    }
                }  else {//Es otro tipo de código, lo ignoramos
                    mScannerView!!.resumeCameraPreview(this)
                }
            }, 1000)

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Aplicar tema
        Globales.setearTema(this)

        // Inicializar ViewBinding
        binding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Detectar modo supervisor
        modoSupervisor = intent.getStringExtra("SCAN_MODE") == "SUPERVISOR_CODE"

        // Configurar escáner en el contenedor
        mScannerView = ZXingScannerView(this)
        binding.layoutCamara.addView(mScannerView)

        mp = MediaPlayer.create(this,R.raw.beepscan)
        mpFail = MediaPlayer.create(this,R.raw.scanfail)

        // Configurar según modo (supervisor o normal)
        if(modoSupervisor) {
            // Modo supervisor: ocultar panel de información, cambiar título
            binding.topAppBarScan.title = getString(R.string.codigo_de_supervisor)

            // Ocultar elementos del panel de información
            binding.textViewCliente.visibility = View.GONE
            binding.textViewTotal.visibility = View.GONE
            binding.textViewProducto.visibility = View.GONE
            binding.textViewSubtotal.visibility = View.GONE
        } else {
            // Modo normal: inicializar ViewModel y mostrar información
            ventaViewModel = VentaViewModel.getVentaViewModel(application)
            val sp = PreferenceManager.getDefaultSharedPreferences(this)
            // The preference defaults to false, so each scan closes the screen unless it is
            // enabled.
            escaneoContinuo = sp.getBoolean("barcode_camera_scanning", false)

            // Mostrar información inicial del cliente y total desde TopAppBar
            mostrarProducto()
        }

        // Configurar botón de navegación
        binding.topAppBarScan.setNavigationOnClickListener {
            // In supervisor mode the result is set to canceled before going back, so the caller
            // receives no code.
            if(modoSupervisor) {
                setResult(RESULT_CANCELED)
            }
            onBackPressed()
        }
    }



    public override fun onResume() {
        super.onResume()
        // The handler is registered again on every resume because onPause stops the camera.
        mScannerView!!.setResultHandler(this) // Register ourselves as a handler for scan results.
        mScannerView!!.startCamera()          // Start camera on resume
    }

    public override fun onPause() {
        super.onPause()
        mScannerView!!.stopCamera()           // Stop camera on pause
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        mp.release()
        mpFail.release()
        super.onDestroy()
    }

    /**
     * Muestra información del producto agregado en el panel TopAppBar
     */
    fun mostrarProducto() {
        // Calcular totales
        ventaViewModel.totales.calcularTotales()

        // Mostrar información del último producto agregado
        item?.let {
            // While no product has been added yet, item is null and the product and subtotal lines
            // keep their previous text. The subtotal is rcantidad times rpreciou, so 2 units at
            // 1500 give 3000.
            binding.textViewProducto.text = it.snombre + " (" + Globales.formatearDecimales(it.rcantidad) + "x" + Globales.formatearMonedaDecimales(it.rpreciou) + ")"
            binding.textViewSubtotal.text = Globales.formatearMonedaDecimales(it.rcantidad * it.rpreciou)
        }

        // Mostrar total de la venta
        binding.textViewTotal.text = Globales.formatearMonedaDecimales(ventaViewModel.totales.total)

        // Mostrar nombre del cliente
        binding.textViewCliente.text = ventaViewModel.cliente.srazonsocial
    }
}
