package com.rallenix.posberry.ventastablet

import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.facturaelectronica.HandlerUtils
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date

class VentasTabletActivity : BaseActivity() {

    fun actualizarMenuSpooler(mostrar: Boolean, animar: Boolean) {
        runOnUiThread {
            val speid = 26
            val spooler = PrimaryDrawerItem().withIdentifier(speid.toLong()).withName(getString(R.string.print_jobs)).withSelectable(false).withIcon(R.drawable.ic_baseline_receipt_long_24)
            // The spooler item goes third from the end; for example, 10 items put it at position
            // 7. With fewer than 3 items the position is clamped to 0.
            var res = drawerMenuHamburguesa.drawerItems.size - 3
            res = maxOf(res, 0)
            // The flag keeps the item from being added twice and lets removal happen only after an
            // add.
            if (mostrar && !spoolerItemAgregado) {
                drawerMenuHamburguesa.addItemAtPosition(spooler, res)
                spoolerItemAgregado = true
            } else if (!mostrar && spoolerItemAgregado) {
                drawerMenuHamburguesa.removeItem(speid.toLong())
                spoolerItemAgregado = false
            }

            if (imageViewSpooler != null) {
                var (imageSize, paddingSize) = obtenerConfiguracionVista(dumbView)

                if (mostrar) {
                    imageViewSpooler?.visibility = View.VISIBLE
                    imageViewSpooler?.setColorFilter(imageSize)
                    ajustarTamanoIcono(imageViewSpooler, paddingSize, applicationContext)
                    if (animar) {
                        // startAnimationImage stops any earlier blink loop first, so repeated
                        // calls never stack loops.
                        imageViewSpooler?.let { startAnimationImage(it) } // blink
                    } else {
                        stopAnimationImage()
                    }
                } else {
                    imageViewSpooler?.visibility = View.GONE
                    stopAnimationImage()
                    imageViewSpooler?.clearColorFilter()
                }
            }
        }
    }

    lateinit var ventaViewModel: VentaViewModel
    lateinit var clientesViewModel: ClientesViewModel
    private lateinit var drawerMenuHamburguesa: Drawer
    private var spoolerItemAgregado = false
    private var clientes: List<Clientes>? = null
    private var imageViewSpooler: ImageView? = null
    private var handler: HandlerUtils.MyHandler? = null

    private var dumbView: View? = null
    private var ventas_land: ConstraintLayout? = null
    private var ventas_portrait: View? = null

    companion object {
        var printerStatus = 0
    }

    private var idcliente: String? = ""
    private var afipVtoMostrado = false

    /**
     * Compares by reference, so it is also true when both views are null.
     */
    val isPortraitLayout: Boolean
        get() = dumbView == ventas_portrait

    val isLandscapeLayout: Boolean
        get() = ventas_land != null || getVentas_sw600dp_land() != null || getVentas_sw840dp_land() != null

    fun extraerTextoABuscar(str: String): String {
        // Returns the text between the first and second "*". For example, "3*cola" gives "cola"
        // and "3*cola*x" gives "cola". With no "*", the whole string comes back, and "3*" gives
        // "".
        return str.split("*").getOrElse(1) { str }
    }

    /**
     * Ajusta el tamaño del ImageView (icono) en pixeles a partir de un tamaño en dp.
     * @param icono El ImageView cuyo tamaño se desea ajustar.
     * @param dpValue Tamaño en dp deseado para el icono.
     * @param context Contexto de la aplicación para obtener las métricas de densidad.
     */
    private fun ajustarTamanoIcono(icono: ImageView?, dpValue: Int, context: Context) {
        // Width and height both get the same pixel value, so the icon is always square.
        val pixelValue = dpToPx(dpValue, context)
        val layoutParams = LinearLayout.LayoutParams(pixelValue, pixelValue) // Ancho y alto en píxeles
        icono?.layoutParams = layoutParams
    }

    /**
     * Returns true at the first "impresion_" file older than 60 s. Any error while listing counts
     * as false.
     */
    fun verificaArchivosAntiguosEnSpooler(context: Context): Boolean {
        // busca en spooler a mas de 60 segundos=60000
        try {
            val filesDir = File(context.filesDir.path)
            val files = filesDir.listFiles()
            val currentTime = System.currentTimeMillis() // Tiempo actual en milisegundos
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {  // Verifica que sea un archivo, no un directorio
                        if (file.name.startsWith("impresion_")) {
                            val lastModified = file.lastModified()  // Fecha de modificación del archivo en milisegundos

                            // Comprueba si el archivo tiene más de 60 segundos
                            if (currentTime - lastModified > 60000) {
                                return true
                            }
                        }
                    }
                }
            }
            return false

        } catch (e: Exception) {
            Log.e("SpoolerActivity", "Error al verificar la antigüedad de los archivos: ${e.message}")
            return false
        }

    }

    fun startAnimationImage(imageView: ImageView) {
        // The earlier handler is cleared before a new one replaces the field, so only one loop is
        // ever pending.
        stopAnimationImage()
        val bgColor = Globales.getPrimaryColor(this)
        val contrastColor = Globales.getContrastTextColor(bgColor)
        // Inicializa el Handler
        blinkHandler = Handler(Looper.getMainLooper())

        // Mensaje periódico para alternar los colores en el hilo principal
        blinkHandler?.post(object : Runnable {
            // The first run is immediate. Each run re-posts itself through the field, so once
            // stopAnimationImage has nulled it, no new run gets scheduled.
            override fun run() {
                // Alterna entre rojo y contrastColor
                blinkisRed = !blinkisRed

                // Cambia el color del icono
                imageView.setColorFilter(
                    if (blinkisRed) Color.RED else contrastColor,
                    PorterDuff.Mode.SRC_ATOP
                )

                // Verifica que el handler no sea nulo antes de reprogramar
                blinkHandler?.postDelayed(this, 1000) // Repetir cada 1000 ms
            }
        })
    }

    fun stopAnimationImage() {
        // Detiene la animación y el Handler
        colorAnim?.cancel()
        colorAnim = null

        // A null token removes every pending blink runnable on this handler.
        blinkHandler?.removeCallbacksAndMessages(null)
        blinkHandler = null

        // Restablece el color del icono
        imageViewSpooler?.clearColorFilter()
    }

    private var blinkisRed : Boolean = false
    private var blinkHandler: Handler? = null
    private var colorAnim: ObjectAnimator? = null

    fun isServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Since Android 8 this call reports only the caller's own services.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Checks only for the presence of a spooler file, not its age. It stops at the first match.
     */
    private suspend fun hayArchivosEnSpooler(): Boolean {
        return withContext(Dispatchers.IO) {  // Mueve la operación de E/S al hilo de fondo
            val filesDir = File(this@VentasTabletActivity.filesDir.path)
            var spoolers = false
            val files = filesDir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {  // Verifica que sea un archivo, no un directorio
                        if (file.name.startsWith("impresion_")) {
                            spoolers = true
                            break
                        }
                    }
                }
            }
            spoolers
        }
    }

    private fun afipVencimiento() {
        // The flag is set only when the warning is actually shown. If expiry is still far off,
        // every call queries again.
        if (afipVtoMostrado) return

        lifecycleScope.launch(Dispatchers.IO) {

            val db = POSBerryRoomDatabase.getDatabase(application)
            val puntosVenta = db!!.puntosventaDao()
            val venc = puntosVenta.obtenerFechaCertificadoVencido(LocalPOS.getLocalPOS().idPV)
            runOnUiThread {
                if (!venc.isNullOrEmpty()) {
                    val utcDate: Date? = Globales.fromISO8601UTC(venc)
                    val now = Date()
                    val diff = utcDate!!.time - now.time;

                    // 14 días en milisegundos
                    if (diff <= 24 * 60 * 60 * 1000 * 14) {
                        mostrarSnackbar("Su certificado ARCA está por VENCER. Renuevelo para seguir facturando.", Snackbar.LENGTH_INDEFINITE, "OK", Color.RED)
                        afipVtoMostrado = true
                    }
                }
            }

        }

    }

    private fun mostrarSnackbar(
        mensaje: String,
        duracion: Int = Snackbar.LENGTH_LONG,
        accionTexto: String? = null,
        accionColor: Int = Color.WHITE,
        onAccionClick: (() -> Unit)? = null
    ) {
        // The snackbar is anchored to the client-selection text view, so that view must be in the
        // current layout.
        val snackbar = Snackbar.make(findViewById(R.id.textViewSeleccionarCliente), mensaje, duracion)
        accionTexto?.let {
            // The caller's action runs before the snackbar is dismissed. Without accionTexto there
            // is no action button at all.
            snackbar.setAction(it) {
                onAccionClick?.invoke()
                snackbar.dismiss()
            }
            snackbar.setActionTextColor(accionColor)
        }
        snackbar.show()
    }

    fun setearClienteDesdeNuevoCliente(){
        // An empty id means no client is pending. It is reset only after the client is found, so
        // an id that cannot be found stays pending.
        if (idcliente != "") {
            lifecycleScope.launch(Dispatchers.IO) {
                val clienteseleccionado = clientesViewModel.traerCliente(idcliente)
                if (clienteseleccionado != null) {
                    ventaViewModel.setCliente(clienteseleccionado)
                    ventaViewModel.setSaldoCliente(clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id))
                    setearListaDePreciosDelCliente()
                    // Model updates run on IO. The text and totals are refreshed on the main
                    // thread.
                    runOnUiThread() {
                        setearTextoCliente()
                        actualizarPromocionesYTotales()
                    }
                    idcliente = ""
                }
            }
        }
    }

    private fun inicializarServers() {
        // The try only covers starting the threads. Exceptions thrown inside either server thread
        // are not caught here.
        try {
            thread {
                inicializarWebServer()
            }

            thread {
                inicializarUdpServer()
            }

        } catch (e: Exception) {
            Log.d("webserver", e.message ?: "")
            e.printStackTrace()
        }
    }

}
