package com.rallenix.posberry.productos

import android.content.Context
import android.hardware.usb.UsbManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.BalanzaConfig
import com.rallenix.posberry.databinding.DialogTransmisionBalanzaBinding
import com.felhr.usbserial.UsbSerialDevice
import com.felhr.usbserial.UsbSerialInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BalanzaProductosFragment : Fragment() {
    companion object {
        private const val TIEMPOESPERASERIAL: Long = 2000
        private const val STX = "\u0002"
        private const val EOT = "\u0004"
    }

    private var productos: List<ProductosBalanza>? = null
    private var balanzasSeleccionadas: List<BalanzaConfig> = emptyList()


    private fun iniciarTransmisionBalanza() {
        // Collect selected products and scales locally before starting the background job
        val productosSeleccionados = productos?.filter { it.check } ?: emptyList()
        if (productosSeleccionados.isEmpty()) {
            Toast.makeText(requireActivity(), "Error: seleccione al menos un producto", Toast.LENGTH_SHORT).show()
            return
        }
        if (balanzasSeleccionadas.isEmpty()) {
            Toast.makeText(requireActivity(), "Error: seleccione al menos una balanza", Toast.LENGTH_SHORT).show()
            return
        }

        // Taken before launching so the job keeps this list even if balanzasSeleccionadas is
        // reassigned meanwhile.
        val listaBalanzas = balanzasSeleccionadas
        val totalBalanzas = listaBalanzas.size

        val dialogBinding = DialogTransmisionBalanzaBinding.inflate(layoutInflater)
        // The dialog cannot be closed by back or outside taps. It is handed to transmisionBalanza
        // together with its binding.
        val progDialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        // The window exists once the dialog is shown, so system UI is hidden here rather than
        // before show().
        progDialog.setOnShowListener {
            if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
                hideSystemUIForPopup(progDialog.window!!)
            }
        }
        progDialog.show()

        // Run serial transmission in background, not on Main thread
        lifecycleScope.launch(Dispatchers.IO) {
            transmisionBalanza(listaBalanzas, totalBalanzas, productosSeleccionados, this@BalanzaProductosFragment, dialogBinding, progDialog)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Usar BalanzaTransmisionHelper en su lugar")
    fun actualizarBalanzaKretzSerial(cbModelo: Int) {
        try {
            val productosSeleccionados = this.productos!!.filter { it.check }
            val cantidadTotal = productosSeleccionados.size
            // E.g. codeBarDecimales 0 gives "2", and 2 gives "0".
            val sCodeBarDigito = (2 - LocalPOS.getLocalPOS().codeBarDecimales).toString()


            // USB SERIAL CON KRETZ
            val manager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
            // Takes the first USB device that Globales.findSerialInterface recognises; with none
            // it returns without any message.
            val usbDevice = manager.deviceList.values.firstOrNull { Globales.findSerialInterface(it) != null } ?: return

            // Without permission it only asks and returns, so the transfer has to be started again
            // once access is granted.
            if (!manager.hasPermission(usbDevice)) {
                requestUsbPermission(usbDevice)
                return
            }

            val connection =
                manager.openDevice(usbDevice)

            val usbSerial = UsbSerialDevice.createUsbSerialDevice(usbDevice, connection)
            if (usbSerial == null) {
                return
            }
            if (usbSerial.open()) {
                // 9600 is set first and then set again per model; models 3 to 6 switch to 115200.
                usbSerial.setBaudRate(9600)
                usbSerial.setDataBits(UsbSerialInterface.DATA_BITS_8)
                usbSerial.setStopBits(UsbSerialInterface.STOP_BITS_2)
                usbSerial.setParity(UsbSerialInterface.PARITY_NONE)
                usbSerial.setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF)
                usbSerial.setDTR(false)
                // Scale type code and baud rate depend on the selected model
                var cTipoBalanza: Char = 32.toChar()
                when (cbModelo) {
                    0 -> {
                        cTipoBalanza = 72.toChar()
                        usbSerial.setBaudRate(9600)
                    }

                    1 ->{
                        cTipoBalanza = 74.toChar()
                        usbSerial.setBaudRate(9600)
                    }
                    2 ->{
                        cTipoBalanza = 70.toChar()
                        usbSerial.setBaudRate(9600)
                    }
                    3 ->{
                        cTipoBalanza = 67.toChar()
                        usbSerial.setBaudRate(115200)
                    }
                    4 ->{
                        cTipoBalanza = 67.toChar()
                        usbSerial.setBaudRate(115200)
                    }
                    5 ->{
                        cTipoBalanza = 67.toChar()
                        usbSerial.setBaudRate(115200)
                    }

                    6 ->{
                        cTipoBalanza = 68.toChar()
                        usbSerial.setBaudRate(115200)
                    }
                }
                val enumLista = ""

                var sCommand = ""
                // Every frame is STX, then the payload passed through calcCheckSumKretz, then EOT.
                // The payload always starts with the scale type char, so every command depends on
                // the when block. Each write is followed by a wait of up to TIEMPOESPERASERIAL
                // (2000 ms), so commands go out strictly one at a time.
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "010001") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8)) //    <STX>#010001s<EOT>
                var sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "01102400001") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8)) //    <STX>#01102400001s<EOT>
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "01109199999") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "0110300010") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "01105") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8)) //    <STX>#01105s<EOT>
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                // Only codeBarContiene == 1 sends "1". The same pair of codeBarInicio padded to 2
                // plus this flag is sent twice.
                val cCodBar28 = if (LocalPOS.getLocalPOS().codeBarContiene == 1) "1" else "0"
                sCommand = STX + calcCheckSumKretz(
                    "$cTipoBalanza" + "011070" +
                            formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2) +
                            cCodBar28 +
                            formateoStringKretz(LocalPOS.getLocalPOS().codeBarInicio, 2) +
                            cCodBar28 +
                            LocalPOS.getLocalPOS().codeBarFormato
                ) + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA =
                    esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)

                // Ten digits in the device locale: day, month, two-digit year, hour, minute.
                var sTxt = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault()).format(Date())
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "011040" + sTxt + "086") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)

                sCommand = STX + calcCheckSumKretz(
                    "$cTipoBalanza" + "011090" + LocalPOS.getLocalPOS().codeBarCodigoDeSuma
                ) + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                // Header field widths depend on the type char: 34 and 46 plus a fixed suffix for
                // this one, 25 and 25 for the other three. Any other type sends no header, but a
                // reply is still awaited after it.
                if (cTipoBalanza == 'C') {
                    sCommand = STX + calcCheckSumKretz(
                        "$cTipoBalanza" + "01201501" +
                                formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 34) +
                                formateoStringKretz("www.ejemplo.example", 46)
                                + "00000101"
                    ) + EOT
                    usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                } else if ((cTipoBalanza == 'J') || (cTipoBalanza == 'H') || (cTipoBalanza == 'F')) {
                    sCommand = STX + calcCheckSumKretz(
                        "$cTipoBalanza" + "012015" +
                                formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 25) +
                                formateoStringKretz("www.ejemplo.example", 25)
                    ) + EOT
                    usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                }
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                if ("FORZAR".length > 0) {
                    sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "012003001Depto. 1") + EOT
                    usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                    sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                    productosSeleccionados.forEach { pr ->
                        val intCodigo = pr.codigo.trim().toIntOrNull() ?: -1
                        if (intCodigo in 0..999999) {
                            // Price times 100, e.g. 12.5 gives 1250.0, still a Double.
                            val totalSinDecimales = (pr.precio * 100.0)
                            val nombre = pr.nombre
                            // Only fraccionado == 0 means no decimals; any other value gives 2.
                            val iDecimales = if (pr.fraccionado == 0) 0 else 2
                        }
                        enumLista.contains("$cTipoBalanza" + "0105")
                    }
                }
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "010001") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8)) //    <STX>#010001s<EOT>
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                sCommand = STX + calcCheckSumKretz("$cTipoBalanza" + "01102001") + EOT
                usbSerial.write(sCommand.toByteArray(Charsets.UTF_8))
                sRTA = esperarRespuestaSerial(usbSerial, TIEMPOESPERASERIAL)
                // DTR is dropped again before the port is closed.
                usbSerial.setDTR(false)
                usbSerial.close()
            } //Serial
        }
        catch (e: Exception) {
        }
    }

}
