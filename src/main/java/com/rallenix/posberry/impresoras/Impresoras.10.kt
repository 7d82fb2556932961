package com.rallenix.posberry.impresoras

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.Gravity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.duplicarCliente
import com.rallenix.posberry.ventas.RengVentas
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.jalvelia.fiscatlib.Utils.PrinterHelper

/**
 * Builds and sends turn tickets, order-caller coupons and exchange tickets to the configured
 * printer (WiFi ESC/POS, USB direct or the jalvelia helper).
 */
class Impresoras {

    private var context: Context? = null

    // Soporte para diferentes tipos de impresoras
    private var escposPrinter: ESCPOSPrinter? = null  // Para impresoras WiFi
    private var printer: EscPosPrinterCommands? = null  // Para impresoras USB
    private var connected: Boolean = false
    private var useUSBDirectPrinting: Boolean = false  // Indica si usamos impresión USB directa

    private var sImpresora: String = ""
    private var sConexionImpresora: String = ""

    /**
     * On the QUALCOMM M8 this is empty. Any step that checks for "\n" then skips the blank spacer
     * lines on that device.
     */
    private var lineFeed = if (Build.MANUFACTURER.equals(
            "QUALCOMM",
            ignoreCase = true
        ) && Build.MODEL.equals("M8", ignoreCase = true)
    ) "" else "\n"

    private var sAnchoImpresion: String = "80mm"
    private var printerHelper: PrinterHelper? = null

    /**
     * Printable characters per line. It stays at 32 unless something sets it.
     */
    private var numeroCaracteres = 32  // Default por si no lo configuramos

    private var printLogo = true

    /**
     * Imprime un ticket de turno con la cantidad de entradas
     *
     * @param cantidadEntradas Cantidad de entradas vendidas
     * @param horarioTurno Horario del turno
     * @param sTipoDoc Tipo de documento
     * @param iNumDoc Número de documento
     */
    fun imprimirTicketTurno(
        cantidadEntradas: Int,
        horarioTurno: String,
        sTipoDoc: String,
        iNumDoc: Int
    ) {
        android.util.Log.d("ticketTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        android.util.Log.d("ticketTurno", "INICIO imprimirTicketTurno")
        android.util.Log.d("ticketTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        android.util.Log.d("ticketTurno", "Parámetros recibidos:")
        android.util.Log.d("ticketTurno", "  - cantidadEntradas: $cantidadEntradas")
        android.util.Log.d("ticketTurno", "  - horarioTurno: '$horarioTurno'")
        android.util.Log.d("ticketTurno", "  - sTipoDoc: '$sTipoDoc'")
        android.util.Log.d("ticketTurno", "  - iNumDoc: $iNumDoc")
        android.util.Log.d("ticketTurno", "Configuración de impresora:")
        android.util.Log.d("ticketTurno", "  - sImpresora: '$sImpresora'")
        android.util.Log.d("ticketTurno", "  - sConexionImpresora: '$sConexionImpresora'")
        android.util.Log.d("ticketTurno", "  - sAnchoImpresion: '$sAnchoImpresion'")
        android.util.Log.d("ticketTurno", "  - numeroCaracteres: $numeroCaracteres")
        android.util.Log.d("ticketTurno", "  - connected: $connected")
        android.util.Log.d("ticketTurno", "  - useUSBDirectPrinting: $useUSBDirectPrinting")
        android.util.Log.d("ticketTurno", "  - printer (USB directo): ${printer != null}")
        android.util.Log.d("ticketTurno", "  - escposPrinter (WiFi): ${escposPrinter != null}")
        android.util.Log.d("ticketTurno", "  - printerHelper (jalvelia): ${printerHelper != null}")
        android.util.Log.d("ticketTurno", "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")

        android.util.Log.d("ticketTurno", "Llamando inicializarComprobante()...")
        // Turn tickets are bracketed by inicializarComprobante and finalizarComprobante. The cut
        // comes before the final call.
        inicializarComprobante()
        android.util.Log.d("ticketTurno", "inicializarComprobante() completado")

        android.util.Log.d("ticketTurno", "Imprimiendo divisor inicial...")
        imprimirDivisor()

        // Encabezado de la empresa
        val nombreEmpresa = LocalPOS.getLocalPOS().nombreFantasia ?: LocalPOS.getLocalPOS().razonSocial ?: "POSBerry"
        android.util.Log.d("ticketTurno", "Imprimiendo nombreEmpresa: '$nombreEmpresa'")
        imprimirLinea(nombreEmpresa, Gravity.CENTER)
        imprimirLinea("")

        // Fecha y hora de impresión
        val sFechaHora = Globales.toFechaTicket(Globales.now())
        android.util.Log.d("ticketTurno", "Imprimiendo fecha/hora: '$sFechaHora'")
        imprimirLinea(sFechaHora, Gravity.CENTER)

        // Horario del turno
        if (horarioTurno.isNotEmpty()) {
            android.util.Log.d("ticketTurno", "Imprimiendo horario turno: 'Turno: $horarioTurno'")
            imprimirLinea("Turno: $horarioTurno", Gravity.CENTER)
        }

        imprimirLinea("")
        android.util.Log.d("ticketTurno", "Imprimiendo doble divisor...")
        imprimirDobleDivisor()

        // Título grande con cantidad de entradas
        val sTituloTurno = if (cantidadEntradas == 1) {
            "1 ENTRADA"
        } else {
            "$cantidadEntradas ENTRADAS"
        }
        android.util.Log.d("ticketTurno", "Imprimiendo título (grande): '$sTituloTurno'")
        imprimirTitulo(sTituloTurno, Gravity.CENTER)

        android.util.Log.d("ticketTurno", "Imprimiendo doble divisor...")
        imprimirDobleDivisor()

        // Identificador del ticket
        imprimirLinea("")
        // Document id with the point of sale padded to 4 and the number padded to 8. For example
        // tipo "FCB", idPV 3, number 45 gives "FCB-0003-00000045".
        val identificador = sTipoDoc + "-" +
            LocalPOS.getLocalPOS().idPV.toString().padStart(4, '0') + "-" +
            iNumDoc.toString().padStart(8, '0')
        android.util.Log.d("ticketTurno", "Imprimiendo identificador: '$identificador'")
        imprimirLinea(identificador, Gravity.CENTER)

        android.util.Log.d("ticketTurno", "Imprimiendo divisor final...")
        imprimirDivisor()

        android.util.Log.d("ticketTurno", "Llamando cortarPapel()...")
        cortarPapel()
        android.util.Log.d("ticketTurno", "cortarPapel() completado")

        android.util.Log.d("ticketTurno", "Llamando finalizarComprobante()...")
        finalizarComprobante()
        android.util.Log.d("ticketTurno", "finalizarComprobante() completado")
        android.util.Log.d("ticketTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        android.util.Log.d("ticketTurno", "FIN imprimirTicketTurno")
        android.util.Log.d("ticketTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
    }

    fun imprimirCuponLlamador(qrUrl: String, sTipoDoc: String?, iPV: Int?, iNumDoc: Int?, mesa: Int? ) {

        inicializarComprobante()
        imprimirLinea("")
        imprimirDivisor()

        imprimirLinea("NOTIFICACIÓN DE PEDIDO", Gravity.CENTER)
        imprimirDivisor()
         imprimirLinea("")

        imprimirLinea("Escanea este código QR", Gravity.CENTER)
        imprimirLinea("para recibir una alerta", Gravity.CENTER)
        imprimirLinea("cuando tu pedido esté listo", Gravity.CENTER)
        imprimirLinea("")

        imprimirQR(qrUrl)

        imprimirLinea("")

        // If any one of the three parts is null, the coupon shows "Sin número" instead of a
        // partial id.
        val identificador = if(sTipoDoc == null || iPV == null || iNumDoc == null){
            "Sin número"
        }else{
            sTipoDoc + "-" + iPV.toString().padStart(4, '0')  + "-" + iNumDoc.toString().padStart(8, '0')
        }
        imprimirLinea("Pedido: $identificador", Gravity.CENTER)

        // The table line is printed only for a positive table number. A null or zero mesa prints
        // nothing.
        mesa?.let {
            if (it > 0) {
                imprimirLinea("Mesa: $it", Gravity.CENTER)
            }
        }

        imprimirLinea("")
        imprimirDivisor()
        imprimirLinea("")
        finalizarComprobante()
    }

    fun imprimirTicketDeCambio(cliente: Clientes, renglones: List<RengVentas>, sTipoDoc : String, iNumDoc: Int, venta: Ventas) {

        val cliente = duplicarCliente(cliente)
        imprimirLinea("  ")
        imprimirLinea("  ")
        imprimirLinea("  ")

        // context must already be set, or this throws NullPointerException.
        val sTextoTique = context!!.getString(R.string.label_tique_de_cambio)
        imprimirTitulo(sTextoTique, Gravity.CENTER)
        imprimirDivisor()

        // Emitir el logo si está configurado
        Log.d("POSBerry-Logo", "Verificando logo: Logo=${!LocalPOS.getLocalPOS().logo.isNullOrEmpty()}, printLogo=$printLogo, logoBitmap=${LocalPOS.getLocalPOS().logoBitmap() != null}, puedeImprimir=${puedeImprimirBitmap()}")
        Log.d("POSBerry-Logo", "NombreFantasia='${LocalPOS.getLocalPOS().nombreFantasia}', RazonSocial='${LocalPOS.getLocalPOS().razonSocial}'")
        // The logo is printed only when all four checks pass. Otherwise the business name is
        // printed as a title.
        if (!LocalPOS.getLocalPOS().logo.isNullOrEmpty() &&
            printLogo &&
            LocalPOS.getLocalPOS().logoBitmap() != null &&
            puedeImprimirBitmap()) {
            Log.d("POSBerry-Logo", "Imprimiendo logo bitmap")
            val bitmap = LocalPOS.getLocalPOS().logoBitmap()!!
            val nombreEmpresa = LocalPOS.getLocalPOS().nombreFantasia ?: LocalPOS.getLocalPOS().razonSocial
            imprimirBitmap(bitmap, nombreEmpresa)
        } else {
            // Si no hay logo, imprimir el nombre de la empresa como texto
            val nombreEmpresa = if (!LocalPOS.getLocalPOS().nombreFantasia.isNullOrEmpty()) {
                LocalPOS.getLocalPOS().nombreFantasia
            } else {
                LocalPOS.getLocalPOS().razonSocial
            }
            android.util.Log.d("POSBerry-Logo", "No hay logo, imprimiendo solo texto: '$nombreEmpresa'")
            imprimirTitulo(nombreEmpresa, Gravity.CENTER)
        }


        imprimirTitulo(sTextoTique, Gravity.CENTER)
        imprimirDivisor()

        //Recuadro "no valido como factura"
        imprimirLinea(context!!.getString(R.string.label_no_valido_como_factura), Gravity.CENTER)
        imprimirDivisor()

        // Encabezado de la empresa desde Local
        if (LocalPOS.getLocalPOS().encabezadoEmpresa.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().encabezadoEmpresa)
        if (LocalPOS.getLocalPOS().encabezadoEmpresa2.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().encabezadoEmpresa2)

        imprimirLinea(context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now())))
        imprimirDivisor()

        //Cliente EVENTUAL
        if(cliente.srazonsocial.uppercase() != "EVENTUAL") {
            imprimirLinea(cliente.srazonsocial)
            imprimirLinea(context!!.getString(R.string.codigo, cliente.scodcliente))
            if (cliente.sdomicilio != null && cliente.sdomicilio!!.isNotEmpty())
                imprimirLinea(context!!.getString(R.string.label_domicilio, cliente.sdomicilio))
            if (cliente.slocalidad != null && cliente.slocalidad!!.isNotEmpty())
                imprimirLinea(cliente.slocalidad!!)

            if (cliente.stelefono != null && cliente.stelefono!!.isNotEmpty())
                imprimirLinea(context!!.getString(R.string.telefono, cliente.stelefono))
            imprimirDivisor()
        }

        // Imprimir los ítems
        val listaRenglones = renglones.filter { it.rpreciou > 0 }
        for (item in listaRenglones) {
            imprimirLinea(Globales.formatearDecimales(item.rcantidad) + " " + item.snombre)
        }
        imprimirDivisor()

        // define el codigo del tipo de comprobante
        var id_tipo_comprobante = if(sTipoDoc == "FCA") 1 else 1
        id_tipo_comprobante = if(sTipoDoc == "FCB") 2 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "FCC") 3 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "FCM") 4 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCA") 5 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCB") 6 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCC") 7 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCM") 8 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "PSP") 9 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCP") 0 else id_tipo_comprobante




        // Formato del texto del código
        val contenidoTexto = "0" + id_tipo_comprobante +
                obtenerPV(venta).toString().padStart(4, '0') +
                iNumDoc.toString().padStart(6, '0')
        // This uses 6 digits for the document number, while the turn ticket and the caller coupon
        // pad it to 8.
        val identificador = sTipoDoc + "-" + obtenerPV(venta).toString().padStart(4, '0') + "-" + iNumDoc.toString().padStart(6, '0')

        // Imprimir QR con el valor del código del ticket
        imprimirQR(contenidoTexto)
        // Imprimir una linea luego del QR
        if(lineFeed == "\n")
            imprimirLinea("     ")
        imprimirLinea(contenidoTexto)
        imprimirLinea("REF: $identificador")

        // pie de pagina
        if (LocalPOS.getLocalPOS().pieEmpresa.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa)
        if (LocalPOS.getLocalPOS().pieEmpresa2.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa2)
        if (LocalPOS.getLocalPOS().pieEmpresa3.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa3)
        imprimirDivisor()
        imprimirLinea(context!!.getString(R.string.label_no_valido_como_factura), Gravity.CENTER)
        imprimirDivisor()
        imprimirEspacios()

    }
}
