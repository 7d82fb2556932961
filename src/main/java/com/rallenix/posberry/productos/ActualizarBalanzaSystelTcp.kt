/*
 * Connects to a scale over TCP and sends it the store's ticket texts, barcode layouts, price
 * decimals, section name, clock and the checked products, one framed command at a time. Each frame
 * starts with device number 20 and a command byte, goes through Globales.calcCheckSumSystel before
 * writing, and is followed by a blocking read through the fragment's esperarRespuestaTCP. Every
 * intermediate value and reply is stored in the Ref holders the caller passes, so the caller can
 * read the counts and last reply afterwards. The order is fixed: opening request, setup commands,
 * date and time, product records, closing command, then one callback with the outcome.
 */
package com.rallenix.posberry.productos

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The Ref parameters act as output slots that this function overwrites. The callback runs once,
 * and only when the connection and every write succeed; an exception from the socket escapes
 * before any callback.
 */
fun actualizarBalanzaSystelTcp(
    ip: String,
    productoFrag: BalanzaProductosFragment,
    iEquipoo: Ref.IntRef,
    iRegistros: Ref.IntRef,
    respuesta: Ref.ObjectRef<String>,
    sRespuesta: Ref.ObjectRef<String>,
    sTextoo: Ref.ObjectRef<String>,
    sTextoo2: Ref.ObjectRef<String>,
    iCont: Ref.IntRef,
    iErrores: Ref.IntRef,
    iOffset: Ref.IntRef,
    callback: (Boolean, String) -> Unit,
    iCodigo: Ref.IntRef,
    rPrecio: Ref.DoubleRef,
    rPrecioIgual: Ref.DoubleRef,
    sDescBon: Ref.ObjectRef<String>,
    sTipoPeso: Ref.ObjectRef<String>
) {
    // use closes the socket on normal exit and on exceptions alike.
    Socket(ip, 10001).use { socket ->
        val out: OutputStream = socket.getOutputStream()
        val `in`: InputStream = socket.getInputStream()

        val selectedProductos: MutableList<ProductosBalanza> = ArrayList<ProductosBalanza>()
        // productos must be non-null or this throws; an empty or unchecked list still sends all
        // setup commands and the closing command, with zero records.
        for (item in productoFrag.productos!!) {
            if (item.check) selectedProductos.add(item)
        }
        val productosSeleccionados: MutableList<ProductosBalanza> =
            selectedProductos

        iEquipoo.element = 20 // 20 = Equipo SystelTcp
        // iRegistros is used only inside the prompt text built below.
        iRegistros.element = productosSeleccionados.size

        // Petición inicial a la balanza
        out.write(
            byteArrayOf(
                iEquipoo.element.toByte(),
                '#'.code.toByte(),
                '\u0003'.code.toByte()
            )
        )

        // This first reply is only checked for emptiness; an empty reply is replaced by "ACK"
        // below.
        respuesta.element = productoFrag.esperarRespuestaTCP(socket)
        sRespuesta.element =
            "\u00bfAparentemente no hay respuesta de la balanza, enviamos " + iRegistros.element +
                    " precios en la balanza?"

        // Sin respuesta se continúa igual, como si la balanza hubiese respondido ACK
        if (respuesta.element.isEmpty()) {
            respuesta.element = "ACK"
        }

        if (respuesta.element.length > 0) {
            // Enviamos Numero y texto de Cabecera de Ticket.

            sTextoo.element =
                productoFrag.formateoStringKretz(LocalPOS.getLocalPOS().nombreFantasia ?: "", 18)
            sTextoo2.element =
                productoFrag.formateoStringKretz(LocalPOS.getLocalPOS().domicilio ?: "", 34)

            // The frame is device byte, command byte, then both texts back to back with no
            // separator; toByteArray uses UTF-8, so accented letters take two bytes each and make
            // the frame longer than the widths passed above.
            val b1: ByteArray = byteArrayOf(
                iEquipoo.element.toByte(),
                '\u0017'.code.toByte()
            ) + sTextoo.element.toByteArray() + sTextoo2.element.toByteArray()

            out.write(Globales.calcCheckSumSystel(b1))
            // Replies to the setup commands are overwritten by the next one; only the reply to the
            // date and time command is checked.
            respuesta.element = productoFrag.esperarRespuestaTCP(socket)

            // Enviamos el Texto de pie de TicketKretz.
            sTextoo.element =
                productoFrag.formateoStringKretz((LocalPOS.getLocalPOS().nombreFantasia ?: "") + " [www.ventas-demo.example]", 100)

            val b2: ByteArray = byteArrayOf(
                iEquipoo.element.toByte(),
                '\u0006'.code.toByte()
            ) + sTextoo.element.toByteArray()

            out.write(Globales.calcCheckSumSystel(b2))
            respuesta.element = productoFrag.esperarRespuestaTCP(socket)

            if (LocalPOS.getLocalPOS().codeBarContiene == 0)  // SIN Codigo del Articulo
            {
                when (LocalPOS.getLocalPOS().codeBarFormato) {
                    1 -> sTextoo.element =
                        "PPPPPIIIII"

                    2 -> sTextoo.element =
                        "PPPPIIIIII"

                    3 -> sTextoo.element =
                        "PPPPPIIIIII"

                    4 -> sTextoo.element =
                        "PPPPPIIIIIII"

                    5 -> sTextoo.element =
                        "PPPIIIIIII"

                    6 -> sTextoo.element =
                        "PPPPPPIIIII"

                    else -> sTextoo.element = ""
                }
            } else {
                when (LocalPOS.getLocalPOS().codeBarFormato) {
                    1 -> sTextoo.element =
                        "PPPPPCCCCC"

                    2 -> sTextoo.element =
                        "PPPPCCCCCC"

                    3 -> sTextoo.element =
                        "PPPPPCCCCCC"

                    4 -> sTextoo.element =
                        "PPPPPCCCCCCC"

                    5 -> sTextoo.element =
                        "PPPCCCCCCC"

                    6 -> sTextoo.element =
                        "PPPPPPCCCCC"

                    else -> sTextoo.element = ""
                }
            }

            // The 'P' variant sends codeBarInicio as it is, while the 'U' and 'S' variants below
            // pass it through formateoStringKretz with width 2.
            val b3: ByteArray = byteArrayOf(
                iEquipoo.element.toByte(),
                '\b'.code.toByte(),
                'P'.code.toByte()
            ) + LocalPOS.getLocalPOS().codeBarInicio
                .toByteArray() + sTextoo.element.toByteArray()

            out.write(Globales.calcCheckSumSystel(b3))
            respuesta.element = productoFrag.esperarRespuestaTCP(socket)

            val b3u: ByteArray = byteArrayOf(
                iEquipoo.element.toByte(),
                '\b'.code.toByte(),
                'U'.code.toByte()
            ) + productoFrag.formateoStringKretz(
                LocalPOS.getLocalPOS().codeBarInicio, 2
            ).toByteArray() + sTextoo.element.toByteArray()

            out.write(Globales.calcCheckSumSystel(b3u))
            respuesta.element = productoFrag.esperarRespuestaTCP(socket)

            var sSuma: String =
                LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString() + "I".repeat(
                    10 - LocalPOS.getLocalPOS().codeBarCodigoDeSuma.toString().length
                )
            sTextoo.element = sSuma

            val b3s: ByteArray = byteArrayOf(
                iEquipoo.element.toByte(),
                '\b'.code.toByte(),
                'S'.code.toByte()
            ) + productoFrag.formateoStringKretz(
                LocalPOS.getLocalPOS().codeBarInicio, 2
            ).toByteArray() + sTextoo.element.toByteArray()

            out.write(Globales.calcCheckSumSystel(b3s))
            respuesta.element = productoFrag.esperarRespuestaTCP(socket)

            // The decimal count is sent as text, so 2 becomes the single byte for "2".
            val b: ByteArray = LocalPOS.getLocalPOS().codeBarDecimales.toString().toByteArray()
            val b4: ByteArray =
                byteArrayOf(iEquipoo.element.toByte(), 'B'.code.toByte()) + b
            out.write(Globales.calcCheckSumSystel(b4))
            respuesta.element = productoFrag.esperarRespuestaTCP(socket)

            sTextoo.element = productoFrag.formateoStringKretz("01GENERAL", 20)
            val b5: ByteArray = byteArrayOf(
                iEquipoo.element.toByte(),
                '\u0010'.code.toByte()
            ) + sTextoo.element.toByteArray()

            out.write(Globales.calcCheckSumSystel(b5))
            respuesta.element = productoFrag.esperarRespuestaTCP(socket)

            // Establecemos hora y fecha en la balanza.
            val sdf = SimpleDateFormat("HHmmssddMMyy", Locale.getDefault())
            // The pattern yields twelve digits: hour, minute, second, day, month and two-digit
            // year.
            sTextoo.element = sdf.format(Date())

            val b6: ByteArray = byteArrayOf(
                iEquipoo.element.toByte(),
                '\u0016'.code.toByte()
            ) + sTextoo.element.toByteArray()

            out.write(Globales.calcCheckSumSystel(b6))
            respuesta.element = productoFrag.esperarRespuestaTCP(socket)

            // Counters are reset here so the values left by a previous run do not carry over.
            iCont.element = 0
            iErrores.element = 0
            iOffset.element = 0

            // This check is case-insensitive, unlike the per-product check below; without ACK here
            // no product is sent and no closing command is written.
            if (respuesta.element.uppercase(Locale.getDefault()).contains("ACK"))
            {
                for (producto in productosSeleccionados) {
                    // A non-numeric code becomes 0 and is still sent, since 0 passes the check
                    // below; a code above 8000 becomes -1 and is skipped without counting as a
                    // failure, so "8001" is skipped while "abc" goes out as code 0.
                    iCodigo.element = producto.codigo.toIntOrNull() ?: 0
                    if (iCodigo.element > 8000) {
                        iCodigo.element = -1
                    }
                    if (iCodigo.element >= 0) {
                        // iOffset counts products actually sent, which excludes the skipped ones.
                        iOffset.element++
                        rPrecio.element = producto.precio
                        // The price is scaled to whole units: with 2 decimals, 12.34 becomes
                        // 1234.0; any other decimal setting leaves it unchanged.
                        when (LocalPOS.getLocalPOS().codeBarDecimales) {
                            1 -> rPrecio.element = rPrecio.element * 10
                            2 -> rPrecio.element = rPrecio.element * 100
                        }

                        // After these steps the second price field always carries the same value
                        // as the first.
                        rPrecioIgual.element = 0.0

                        if (rPrecioIgual.element == 0.0) {
                            rPrecioIgual.element = rPrecio.element
                        }

                        sDescBon.element =
                            producto.nombre
                        // Fractional products are sent as "P", all others as "U".
                        sTipoPeso.element = if (!producto.fraccionado) "U" else "P"

                        // The record holds the code in width 4, the name in width 18, the price
                        // twice in width 6, the code again in width 5, then fixed literal fields.
                        sTextoo.element = productoFrag.formateoNumeroKretz(iCodigo.element.toDouble(), 4) +
                                productoFrag.formateoStringKretz(sDescBon.element, 18) +
                                productoFrag.formateoNumeroKretz(rPrecio.element, 6) +
                                productoFrag.formateoNumeroKretz(rPrecioIgual.element, 6) +
                                productoFrag.formateoNumeroKretz(iCodigo.element.toDouble(), 5) + "010000" +
                                sTipoPeso.element + "00000000N" +
                                "                              " +
                                "000000000000000000000000000000000000000000000000000000000000000000000N"

                        val b7: ByteArray = byteArrayOf(
                            iEquipoo.element.toByte(),
                            'a'.code.toByte()
                        ) + sTextoo.element.toByteArray()

                        out.write(Globales.calcCheckSumSystel(b7))
                        respuesta.element = productoFrag.esperarRespuestaTCP(socket)

                        // Only a reply containing uppercase "ACK" counts as success; anything
                        // else, an empty reply included, counts as a failure and the loop goes on
                        // with the next product.
                        if (respuesta.element.contains("ACK")) {
                            iCont.element++
                        } else {
                            iErrores.element++
                        }
                    }
                }

                // The closing command is sent after the loop whether or not any record failed, and
                // its reply is not checked.
                out.write(
                    Globales.calcCheckSumSystel(
                        byteArrayOf(iEquipoo.element.toByte(), '%'.code.toByte())
                    )
                )
                respuesta.element = productoFrag.esperarRespuestaTCP(socket)

                // A single failed record makes the whole result false; the message reports
                // successes and failures but not skipped products.
                if (iErrores.element > 0) {
                    callback(
                        false,
                        "Resumen del env\u00edo de productos a balanza:\n" +
                                "Correctos: " + iCont.element + "\n" +
                                "Fallos: " + iErrores.element
                    )
                } else {
                    callback(true, "Productos enviados correctamente a la balanza.")
                }
            } else {
                // Reached when the date and time reply lacks ACK; nothing was sent per product in
                // this case.
                callback(
                    false,
                    "No se pudieron enviar los productos a la balanza. Error: Respuesta no esperada."
                )
            }
        }
    }
}
