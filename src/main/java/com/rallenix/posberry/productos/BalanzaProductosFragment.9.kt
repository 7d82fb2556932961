package com.rallenix.posberry.productos

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales.calcCheckSumSystel
import com.rallenix.posberry.Globales.findSerialInterface
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.databinding.FragmentBalanzaProductosBinding
import com.felhr.usbserial.UsbSerialDevice
import com.felhr.usbserial.UsbSerialInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BalanzaProductosFragment : Fragment() {
    private var _binding: FragmentBalanzaProductosBinding? = null



    companion object {

    }

    internal var productos: List<ProductosBalanza>? = null

    suspend fun actualizarBalanzaSystelSerial()  {


        // Any exception inside ends the update silently.
        try {
            // A null product list ends the run before any USB access.
            val productos = this.productos             ?: return


            // Lista con seleccionados
            val seleccionados = productos.filter { it.check }

// 1) Detectar dispositivo USB
val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
// Only the first attached device with a serial interface is used. With none, nothing is sent.
val serialDevice = usbManager.deviceList.values.firstOrNull { device ->
    findSerialInterface(device) != null
} ?: return

// 2) Pedir permisos si hacen falta
if (!usbManager.hasPermission(serialDevice)) {
    // The update does not continue once permission is granted; it must be called again.
    requestUsbPermission(serialDevice)
    return
}

val connection = usbManager.openDevice(serialDevice)
val serial = UsbSerialDevice.createUsbSerialDevice(serialDevice, connection)
    ?: return

if (!serial.open()) return
// 115200 baud, 8 data bits, 1 stop bit, no parity, no flow control. DTR stays raised until just
// before close.
serial.setBaudRate(115200)
serial.setDataBits(UsbSerialInterface.DATA_BITS_8)
serial.setStopBits(UsbSerialInterface.STOP_BITS_1)
serial.setParity(UsbSerialInterface.PARITY_NONE)
serial.setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF)
serial.setDTR(true)

    // 05 17
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x17)))
    // Each frame waits up to 550 ms for a reply before the next one is written, so frames never
    // overlap.
    esperarRespuestaSerial(serial,550)

    // 05 11
    val Var_ACTUALIZAR_NOM_EMPRESA = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 18)
    val Var_ACTUALIZAR_DIRECCION = formateoStringKretz(LocalPOS.getLocalPOS().domicilio ?: "", 34)
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x11) + Var_ACTUALIZAR_NOM_EMPRESA.toByteArray() + Var_ACTUALIZAR_DIRECCION.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 06
    val Var_ACTUALIZAR_LEYENDA_RECEIPT = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia+" [www.tienda-balanza.example]", 100)
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x06) + Var_ACTUALIZAR_LEYENDA_RECEIPT.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 08 50
    var Var_ACTUALIZAR_CODIGO_BARRA: String = ""

    // codeBarContiene 0 picks the "I" patterns and any other value the "C" patterns. An unknown
    // codeBarFormato falls back to the six-"P" pattern.
    if (LocalPOS.getLocalPOS().codeBarContiene==0 ){
        when (LocalPOS.getLocalPOS().codeBarFormato) {
            1 ->  {Var_ACTUALIZAR_CODIGO_BARRA =  "PPPPPIIIII"}
            2 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPIIIIII"}
            3 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPIIIIII"}
            4 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPIIIIIII"}
            5 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPIIIIIII"}
            else  -> {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPPIIIII"}

        }

    }else{
        when (LocalPOS.getLocalPOS().codeBarFormato) {
            1 ->  {Var_ACTUALIZAR_CODIGO_BARRA =  "PPPPPCCCCC"}
            2 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPCCCCCC"}
            3 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPCCCCCC"}
            4 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPCCCCCCC"}
            5 ->  {Var_ACTUALIZAR_CODIGO_BARRA = "PPPCCCCCCC"}
            else  -> {Var_ACTUALIZAR_CODIGO_BARRA = "PPPPPPCCCCC"}

        }
    }

    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x08, 0x50) + LocalPOS.getLocalPOS().codeBarInicio.toByteArray() + Var_ACTUALIZAR_CODIGO_BARRA.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 08 55
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x08, 0x55) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + Var_ACTUALIZAR_CODIGO_BARRA.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 08 53
    val Var_ACTUALIZAR_CODIGO_DE_SUMA =
        LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString() + "I".repeat(10 - LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString().length)
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x08, 0x53) + formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2).toByteArray() + Var_ACTUALIZAR_CODIGO_DE_SUMA.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 2A
    val Var_ACTUALIZAR_DECIMALES = LocalPOS.getLocalPOS().codeBarDecimales.toString()
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x2A) + Var_ACTUALIZAR_DECIMALES.toByteArray()))
    esperarRespuestaSerial(serial,550)


    // 05 0A
    val Var_NOM_DEPTO = formateoStringKretz("01GENERAL", 20)
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x0A) + Var_NOM_DEPTO.toByteArray()))
    esperarRespuestaSerial(serial,550)

    // 05 10
    val Var_ACTUALIZAR_FECHA_HORA = SimpleDateFormat("HHmmssddMMyy", Locale.getDefault()).format(Date())
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x10) + Var_ACTUALIZAR_FECHA_HORA.toByteArray()))


    val response_diez = esperarRespuestaSerial(serial,550)


    // Products are sent only if the reply to the date/time frame contains "ACK", in any case.
    // Otherwise the run goes straight to the closing frame.
    if (response_diez.contains("ACK", true)) {


        // Only checked products are sent, one frame each.
        for (i in seleccionados) {

            // Código 4 dígitos, limitado a 8000
            val codigo = i.codigo.trim().toIntOrNull() ?: -1
            // Codes that don't parse become -1 and are skipped, as are codes above 8000. Zero is
            // accepted.
            if (codigo !in 0..8000) continue

            val tipoDecimales_precio = LocalPOS.getLocalPOS().codeBarDecimales
            // Escalado de decimales
            val multiplicador = when (tipoDecimales_precio) { 1 -> 10; 2 -> 100; else -> 1 }


            val Var_PLU_COD = codigo.toDouble()
            val Var_PLU_NOM = i.nombre
            // The same scaled price goes into both the base and the per-weight fields.
            val Var_PLU_BASE = (i.precio * multiplicador).toFloat()
            val Var_PLU_X_PESO = (i.precio * multiplicador).toFloat()
            val Var_PLU_XCTA = codigo.toDouble()
            val Var_PLU_XSEC = "01"
            val Var_PLU_PLU = "0000"
            val Var_PLU_TIPO = if (i.fraccionado==false) {"U"} else{"P"}

            // Construir mensaje
            val mensaje = formateoNumeroKretz(Var_PLU_COD,4) +
                formateoStringKretz(Var_PLU_NOM,18) +
                formateoNumeroKretz(Var_PLU_BASE.toDouble(),6) +
                formateoNumeroKretz(Var_PLU_X_PESO.toDouble(),6) +
                formateoNumeroKretz(Var_PLU_XCTA,5) +
                Var_PLU_XSEC +
                Var_PLU_PLU +
                Var_PLU_TIPO +
                "00000000N" +
                "                              000000000000000000000000000000000000000000000000000000000000000000000N"

            // ===== ENVÍO POR TRAMAS =====
            serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x3D) + mensaje.toByteArray()))
            esperarRespuestaSerial(serial, 550).contains("ACK")


        }

    }


    // 05 19
    serial.write(calcCheckSumSystel(byteArrayOf(0x14, 0x19)))
    esperarRespuestaSerial(serial,550)

    serial.setDTR(false)
    serial.close()



        } catch (e: Exception) {

        }
    }



    private fun requestUsbPermission(device: UsbDevice) {
        val usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        val permissionIntent = PendingIntent.getBroadcast(
            requireContext(), 0,
            Intent("com.rallenix.ordenar.USB_PERMISSION"),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        usbManager.requestPermission(device, permissionIntent)
    }

    private fun registerBarcodeScanner() {

    }

    private fun unregisterBarcodeScanner() {

    }





    /**
     * Collects whatever the device sends as UTF-8 text. It stops on an empty chunk or after
     * timeoutMs, checking every 10 ms and blocking the calling thread meanwhile. If nothing
     * arrives, it returns an empty string.
     */
    fun esperarRespuestaSerial(serial: UsbSerialDevice, timeoutMs: Long = 250L): String {
        var acumulado = ""
        var recibido = false
        serial.read { data ->
            val texto = data.toString(Charsets.UTF_8)
            acumulado += texto
            if (texto.length==0){recibido = true}
        }
        // Esperar hasta timeout
        val start = System.currentTimeMillis()
        while (!recibido && (System.currentTimeMillis() - start) < timeoutMs) {
            Thread.sleep(10)
        }
        return acumulado
    }





    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    interface BalanzaProductosFragmentInterface {
        fun onClick( producto:ProductosBalanza)
    }

    /** para resultados de envío TCP simple */
    interface TCPResultCallback {
        fun onResult(success: Boolean, message: String)
    }
}
