/*
 * Uploads this fragment's checked products to a networked scale over TCP port 1001, one command at
 * a time. Each command is an ESC selector character, a code and its fields. The command is passed
 * through calcCheckSumKretz and placed between the control bytes 0x02 and 0x04. After every write
 * the code blocks in esperarRespuestaTCP and stores the reply in respuestaRef, so the caller sees
 * only the last reply. The order is fixed: setup commands from LocalPOS settings, then
 * model-specific ticket texts, then one record per valid product, then two closing commands; use
 * closes the socket on every exit, and any I/O exception reaches the caller.
 */
package com.rallenix.posberry.productos

import android.widget.Toast

import com.rallenix.posberry.LocalPOS

import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.internal.Ref

internal fun BalanzaProductosFragment.enviarBalanzaEnTCP(
    sHost: String,
    marca: String,
    modelo: String,
    respuestaRef: Ref.ObjectRef<String>
) {
    val sPort = 1001
    Socket(sHost, sPort).use { clientsocket ->
        val out = clientsocket.getOutputStream()
        // ESC starts every command and selects the record layout used in the product loop; brands
        // other than Systel and Kretz, and Kretz models not listed, keep the default value.
        var ESC = 32 //espacio
        if (marca == "Systel") {
            ESC = 83 //letra "S"
        } else if (marca == "Kretz") {
            when (modelo) {
                "Novel Eco 2" -> ESC = 74
                "Aura Eco" -> ESC = 72
                "Report Estandar" -> ESC = 70
                "Report NX" -> ESC = 67
                "Report NX (Alternativa)" -> ESC = 67
                "Report TV" -> ESC = 68
            }
        }
        // Only products with check set are sent, and productos must be non-null here. With an
        // empty selection the setup and closing commands are still sent and no toast appears.
        val productosForProcess = productos!!.filter { it.check }
        // These counters feed the summary toast. A product counts as a success only when the reply
        // to its record contains ESC followed by 0105.
        var contExitos = 0
        var contFallas = 0
        // Se agrega al registro de cada artículo en los modelos Report NX
        val ajusteDecimales = 2 - LocalPOS.getLocalPOS().codeBarDecimales

        out.write("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}010001")}${0x04.toChar()}".toByteArray())
        // Each reply overwrites the previous one, and no setup reply is checked before the next
        // command is written.
        respuestaRef.element = esperarRespuestaTCP(clientsocket)

        // Código de suma configurado en el POS
        out.write(
            "${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0110${"90"}${LocalPOS.getLocalPOS().codeBarCodigoDeSuma}")}${0x04.toChar()}".toByteArray()
        )
        respuestaRef.element = esperarRespuestaTCP(clientsocket)

        out.write("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0110${"24"}${"00001"}")}${0x04.toChar()}".toByteArray())
        respuestaRef.element = esperarRespuestaTCP(clientsocket)

        out.write(
            "${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0110${"91"}${"99999"}")}${0x04.toChar()}".toByteArray()
        )
        respuestaRef.element = esperarRespuestaTCP(clientsocket)

        out.write(
            "${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0110300010")}${0x04.toChar()}".toByteArray()
        )
        respuestaRef.element = esperarRespuestaTCP(clientsocket)

        out.write(
            "${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}01105")}${0x04.toChar()}".toByteArray()
        )
        respuestaRef.element = esperarRespuestaTCP(clientsocket)

        // Formato del código de barras configurado en el POS
        val mover = if (LocalPOS.getLocalPOS().codeBarContiene == 1) "1" else "0"
        // The format command joins this prefix, two two-character fields each followed by the
        // mover flag, and codeBarFormato; mover is 1 only when codeBarContiene equals 1.
        val esc070 = "${ESC.toChar()}011070"
        val b1 = LocalPOS.getLocalPOS().codeBarInicio
        val b2 = LocalPOS.getLocalPOS().codeBarInicio
        val b3 = LocalPOS.getLocalPOS().codeBarFormato
        val param = esc070 + formateoStringKretz(b1, 2) + mover + formateoStringKretz(b2, 2) + mover
        out.write(
            ("${0x02.toChar()}" + calcCheckSumKretz("${param}${b3}") + "${0x04.toChar()}").toByteArray()
        )
        respuestaRef.element = esperarRespuestaTCP(clientsocket)

        //FECHA ACTUAL
        val timeStamp = SimpleDateFormat("ddMMyyHHmm").format(Date())
        // The pattern yields ten digits (day, month, two-digit year, hour, minute) in the device's
        // default time zone, and the fixed 086 follows them.
        out.write(
            ("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0110${"40"}${timeStamp}086")}${0x04.toChar()}").toByteArray()
        )
        respuestaRef.element = esperarRespuestaTCP(clientsocket)

        // Only ESC 67, which both Report NX models share, sends ticket texts sized to 34 and 46
        // characters; a null nombreFantasia becomes an empty string.
        if (ESC == 67) {
            val textTopTicket = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 34)
            val textBottomTicket = formateoStringKretz("www.shop.example", 46)
            out.write(
                ("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}01${"201501"}${textTopTicket}${textBottomTicket}00000101")}${0x04.toChar()}").toByteArray()
            )
            respuestaRef.element = esperarRespuestaTCP(clientsocket)
        }

        // The models with ESC 74, 72 and 70 take both texts at 25 characters each, in a shorter
        // command.
        if (ESC == 74 || ESC == 72 || ESC == 70) {
            val textTopTicket = formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 25)
            val textBottomTicket = formateoStringKretz("www.shop.example", 25)
            out.write(
                ("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0120${"15"}$textTopTicket$textBottomTicket")}${0x04.toChar()}").toByteArray()
            )
            respuestaRef.element = esperarRespuestaTCP(clientsocket)
        }

        // A blank last reply is replaced with a non-empty marker, so the product block below also
        // runs when the scale answered nothing.
        if (respuestaRef.element.trim().isEmpty()) {
            respuestaRef.element = "FORZAR"
        }
        if (respuestaRef.element.isNotEmpty()) {
            out.write(
                ("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0120${"3"}${"001"}${"Depto. 1"}")}${0x04.toChar()}").toByteArray()
            )
            respuestaRef.element = esperarRespuestaTCP(clientsocket)
            for (prod in productosForProcess) {
                var codigoInt = -1
                try {
                    // Non-numeric codes keep -1, and codes over 999999 are reset to -1, so any
                    // negative result is skipped. For example " 0123 " becomes 123, while
                    // "1000000" or "A12" is never sent.
                    codigoInt = prod.codigo.trim().toInt()
                } catch (nfe: NumberFormatException) {
                }

                //codigo debe ser menor o igual a 999999
                if (codigoInt > 999999) {
                    codigoInt = -1
                }

                if (codigoInt < 0) {
                    continue
                }

                // The price is scaled by 100 before formatting, so 12.5 becomes 1250.0, which is
                // then formatted at width 6.
                val itemPrecio = prod.precio * 100; //precio
                val itemNombre = prod.nombre
                // True fraccionado sends N and false sends P, a single letter in every layout
                // below.
                val itemEsFraccionado = if (prod.fraccionado) "N" else "P"
                val itemNumero2 = codigoInt
                // The record layout depends on ESC. 72 repeats the code after a 16-character name,
                // and 67 sends two 26-character name copies plus an ajusteDecimales digit. 74
                // sends a short record without the repeated code. Every other value, including the
                // default, gets the long layout without the decimals digit.
                if (ESC == 72) {
                    out.write(
                        ("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0120${"05"}${formateoNumeroKretz(itemNumero2.toDouble(), 6)}${formateoStringKretz(itemNombre, 16)}${formateoNumeroKretz(itemNumero2.toDouble(), 6)}${itemEsFraccionado}${formateoNumeroKretz(itemPrecio.toDouble(), 6)}${"000"}")}${0x04.toChar()}").toByteArray()
                    )
                    respuestaRef.element = esperarRespuestaTCP(clientsocket)
                } else if (ESC == 67) {
                    // The alternative variant uses an 8-wide second code and a different tail, and
                    // it adds CR LF after the closing 0x04. ajusteDecimales is 2 minus
                    // codeBarDecimales, so 2 configured decimals give 0 and 0 give 2.
                    if (modelo == "Report NX (Alternativa)") {
                        // Este se manda con ENTER al final
                        out.write(
                            ("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0120${"05"}${formateoNumeroKretz(itemNumero2.toDouble(), 6)}${"001000"}${formateoStringKretz(itemNombre, 26)}${formateoStringKretz(itemNombre, 26)}${formateoNumeroKretz(itemNumero2.toDouble(), 8)}${itemEsFraccionado}${"0000000"}${formateoNumeroKretz(itemPrecio.toDouble(), 6)}${"00000000000"}${ajusteDecimales}00000000000010000000000040000")}${0x04.toChar()}${0x0D.toChar()}${0x0A.toChar()}").toByteArray()
                        )
                        respuestaRef.element = esperarRespuestaTCP(clientsocket)
                    } else {
                        out.write(
                            ("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0120${"05"}${formateoNumeroKretz(itemNumero2.toDouble(), 6)}${"001000"}${formateoStringKretz(itemNombre, 26)}${formateoStringKretz(itemNombre, 26)}${formateoNumeroKretz(itemNumero2.toDouble(), 5)}${itemEsFraccionado}${"0000000"}${formateoNumeroKretz(itemPrecio.toDouble(), 6)}${"00000000000"}${ajusteDecimales}0000000000000000000000010000000000000000")}${0x04.toChar()}").toByteArray()
                        )
                        respuestaRef.element = esperarRespuestaTCP(clientsocket)
                    }
                } else if (ESC == 74) {
                    out.write(
                        ("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0120${"05"}${formateoNumeroKretz(itemNumero2.toDouble(), 6)}${formateoStringKretz(itemNombre, 16)}${itemEsFraccionado}${formateoNumeroKretz(itemPrecio.toDouble(), 6)}${"000"}")}${0x04.toChar()}").toByteArray()
                    )
                    respuestaRef.element = esperarRespuestaTCP(clientsocket)
                } else {
                    out.write(
                        ("${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0120${"05"}${formateoNumeroKretz(itemNumero2.toDouble(), 6)}${"001000"}${formateoStringKretz(itemNombre, 26)}${formateoStringKretz(itemNombre, 26)}${formateoNumeroKretz(itemNumero2.toDouble(), 5)}${itemEsFraccionado}${"0000000"}${formateoNumeroKretz(itemPrecio.toDouble(), 6)}${"0000000000000000000000000000000000010000000000000000"}")}${0x04.toChar()}").toByteArray()
                    )
                    respuestaRef.element = esperarRespuestaTCP(clientsocket)
                }
                // Only the reply to this product's record is tested here, because respuestaRef was
                // just overwritten by it.
                if (respuestaRef.element.contains("${ESC.toChar()}${"0105"}")) {
                    contExitos++
                } else {
                    contFallas++
                }
            }

            // After the loop, the command that opened the session is sent again, followed by one
            // more closing command; neither reply is counted.
            out.write(
                "${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}010001")}${0x04.toChar()}".toByteArray()
            )
            respuestaRef.element = esperarRespuestaTCP(clientsocket)
            out.write(
                "${0x02.toChar()}${calcCheckSumKretz("${ESC.toChar()}0110${"20"}${"01"}")}${0x04.toChar()}".toByteArray()
            )
            respuestaRef.element = esperarRespuestaTCP(clientsocket)
            // The summary appears only when at least one product failed. It is posted through
            // runOnUiThread because Toast must be shown from the UI thread.
            if (contFallas > 0) {
                activity!!.runOnUiThread {
                    Toast.makeText(
                        activity, "Correctos ${contExitos}, Fallidos ${contFallas}.", Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
