package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.impresoras.imprimirValeImpresora
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper

class VentasTabletActivity : BaseActivity() {

    lateinit var ventaViewModel: VentaViewModel
    private var detector: Detector? = null



    private fun imprimirJalveLia() {
        try {

            // Without a detector the method returns before anything is buffered or printed, and it
            // only logs the reason.
            if (this.detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            // The detector is opened only when it is inactive, so an already open connection is
            // reused.
            if (!this.detector!!.isActive()) {
                this.detector!!.open()
            }

            // Comando inicial de la impresora
            this.detector!!.addPrintBuffer(PrintCommand.InitPrinter)

            // Creación del PrinterHelper
            val printerHelper = PrinterHelper(this.detector, 32)

            val sp = PreferenceManager.getDefaultSharedPreferences(this)
            val miImpresora: String = sp.getString("printer", "").toString()

            val listaImpresoras = LocalPOS.getLocalPOS().impresoras
            // If no configured printer matches the stored id, impresora stays null and the
            // defaults below are used.
            val impresora = listaImpresoras.find { it.id ==  miImpresora }

            // Valores predeterminados para la impresora
            var sImpresora = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var sClave = ""
            var sLineFeed = "\n"
            var bUseImageQR = false
            var bPrintLogo = false
            var fontSize = 3

            // Si se ha seleccionado una impresora, cargar sus valores
            if (impresora != null) {
                sImpresora = impresora.sTipo ?: ""
                sPapel = impresora.sPapel ?: ""
                sConexion = impresora.sConexion ?: ""
                sBluetooth = impresora.sBluetooth ?: ""
                sUSB = impresora.sUSB ?: ""
                sWIFI = impresora.sWIFI ?: ""
                sClave = impresora.sClave ?: ""
                // A line feed is dropped only when the printer says so; with no printer selected
                // it is always "\n".
                sLineFeed = if (impresora.bOmitLineFeed) "" else "\n"
                bUseImageQR = impresora.bUseImageQR ?: false
                bPrintLogo = impresora.bPrintLogo ?: false
                fontSize = impresora.fontSize ?: 3 // Valor por defecto
            } else {
                // Valores por defecto si no hay impresora seleccionada
                sLineFeed = "\n" // Agregar salto de línea al final por default
            }

            // Log de los datos
            Log.d("VENTA", sImpresora)
            Log.d("VENTA", sPapel)
            Log.d("VENTA", sConexion)
            Log.d("VENTA", sBluetooth)
            Log.d("VENTA", sUSB)
            Log.d("VENTA", sWIFI)

            val venta = ventaViewModel.venta

            val lPagado = ventaViewModel.obtenerPV()
            val bDuplicado = ventaViewModel.bDuplicado
            val cliente = ventaViewModel.cliente
            val totales = ventaViewModel.totales
            val renglones = ventaViewModel.renglones
            val sTipoDoc = ventaViewModel.sTipoDoc
            val tarjetas = ventaViewModel.tarjetas

            val lImporteTarjeta = ventaViewModel.sumarTotalesTarjetaEnTarjeta()

             // If venta is null, this throws, and the catch below swallows it, so nothing is
             // printed. Unknown document codes get the letter "A", while NCP and PSP get a blank
             // letter.
             var sQueLetra = when (venta!!.idtipodoc) {
                "FCA" -> "A"
                "FCB" -> "B"
                "FCC" -> "C"
                "FCM" -> "M"
                "NCA" -> "A"
                "NCB" -> "B"
                "NCC" -> "C"
                "NCM" -> "M"
                "NCP" -> " "
                 "PSP" -> " "
                else -> "A"
            }

            // For example, "FCB" gives the localized tipo text followed by " 6". NCP, PSP and
            // unknown codes get an empty string.
            var sQueTipo = when(venta.idtipodoc) {
                "FCA" -> getString(R.string.tipo)+" 1"
                "FCB" -> getString(R.string.tipo)+" 6"
                "FCC" -> getString(R.string.tipo)+" 11"
                "FCM" -> getString(R.string.tipo)+" 51"
                "NCA" -> getString(R.string.tipo)+" 3"
                "NCB" -> getString(R.string.tipo)+" 8"
                "NCC" -> getString(R.string.tipo)+" 13"
                "NCM" -> getString(R.string.tipo)+" 53"
                else -> ""
            }


            // Only iTipo 1 and 3 print. For any other value the detector has still been opened and
            // InitPrinter buffered, but nothing more is sent.
            if (LocalPOS.getLocalPOS().iTipo == 1) {


                // Crear la instancia de Impresoras con constructor vacío
                val impresoras = Impresoras()
                impresoras.context = this
                impresoras.sImpresora = sImpresora
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = sLineFeed
                impresoras.imageQR = bUseImageQR
                impresoras.sAnchoImpresion = sPapel
                impresoras.numeroCaracteres = 48
                impresoras.abrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?: false
                // When no printer is selected, the cash drawer defaults to closed but trailing
                // blank space defaults to on.
                impresoras.espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                impresoras.printLogo = bPrintLogo
                impresoras.fontSize = fontSize // Asignar tamaño de fuente
                impresoras.printerHelper = printerHelper

                // For iTipo 1, the PSP receipt is printed before the vale, using the same
                // Impresoras setup.
                impresoras.imprimirComprobantePSP(ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales,  ventaViewModel.venta!!)
                imprimirValeImpresora(
                    this,
                    impresoras,
                    ventaViewModel.renglones,
                    ventaViewModel.venta,
                    false,
                    ""
                )

            }

            if (LocalPOS.getLocalPOS().iTipo == 3) {


                // Crear la instancia de Impresoras con constructor vacío
                val impresoras = Impresoras()
                impresoras.context = this
                impresoras.sImpresora = sImpresora
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = sLineFeed
                impresoras.imageQR = bUseImageQR
                impresoras.sAnchoImpresion = sPapel
                impresoras.numeroCaracteres = 48
                impresoras.abrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?: false
                impresoras.espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                impresoras.printLogo = bPrintLogo
                impresoras.fontSize = fontSize // Asignar tamaño de fuente
                impresoras.printerHelper = printerHelper

                // For iTipo 3, the invoice is printed before the vale. It uses the letter and type
                // derived above from venta.idtipodoc.
                impresoras.imprimirFactura(
                    ventaViewModel.CUFE,
                    ventaViewModel.urlCUFE,
                    ventaViewModel.urlCUFEAlternative,
                    ventaViewModel.qrfe,
                    ventaViewModel.dProtAut,
                    ventaViewModel.dFechaProc,
                    ventaViewModel.sBarCodeCAE,
                    venta,
                    sQueLetra,
                    bDuplicado,
                    sQueTipo,
                    cliente,
                    renglones,
                    totales,
                    sTipoDoc,
                    ventaViewModel.rIIBB,
                    ventaViewModel.rImpInterno,
                    tarjetas,
                    ventaViewModel.mapIVA,
                   )

                imprimirValeImpresora(
                    this,
                    impresoras,
                    ventaViewModel.renglones,
                    ventaViewModel.venta,
                    false,
                    ""
                )

            }

        } catch (e: Exception) {
            // Every failure, including a null venta, is only logged here and never reaches the
            // caller.
            Log.d("JALVELIA",e.message?:"Exception")
            e.printStackTrace()
        }
    }


    /**
     * The price list resolves the same way whether or not bClienteSobrescribePreciosDeSucursal is
     * set. If the branch default is 0, the client's list is used, or 1 if it has none. Otherwise
     * the client's list is used, or the branch default. For example, a client without a list at a
     * branch with default 4 gets 4.
     */
    private fun setearListaDePreciosDelCliente() {

        if (LocalPOS.getLocalPOS().bClienteSobrescribePreciosDeSucursal) {
            //Si la sucursal no tiene lista de precios predeterminada, se usa la del cliente. Si el cliente no tiene lista asignada se usa la 1
            if (LocalPOS.getLocalPOS().listaDePreciosPredeterminada == 0) {
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            } else {
                //Si el cliente no tiene lista de precios asignada, se usa la de la sucursal
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: LocalPOS.getLocalPOS().listaDePreciosPredeterminada ?: 1
            }
        } else {
            //Si la sucursal no tiene lista de precios predeterminada, se usa la del cliente. Si el cliente no tiene lista asignada se usa la 1
            if (LocalPOS.getLocalPOS().listaDePreciosPredeterminada == 0) {
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: 1
            } else {
                //Si el cliente no tiene lista de precios asignada, se usa la de la sucursal
                ventaViewModel.listaDePrecios = ventaViewModel.cliente.ilistadeprecios ?: LocalPOS.getLocalPOS().listaDePreciosPredeterminada ?: 1
            }
        }
    }



}
