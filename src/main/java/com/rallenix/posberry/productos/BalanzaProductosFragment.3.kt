package com.rallenix.posberry.productos

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.impresoras.Impresoras
import com.esc.PrinterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Impresion de etiquetas de productos de balanza: etiquetas ZPL, seleccion de la impresora
// segun tipo y conexion, e impresion en impresoras Clover dentro de una corrutina.
class BalanzaProductosFragment : Fragment() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var productos: MutableList<ProductosBalanza>

    companion object {
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun imprimirEtiquetasZPL(productos: Productos) {
        // The EAN is used as the code when present. A null or empty EAN falls back to
        // scodproducto, and the !! throws NullPointerException if that fallback is also null.
        var sscode = productos?.sean
        if (productos?.sean == null || productos?.sean?.length == 0){
            sscode = productos?.scodproducto
        }else {
            sscode = productos?.sean
        }
        printZpl(productos!!.snombre, productos!!.rpreciou, sscode!!)
    }

    /**
     * Picks the configuration whose sNombre equals the spinner text. With no match, sTipo stays
     * empty, no branch below matches, and nothing is printed.
     */
    @SuppressLint("ServiceCast")
    @RequiresApi(Build.VERSION_CODES.M)
    @RequiresPermission(allOf = [Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT])
    internal fun imprimirEtiquetas(productos: MutableList<Productos> ) {

// Buscar impresora actualmente seleccionada en el Spinner
        val config = LocalPOS.getLocalPOS().impresoras.find { it.sNombre == getBinding().spinnerImpresora.text.toString() }

        // Datos por defecto
        var sTipo = ""
        var sPapel = ""
        var sConexion = ""
        var sBluetooth: String? = null
        var sUSB: String? = null
        var sWIFI: String? = null
        var lineFeed = "\n"
        var bUseImageQR = false
        var bPrintLogo = false
        var bLetter: Int = 12
        var bPass: String? = null

// Si se encontró una configuración válida, se asignan los valores
        config?.let { imp ->
            sTipo = imp.sTipo
            sPapel = imp.sPapel
            sConexion = imp.sConexion
            sBluetooth = imp.sBluetooth
            sUSB = imp.sUSB
            sWIFI = imp.sWIFI
            // When bOmitLineFeed is set, an empty line feed is passed on instead of "\n".
            lineFeed = if (!imp.bOmitLineFeed) "\n" else ""
            bUseImageQR = imp.bUseImageQR
            bPrintLogo = imp.bPrintLogo
            bLetter = imp.fontSize
            bPass = imp.sClave
        }

// Log para verificación
        android.util.Log.d(
            "ImprimirEtiquetas",
            "Impresora seleccionada: ${sTipo}, Conexion: ${sConexion}"
        )

        //////JALVELIA PARA BALANZA
        if (sTipo == "jalvelia"){
            // No return follows here. The later branches test other sTipo values, so none of them
            // runs for "jalvelia".
            imprimirEtiquetasJalveLia(productos)
        }

        // Flujo Clover: si se selecciona impresora Clover, usar APIs de Clover
        if (sTipo == "interna" || sTipo == "Default Clover Printer") {
            android.util.Log.d("ImprimirEtiquetas", "Detectada impresora Clover: $sTipo")
            // imprimirClover returns as soon as its coroutine is launched. This return keeps the
            // generic path below from also running.
            imprimirClover(productos)
            return
        }

        if (sTipo == "generica1") {
            val numeroCaracteres = Globales.impresora58mm()
            var numeroCaracteres2: Int
            // Characters per line are 42 on 80mm paper; any other paper uses the count from
            // Globales.impresora58mm().
            if (sPapel == "80mm")
                numeroCaracteres2 = 42
            else
                numeroCaracteres2 = numeroCaracteres

            PrinterHelper(requireContext().applicationContext, "TP808")

            if (sConexion == "usb") {
                val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
                val deviceList = usbManager.deviceList
                var device: UsbDevice? = null
                val sNombre = config?.sNombre
                Log.d("ImprimirEtiquetas", "Buscando dispositivo USB: $sNombre")
                // The configured printer name must equal the device's productName exactly. The
                // first match wins, and a device without a product name is compared as empty text.
                for (usbDevice in deviceList.values) {
                    val sName = usbDevice.productName ?: ""
                    Log.d("ImprimirEtiquetas", "Dispositivo encontrado: $sName")
                    if (sName == sNombre) {
                        device = usbDevice
                        break
                    }
                }

                // Printing happens only when a matching device is found and USB permission is
                // already granted. Otherwise this call prints nothing: it only asks for permission
                // or shows a toast.
                if (device != null && usbManager.hasPermission(device)) {
                    Log.d("ImprimirEtiquetas", "Dispositivo USB encontrado y permisos otorgados")
                    val impresoras = Impresoras()
                    impresoras.setContext(requireContext())
                    impresoras.setSImpresora(sTipo)
                    impresoras.setSConexionImpresora(sConexion)
                    impresoras.setLineFeed(lineFeed)
                    impresoras.setImageQR(bUseImageQR)
                    impresoras.setSAnchoImpresion(sPapel)
                    impresoras.setNumeroCaracteres(numeroCaracteres2)

                    // Aplicamos opcionales con defaults
                    impresoras.setAbrirCajonDeDinero(config?.bAbrirCajonDeDinero ?: false)
                    impresoras.setEspaciosEnBlancoAlFinal(config?.bEspaciosEnBlancoAlFinal ?: true)
                    impresoras.setCantidadEspaciosEnBlancoAlFinal(
                        config?.cantidadEspaciosEnBlancoAlFinal ?: 40
                    )
                    impresoras.setPrintLogo(bPrintLogo)
                    impresoras.setUseUSBDirectPrinting(config?.bUseUSBDirectPrinting ?: true)
                    impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)
                    impresoras.saveJSONToFile(
                        "impresion_" + Globales.nowString(),
                        getString(R.string.movimiento_de_caja),
                        config?.sNombre ?: "",
                        "PV: ${LocalPOS.getLocalPOS().idPV}"
                    )
                    Globales.checkAndStartSpoolerService(requireContext())
                } else {
                    Log.d("ImprimirEtiquetas", "Dispositivo USB no encontrado o permisos no otorgados")

                    val intent = Intent("com.rallenix.ordenar.USB_PERMISSION")
                    val pendingIntent = PendingIntent.getBroadcast(
                        requireContext(),
                        0,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT
                    )
                    if (device != null) {
                        Log.d("ImprimirEtiquetas", "Solicitando permisos para dispositivo USB: ${device.deviceName}")
                        usbManager.requestPermission(device, pendingIntent)
                    } else {
                        Toast.makeText(requireContext(), "No se encontró el dispositivo USB", Toast.LENGTH_SHORT).show()
                    }

                    // The filter uses the same action string the PendingIntent above broadcasts,
                    // so usbPermissionReceiver gets the user's answer to requestPermission.
                    val filter = IntentFilter("com.rallenix.ordenar.USB_PERMISSION")
                    requireContext().registerReceiver(
                        usbPermissionReceiver,
                        filter
                    )
                }
            }
            // Bluetooth and WiFi skip the device lookup and permission step but use the same
            // Impresoras setup as the USB path.
            if (sConexion == "bluetooth" || sConexion == "wifi"){
                Log.d("ImprimirEtiquetas", "Dispositivo USB encontrado y permisos otorgados")
                val impresoras = Impresoras()
                impresoras.setContext(requireContext())
                impresoras.setSImpresora(sTipo)
                impresoras.setSConexionImpresora(sConexion)
                impresoras.setLineFeed(lineFeed)
                impresoras.setImageQR(bUseImageQR)
                impresoras.setSAnchoImpresion(sPapel)
                impresoras.setNumeroCaracteres(numeroCaracteres2)

                // Aplicamos opcionales con defaults
                impresoras.setAbrirCajonDeDinero(config?.bAbrirCajonDeDinero ?: false)
                impresoras.setEspaciosEnBlancoAlFinal(config?.bEspaciosEnBlancoAlFinal ?: true)
                impresoras.setCantidadEspaciosEnBlancoAlFinal(
                    config?.cantidadEspaciosEnBlancoAlFinal ?: 40
                )
                impresoras.setPrintLogo(bPrintLogo)
                impresoras.setUseUSBDirectPrinting(config?.bUseUSBDirectPrinting ?: true)
                impresoras.imprimirEtiquetaESCPOS(requireContext(), productos)
                impresoras.saveJSONToFile(
                    "impresion_" + Globales.nowString(),
                    getString(R.string.movimiento_de_caja),
                    config?.sNombre ?: "",
                    "PV: ${LocalPOS.getLocalPOS().idPV}"
                )
                Globales.checkAndStartSpoolerService(requireContext())
            }
        }

    }

    ////imprimir etiquetas Clover
    private fun imprimirClover(productos: List<Productos>) {
        android.util.Log.d("ImprimirEtiquetas", "=== INICIANDO imprimirClover ===")
        android.util.Log.d("ImprimirEtiquetas", "Productos a imprimir: ${productos.size}")
        
        // Corrutina para las operaciones asincronas con la impresora
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // 1. OBTENER CONFIGURACIÓN DE IMPRESORA
                val listaImpresoras = LocalPOS.getLocalPOS().impresoras
                // The printer is looked up again from the spinner text when the coroutine runs,
                // not taken from the caller. With no match, it logs an error and prints nothing.
                val config = listaImpresoras.find { it.sNombre == getBinding().spinnerImpresora.text.toString() }
                
                if (config == null) {
                    android.util.Log.e("ImprimirEtiquetas", "ERROR: Impresora no encontrada: ${getBinding().spinnerImpresora.text}")
                    return@launch
                }
                
                android.util.Log.d("ImprimirEtiquetas", "Impresora encontrada: ${config.sNombre}, tipo: ${config.sTipo}")
                
                // 2. BUSCAR IMPRESORA CLOVER POR UUID
                val localPOS = LocalPOS.getLocalPOS()
                val cloverPrinterInfo = localPOS.cloverPrinters.find { it.uuid == config.sClover }
                
                // An unknown Clover UUID does not stop printing: labels still go out at the
                // 384-dot default width.
                if (cloverPrinterInfo == null) {
                    android.util.Log.e("ImprimirEtiquetas", "ERROR: Impresora Clover no encontrada con UUID: ${config.sClover}")
                    android.util.Log.d("ImprimirEtiquetas", "Impresoras Clover disponibles: ${LocalPOS.getLocalPOS().cloverPrinters.size}")
                    val viewWidth = 384 // Valor por defecto
                    android.util.Log.d("ImprimirEtiquetas", "Usando viewWidth por defecto: $viewWidth")
                    procederConImpresion(config, viewWidth, productos)
                    return@launch
                }
                
                android.util.Log.d("ImprimirEtiquetas", "Impresora Clover encontrada: ${cloverPrinterInfo.name}")
                
                // 3. OBTENER DETALLES DE LA IMPRESORA
                var viewWidth = 384 // Valor por defecto
                try {
                    val cloverConnector = LocalPOS.getLocalPOS().cloverConnector
                    val printerDetails = cloverConnector?.getPrinterTypeDetails(cloverPrinterInfo)
                    if (cloverConnector != null && printerDetails != null) {
                        viewWidth = printerDetails.numDotsWidth
                    }
                    android.util.Log.d("ImprimirEtiquetas", "viewWidth obtenido de Clover: $viewWidth")
                } catch (e: Exception) {
                    viewWidth = 384
                    android.util.Log.e("ImprimirEtiquetas", "Error al obtener detalles de la impresora: ${e.message}")
                    android.util.Log.d("ImprimirEtiquetas", "Usando viewWidth por defecto debido a error: $viewWidth")
                }
                
                // 4. VALIDAR QUE EL VIEWWIDTH SEA VÁLIDO
                if (viewWidth <= 0) {
                    android.util.Log.e("ImprimirEtiquetas", "viewWidth inválido: $viewWidth, usando valor por defecto")
                    viewWidth = 384
                }
                
                procederConImpresion(config, viewWidth, productos)
                
            } catch (e: Exception) {
                android.util.Log.e("ImprimirEtiquetas", "ERROR GENERAL en imprimirClover", e)
            }
        }
    }
}
