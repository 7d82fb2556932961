package com.rallenix.posberry.impresoras

import android.content.Context
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.caja.AperturaCajonHelper
import com.calvotro.sdk.util.CloverAccount
import com.calvotro.sdk.v1.printer.job.ViewPrintJob
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

/**
 * Holds the state of one receipt and finishes it according to sImpresora. The constructor is
 * private, so instances can only be created from inside this class.
 */
class Impresoras private constructor() {
    private var sImpresora: String = ""
    private var connected: Boolean = false
    /**
     * On a QUALCOMM M8 the line terminator is empty, so the Jalvelia padding lines become a single
     * space with no newline. Every other device appends "\n".
     */
    private var lineFeed: String = if (Build.MANUFACTURER.equals(
            "QUALCOMM",
            ignoreCase = true
        ) && Build.MODEL.equals("M8", ignoreCase = true)
    ) {
        ""
    } else {
        "\n"
    }
    private var abrirCajonDeDinero: Boolean = false



    private var printerHelper: PrinterHelper? = null
    private var mIPosPrinterService: IPosPrinterService? = null
    private var callback: IPosPrinterCallback? = null

    // Propiedades para impresión
    private var context: Context? = null
    private var dataToPrint: StringBuilder? = null
    private var body: LinearLayout? = null
    private var testView: LinearLayout? = null
    private var viewWidth: Int = 0

    companion object {}

    /**
     * Finaliza el comprobante según el tipo de impresora configurado
     */
    private fun finalizarComprobante(bCerrar: Boolean) {
        Log.d("Impresoras", "Iniciando finalizarComprobante. Tipo de impresora: $sImpresora, Cerrar conexión: $bCerrar")
        try {
            // The match is exact and case-sensitive. "Default Clover Printer" and "interna" both
            // take the same Clover view path, and any other value is only logged, so nothing is
            // printed or cut.
            when (sImpresora) {
                "generica1" -> finalizarComprobanteGenerica1(bCerrar)
                "jalvelia" -> finalizarComprobanteJalvelia()
                "iposprinter" -> finalizarComprobanteIPosPrinter()
                "posprinterdriver" -> finalizarComprobantePosPrinterDriver()
                "Default Clover Printer" -> {
                    Log.d("Impresoras", "Llamando a finalizarComprobanteInterna()")
                    finalizarComprobanteInterna()
                }
                "interna" -> {
                    Log.d("Impresoras", "Llamando a finalizarComprobanteInterna()")
                    finalizarComprobanteInterna()
                }
                else -> Log.e("Impresoras", "Tipo de impresora no soportado: $sImpresora")
            }

            // Lógica de abrir cajón para iMin
            if (abrirCajonDeDinero && context != null && Globales.esIMIN()) {
                Log.d("Impresoras", "Dispositivo iMin detectado - Abriendo cajón de dinero")
                try {
                    if (context is android.app.Activity) {
                        (context as android.app.Activity).runOnUiThread {
                            AperturaCajonHelper.solicitarAperturaCajon(
                                context as android.app.Activity,
                                object : AperturaCajonHelper.AperturaCajonCallback {
                                    override fun onCajonAbierto() {
                                        Log.d("Impresoras", "Cajón de dinero abierto")
                                    }

                                    override fun onError(mensaje: String) {
                                        Log.e("Impresoras", "Error al abrir cajón: $mensaje")
                                    }
                                }
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Impresoras", "Error al intentar abrir cajón iMin", e)
                }
            }
        } catch (e: Exception) {
            Log.e("Impresoras", "Error en finalizarComprobante", e)
        }
        Log.d("Impresoras", "Finalizado finalizarComprobante. Estado de conexión: $connected")
    }



    /**
     * Finaliza el comprobante para impresora jalvelia
     */
    private fun finalizarComprobanteJalvelia() {
        val l = LinkedList<Any>()
        // Two space-only lines feed paper so the printed text clears the cutter before the cut
        // command.
        printerHelper!!.add(" " + lineFeed)
        printerHelper!!.add(" " + lineFeed)
        l.add(PrintCommand.cutPaper(false))
        // The cut command goes in a list and is added as one entry, separate from the text lines.
        printerHelper!!.add(l)
        // Nothing reaches the printer until print(). The padding and cut are queued behind
        // whatever was added before.
        printerHelper!!.print()
        Log.d("Impresoras", "Comprobante finalizado para impresora jalvelia")
    }

    /**
     * Finaliza la impresión usando ViewPrintJob del SDK Clover
     */
    public fun finalizarImpresionClover() {
        Log.d("Impresoras", "=== INICIANDO finalizarImpresionClover ===")
        Log.d("Impresoras", "testView: ${testView != null}")
        Log.d("Impresoras", "viewWidth: $viewWidth")
        Log.d("Impresoras", "body: ${body != null}")
        
        if (testView == null) {
            Log.e("Impresoras", "ERROR: testView es null en finalizarImpresionClover")
            return
        }
        
        try {
            // Obtener la cuenta de Clover
            var account = LocalPOS.getLocalPOS().cloverAccount
            // The account found here is stored back on LocalPOS, so later prints skip the lookup.
            // A null context throws here and is caught below.
            if (account == null) {
                Log.w("Impresoras", "cloverAccount es null, intentando obtener cuenta Clover")
                account = CloverAccount.getAccount(context!!.applicationContext)
                LocalPOS.getLocalPOS().cloverAccount = account
            }
            
            if (account != null) {
                Log.d("Impresoras", "Cuenta Clover obtenida: ${account.name}")
                
                // Medir el testView que es el que se va a imprimir
                Log.d("Impresoras", "Midiendo testView con ancho: $viewWidth")
                // The width is forced to viewWidth and the height is unconstrained, so the view
                // takes its natural height. For example, a width of 384 gives a view 384 wide and
                // as tall as its content.
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                testView!!.measure(widthMeasureSpec, heightMeasureSpec)
                val measuredHeight = testView!!.measuredHeight
                Log.d("Impresoras", "View medido: ${testView!!.measuredWidth}x${measuredHeight}")
                
                // Asegurar que el View tenga una altura válida antes de imprimir
                if (measuredHeight > 0) {
                    // Layout el testView con su tamaño medido
                    testView!!.layout(0, 0, viewWidth, measuredHeight)
                    
                    // Crear el trabajo de impresión con el View específico
                    val job = ViewPrintJob.Builder()
                        .view(testView!!, viewWidth)
                        .build()
                    
                    Log.d("Impresoras", "PrintJob creado, enviando a imprimir...")
                    
                    // Enviar a imprimir
                    job.print(context!!.applicationContext, account)
                    Log.d("Impresoras", "✓ Trabajo de impresión enviado exitosamente para etiquetas Clover")
                } else {
                    Log.e("Impresoras", "ERROR: View tiene altura 0, no se puede imprimir")
                }
            } else {
                Log.e("Impresoras", "ERROR: No se pudo obtener la cuenta Clover para imprimir")
            }
        } catch (e: Exception) {
            Log.e("Impresoras", "ERROR CRÍTICO al imprimir etiquetas Clover: ${e.message}", e)
            e.printStackTrace()
        }
    }

    /**
     * Versión suspend para finalizar la impresión Clover.
     * Ejecuta todo en contexto IO excepto la preparación del View, que ocurre en Main
     */
    public suspend fun finalizarImpresionCloverAsync() {
        // Reading the account and sending the job happen off the main thread. The view work is
        // switched to Main below.
        withContext(Dispatchers.IO) {
            Log.d("Impresoras", "=== INICIANDO finalizarImpresionCloverAsync (IO Thread) ===")
            Log.d("Impresoras", "testView: ${testView != null}")
            Log.d("Impresoras", "viewWidth: $viewWidth")
            Log.d("Impresoras", "body: ${body != null}")

            if (testView == null) {
                Log.e("Impresoras", "ERROR: testView es null en finalizarImpresionCloverAsync")
                return@withContext
            }

            try {
                // Paso 1: Obtener cuenta Clover (I/O)
                var account = LocalPOS.getLocalPOS().cloverAccount
                if (account == null) {
                    Log.w("Impresoras", "cloverAccount es null, intentando obtener cuenta Clover")
                    account = CloverAccount.getAccount(context!!.applicationContext)
                    LocalPOS.getLocalPOS().cloverAccount = account
                }

                if (account == null) {
                    Log.e("Impresoras", "ERROR: No se pudo obtener la cuenta Clover para imprimir")
                    return@withContext
                }

                Log.d("Impresoras", "Cuenta Clover obtenida: ${account.name}")

                // Paso 2: Medir y distribuir el View en el hilo principal
                val finalTestView = withContext(Dispatchers.Main) {
                    // These returns leave only the inner withContext and yield null, which is
                    // handled right below.
                    val view = testView ?: return@withContext null
                    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
                    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    view.measure(widthMeasureSpec, heightMeasureSpec)
                    val measuredHeight = view.measuredHeight
                    if (measuredHeight <= 0) {
                        return@withContext null
                    }
                    view.layout(0, 0, viewWidth, measuredHeight)
                    view
                }

                if (finalTestView == null) {
                    Log.e("Impresoras", "ERROR: No se pudo preparar el View para impresión")
                    return@withContext
                }

                // Paso 3: Volver a IO thread para operaciones pesadas
                Log.d("Impresoras", "Creando PrintJob en IO thread...")
                // The width passed here comes from getViewWidth(), not directly from viewWidth as
                // in the other paths.
                val printJob = ViewPrintJob.Builder()
                    .view(finalTestView as View, getViewWidth())
                    .build()
                Log.d("Impresoras", "PrintJob creado exitosamente")

                // Paso 4: Imprimir (operación pesada en IO thread)
                Log.d("Impresoras", "Enviando trabajo de impresión...")
                printJob.print(context!!.applicationContext, account)
                Log.d("Impresoras", "✓ Trabajo de impresión enviado exitosamente para etiquetas Clover")

            } catch (e: Exception) {
                Log.e("Impresoras", "ERROR CRÍTICO al imprimir etiquetas Clover: ${e.message}", e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Finaliza el comprobante para impresora interna, con un reintento si la impresora no está disponible
     */
    private fun finalizarComprobanteInterna() {
        Log.d("Impresoras", "=== FINALIZANDO COMPROBANTE INTERNA ===")
        Log.d("Impresoras", "testView: ${testView != null}")
        Log.d("Impresoras", "viewWidth: $viewWidth")
        Log.d("Impresoras", "body: ${body != null}")

        if (testView == null) {
            Log.e("Impresoras", "ERROR: testView es null en finalizarComprobanteInterna")
            return
        }

        // Corrutina para poder usar delay en el reintento
        GlobalScope.launch {
            var account = LocalPOS.getLocalPOS().cloverAccount
            if (account == null) {
                Log.w("Impresoras", "cloverAccount es null, intentando obtener cuenta Clover")
                account = CloverAccount.getAccount(context!!.applicationContext)
                LocalPOS.getLocalPOS().cloverAccount = account
            }

            if (account == null) {
                Log.e("Impresoras", "No se pudo obtener la cuenta Clover para imprimir")
                return@launch
            }

            Log.d("Impresoras", "Cuenta Clover obtenida: ${account.name}")

            // Crear el PrintJob con el View específico
            try {
                Log.d("Impresoras", "Midiendo testView con ancho: $viewWidth")
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                testView!!.measure(widthMeasureSpec, heightMeasureSpec)
                val measuredHeight = testView!!.measuredHeight
                Log.d("Impresoras", "View medido: ${testView!!.measuredWidth}x${measuredHeight}")
                
                // Unlike the other Clover paths, a zero measured height is not checked, and the
                // job is still built and sent.
                testView!!.layout(0, 0, viewWidth, measuredHeight)
                
                val job = ViewPrintJob.Builder()
                    .view(testView!!, viewWidth)
                    .build()
                
                Log.d("Impresoras", "PrintJob creado, enviando a imprimir...")
                
                // Si el servicio de impresión aún no está listo, print lanza NullPointerException
                try {
                    job.print(context!!.applicationContext, account)
                    Log.d("Impresoras", "Trabajo de impresión enviado exitosamente para impresora interna Clover")
                } catch (e: NullPointerException) {
                    // If the printer service isn't ready on the first attempt, wait 2 seconds and retry.
                    Log.w("Impresoras", "Printer no disponible aún, reintentando en 2s...", e)
                    // There is a single retry after 2000 ms. If it fails, the error is only
                    // logged.
                    delay(2000)
                    try {
                        job.print(context!!.applicationContext, account)
                        Log.d("Impresoras", "Reintento de impresión exitoso")
                    } catch (retryException: Exception) {
                        Log.e("Impresoras", "ERROR en reintento de impresión: ${retryException.message}", retryException)
                    }
                }
            } catch (e: Exception) {
                Log.e("Impresoras", "ERROR al crear o enviar PrintJob: ${e.message}", e)
            }
        }
    }
    /**
     * Finaliza el comprobante para impresora iposprinter
     */
    @Throws(RemoteException::class)
    private fun finalizarComprobanteIPosPrinter() {
        // This does nothing when the service is not bound. A RemoteException propagates to
        // finalizarComprobante.
        mIPosPrinterService?.printerPerformPrint(160, callback)
        Log.d("Impresoras", "Comprobante finalizado para iposprinter")
    }

    /**
     * Finaliza el comprobante para impresora posprinterdriver
     */
    private fun finalizarComprobantePosPrinterDriver() {
        // The dollar sign is escaped, so the literal marker "$cut$" is appended. This only extends
        // the buffer; it sends nothing, and it throws if dataToPrint is null.
        dataToPrint!!.append("\$cut\$")
        Log.d("Impresoras", "Comprobante finalizado para posprinterdriver")
    }
}
