/*
 * Builds and prints kitchen tickets for one table, or for every table from 1 to the POS table
 * count. For each table it loads the order and its items and queues the still-pending quantities
 * to KVS. It then walks nine printer slots read from the given preferences. For each slot it turns
 * the items tagged with that slot into ticket lines, using the gap between the ordered and
 * already-printed quantities: a positive gap prints as an addition and a negative gap as a
 * cancellation. Each printed item's printed quantity is brought up to the ordered quantity, and
 * the item is saved only for "iposprinter" or "generica1" slots. The lines are then wrapped in a
 * header and sent once per copy, with a one-second suspend between copies.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.kvs.KVSQueueManager
import android.content.SharedPreferences
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.OpcionalesNombre
import com.rallenix.posberry.impresoras.Impresoras
import com.esc.PrinterHelper
import kotlin.math.abs
import kotlinx.coroutines.delay

internal suspend fun VentasTabletActivity.imprimirLineaPorPOSComandaInternal(
    iNumeroMesa: Int?,
    spv: SharedPreferences,
    comandaConFuenteGrande: Boolean
) {
    // A null table number means every table. For example, cantidadDeMesas = 3 gives [1, 2, 3]; a
    // count of 0 gives an empty range, so nothing is queued or printed.
    val mesasAImprimir = if (iNumeroMesa != null) {
        listOf(iNumeroMesa)
    } else {
        (1..LocalPOS.getLocalPOS().cantidadDeMesas).toList()
    }

    Log.d("COMANDAS", "Procesando mesas: $mesasAImprimir")

    for (iMesa in mesasAImprimir) {
        val pedido = pedidosDao.traerPedido(iMesa)
        val itemMesa = pedidosItemsDao.traerItemsMesa(iMesa)

        // En modo cliente KVS la comanda (lo que falta declarar) también va al servidor de cocina.
        val pendientesKVS = itemMesa.filter { (it.rcantidad ?: 0.0) - (it.icantidadimpreso ?: 0.0) > 0 }
        // Only items with a positive pending quantity go to KVS; cancellations are left out. This
        // happens before, and regardless of, any slot printing, and this function does not change
        // the printed quantity here.
        if (pedido != null && pendientesKVS.isNotEmpty()) {
            KVSQueueManager(this).enviarComanda(pedido, pendientesKVS)
        }

        // DIAGNÓSTICO: Loggear items tal como vienen desde BD
        Log.d("COMANDAS_DB", "Items cargados de BD para mesa $iMesa: ${itemMesa.size} items")
        itemMesa.forEachIndexed { index, item ->
            Log.d("COMANDAS_DB", "  [$index] ${item.snombre} (id=${item.id}): rcantidad=${item.rcantidad}, icantidadimpreso=${item.icantidadimpreso}")
        }

        // Slot n reads the preference keys "comandera<n>" for the printer id and
        // "comandera<n>copias" for the copy count.
        val iTags = 1..9
        for (iTag in iTags) {
            val sPrinterName = spv.getString("comandera$iTag", "")
            val impre = LocalPOS.getLocalPOS().impresoras.firstOrNull { impresora ->
                sPrinterName == impresora.id
            }
            // Defaults to 1 copy. A value of 0 or less makes the copy loop below empty, yet the
            // items have already been marked and possibly saved by then.
            val iCopias = spv.getInt("comandera${iTag}copias", 1)

            Log.d("COMANDAS", "Imprimir comandas - Copias: $iCopias")

            var sImpresora: String
            var sAnchoImpresion: String
            var sConexionImpresora: String
            // Initialized here because the else branch does not assign it, so unconfigured slots
            // keep "\n".
            var sLineFeed: String =  "\n"
            var bImageQR: Boolean
            var bPrintLogo: Boolean
            var bAbrirCajonDeDinero: Boolean
            var bEspaciosEnBlancoAlFinal: Boolean
            var sNombreImpresora: String
            var iFontSize: Int

            // When the slot name is empty or matches no configured printer, sImpresora stays
            // empty. Such a slot matches no branch of the when below, so its items are not marked
            // as printed.
            if (impre != null) {
                sImpresora = impre.sTipo
                sAnchoImpresion = impre.sPapel
                sConexionImpresora = impre.sConexion
                sLineFeed = if (impre.bOmitLineFeed) "" else "\n"
                bImageQR = impre.bUseImageQR
                bPrintLogo = impre.bPrintLogo
                bAbrirCajonDeDinero = impre.bAbrirCajonDeDinero
                bEspaciosEnBlancoAlFinal = impre.bEspaciosEnBlancoAlFinal
                sNombreImpresora = impre.sNombre
                iFontSize = impre.fontSize
            } else {
                sImpresora = ""
                sAnchoImpresion = ""
                sConexionImpresora = ""
                bImageQR = false
                bPrintLogo = false
                bAbrirCajonDeDinero = false
                bEspaciosEnBlancoAlFinal = false
                sNombreImpresora = ""
                iFontSize = 3
            }

            // Sets the line width in characters. 80mm paper uses 28 with the large font and 42
            // otherwise; any other paper value keeps the 58mm width from Globales.
            var iNumeroCaracteres = Globales.impresora58mm()
            if (sAnchoImpresion == "80mm") {
                iNumeroCaracteres = if (comandaConFuenteGrande) 28 else 42
            }

            val opcionales = ArrayList<OpcionalesNombre>()
            val lineas = ArrayList<String>()
            // A fixed count passed to both printer branches together with the
            // bEspaciosEnBlancoAlFinal flag.
            val iCantidadEspaciosEnBlancoAlFinal = 40


            // With no order or an empty product catalog, lineas stays empty and the slot is
            // skipped below.
            if (pedido != null && productos.isNotEmpty()) {
                for (item in itemMesa) {
                    // Items without a tag or with another slot's tag are skipped, so each item is
                    // handled by at most one slot per call.
                    if (item.iTag == null || !(item.iTag!! == iTag)) {
                        continue
                    }

                    // VERIFICACIÓN CRÍTICA
                    if (item.icantidadimpreso == null) {
                        // Normalizes the in-memory item so a later save writes 0 instead of null.
                        item.icantidadimpreso = 0.0
                    }

                    // The list is reused across items, so it is cleared before loading this line's
                    // extras by order id and line number.
                    opcionales.clear()
                    opcionales.addAll(
                        pedidosStockDao.traerNombreOpcionales(
                            pedido.id,
                            item.idnumlinea
                        )
                    )

                    // For example, rcantidad 3 and icantidadimpreso 1 give 2, printed as an
                    // addition; rcantidad 1 and icantidadimpreso 3 give -2, printed as a
                    // cancellation.
                    val diferencia = (item.rcantidad ?: 0.0) - (item.icantidadimpreso ?: 0.0)

                    Log.d("COMANDAS", "Mesa $iMesa, Comandera $iTag, Item ${item.snombre} (id=${item.id}): diferencia=$diferencia, rcantidad=${item.rcantidad}, icantidadimpreso=${item.icantidadimpreso}")

                    // The comparison is exact. A zero gap prints nothing and leaves the item
                    // unsaved.
                    if (diferencia != 0.0) {
                        Log.d("COMANDAS", "→ IMPRIMIENDO Mesa $iMesa, Item ${item.snombre}, diferencia=$diferencia")

                        val producto = productos.firstOrNull { prod ->
                            prod.id == item.idproducto
                        }

                        // An item whose product id is not in the catalog is neither printed nor
                        // marked, so it stays pending for the next call.
                        if (producto != null && item.iTag == iTag) {
                            // Diferencia negativa: se imprime como cancelación
                            if (diferencia < 0) {
                                // The cancellation line feeds the absolute quantity plus a
                                // label_cancel_pedido text, which carries the signed gap to two
                                // decimals and the item name, into label_monto_por_cantidad.
                                lineas.add(String.format(getString(R.string.label_monto_por_cantidad),
                                    abs(diferencia),
                                    getString(R.string.label_cancel_pedido,
                                        String.format("%.2f", diferencia), item.snombre
                                    )
                                )
                                )
                                // The note goes on its own line with an empty left column, at the
                                // same widths as the item line.
                                if (item.sconcepto != "") {
                                    lineas.add(Globales.textoIzquierdaDerecha("",
                                            item.sconcepto ?: "", iNumeroCaracteres, iNumeroCaracteres - 8
                                        )
                                    )
                                }
                                // Actualizar la cantidad impresa para el item borrado
                                item.icantidadimpreso = item.rcantidad ?: 0.0
                                Log.d("COMANDAS_DB", "ANTES de guardar cancelación - Item ${item.snombre} (id=${item.id}): icantidadimpreso=${item.icantidadimpreso}")
                                // The item is saved before the ticket is printed, so a failed
                                // print still leaves it marked as printed in the database.
                                if (sImpresora == "iposprinter" || sImpresora == "generica1") pedidosItemsDao.reemplazarItem(item)
                                Log.d("COMANDAS_DB", "DESPUÉS de guardar cancelación - Item ${item.snombre} (id=${item.id})")
                            } else {
                                // The addition line places the formatted quantity and the item
                                // name through textoIzquierdaDerecha at the current width.
                                lineas.add(
                                    Globales.textoIzquierdaDerecha(
                                        Globales.formatearDecimales(
                                            diferencia
                                        ),
                                        item.snombre ?: "",
                                        iNumeroCaracteres,
                                        iNumeroCaracteres - 8
                                    )
                                )

                                if (item.sconcepto?.isNotEmpty() == true) {
                                    lineas.add(
                                        Globales.textoIzquierdaDerecha(
                                            "",
                                            item.sconcepto ?: "",
                                            iNumeroCaracteres,
                                            iNumeroCaracteres - 8
                                        )
                                    )
                                }

                                // opcionales
                                if (opcionales.isNotEmpty()) {
                                    // Each extra is added indented with the "    >" prefix, using
                                    // the object's string form.
                                    for (opcional in opcionales) {
                                        lineas.add("    >${opcional}")
                                    }
                                }

                                // Actualizar la cantidad impresa para el producto añadido
                                item.icantidadimpreso = (item.rcantidad ?: 0.0)
                                Log.d("COMANDAS_DB", "ANTES de guardar adición - Item ${item.snombre} (id=${item.id}): icantidadimpreso=${item.icantidadimpreso}")
                                // As with cancellations, only the two printable types persist the
                                // new printed quantity; other slot types print nothing and save
                                // nothing.
                                if (sImpresora == "iposprinter" || sImpresora == "generica1") pedidosItemsDao.reemplazarItem(item)
                                Log.d("COMANDAS_DB", "DESPUÉS de guardar adición - Item ${item.snombre} (id=${item.id})")
                            }
                        }
                    }
                }
            }

            // Sin líneas nuevas no se imprime comanda
            if (lineas.isEmpty()) continue

            // Imprimir comanda N copias
            for (copia in 1..iCopias) {
                // The header is rebuilt for every copy, so each copy takes its own timestamp.
                Log.d("COMANDAS", "Imprimiendo comanda $copia de $iCopias copias")
                val lineasCopia = ArrayList<String>()
                lineasCopia.add(getString(R.string.label_impresion_comanda))
                lineasCopia.add(getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now())))
                if (pedido != null) {
                    val clientName = pedido.snombre
                    // The client line is left out when the name is empty or equals one of the two
                    // generic names, compared in lowercase.
                    if (!clientName.isNullOrEmpty() &&
                        clientName.lowercase() != "consumidor final" &&
                        clientName.lowercase() != "eventual"
                    ) {
                        lineasCopia.add(getString(R.string.label_cliente, pedido.snombre))
                    }
                }
                lineasCopia.add(getString(R.string.label_mesa, iMesa.toString()))

                // Agregar tipo de consumo para kiosco
                val tipoConsumoKiosco = LocalPOS.getLocalPOS().tipoConsumoKiosco
                // Only the two known kiosk consumption values add a banner line; any other
                // non-empty value adds nothing.
                if (tipoConsumoKiosco.isNotEmpty()) {
                    val textoTipo = when(tipoConsumoKiosco) {
                        "PARA_LLEVAR" -> getString(R.string.tipo_consumo_para_llevar)
                        "PARA_COMER_AQUI" -> getString(R.string.tipo_consumo_para_comer_aqui)
                        else -> ""
                    }
                    if (textoTipo.isNotEmpty()) {
                        lineasCopia.add("*** $textoTipo ***")
                    }
                }

                // Separator, column titles and separator frame the item lines.
                lineasCopia.add(Globales.repetirCaracter('-', iNumeroCaracteres))
                lineasCopia.add(
                    Globales.textoIzquierdaDerecha(
                        getString(R.string.cantidad),
                        getString(R.string.label_descripcion), iNumeroCaracteres, 11
                    )
                )
                lineasCopia.add(Globales.repetirCaracter('-', iNumeroCaracteres))

                // Agregar los productos
                lineasCopia.addAll(lineas)

                // Copies after the first get a closing separator and a copy number; the first copy
                // has neither.
                if (copia > 1) {
                    lineasCopia.add(Globales.repetirCaracter('-', iNumeroCaracteres))
                    lineasCopia.add(getString(R.string.label_copia, copia.toString()))
                }

                // Any other type, including the empty one for unconfigured slots, prints nothing.
                when (sImpresora) {
                    "iposprinter" -> {
                        // Recomputes the width with the same rule as the outer value, which it
                        // shadows.
                        var iNumeroCaracteres = Globales.impresora58mm()
                        if (sAnchoImpresion == "80mm") {
                            iNumeroCaracteres = if (comandaConFuenteGrande) 28 else 42
                        }
                        val lImpresora = Impresoras()
                        lImpresora.setContext(this) // Set the context to ensure resources can be accessed properly.
                        lImpresora.setSImpresora(sImpresora)
                        lImpresora.setSConexionImpresora(sConexionImpresora)
                        lImpresora.setLineFeed(sLineFeed)
                        lImpresora.setImageQR(bImageQR)
                        lImpresora.setSAnchoImpresion(sAnchoImpresion)
                        lImpresora.setNumeroCaracteres(iNumeroCaracteres)
                        lImpresora.setAbrirCajonDeDinero(bAbrirCajonDeDinero)
                        lImpresora.setEspaciosEnBlancoAlFinal(bEspaciosEnBlancoAlFinal)
                        lImpresora.setCantidadEspaciosEnBlancoAlFinal(iCantidadEspaciosEnBlancoAlFinal)
                        lImpresora.setPrintLogo(bPrintLogo)
                        lImpresora.fontSize = iFontSize

                        lImpresora.imprimirComanda(lineasCopia, comandaConFuenteGrande)
                    }
                    "generica1" -> {
                        var iNumeroCaracteres = Globales.impresora58mm()
                        if (sAnchoImpresion == "80mm") {
                            iNumeroCaracteres = if (comandaConFuenteGrande) 28 else 42
                        }
                        PrinterHelper(this, "TP808")
                        val lImpresora = Impresoras()
                        // The printer object is marked as not connected before any settings are
                        // applied.
                        lImpresora.connected = false
                        lImpresora.setContext(this)
                        lImpresora.setSImpresora(sImpresora)
                        lImpresora.setSConexionImpresora(sConexionImpresora)
                        lImpresora.setLineFeed(sLineFeed)
                        lImpresora.setImageQR(bImageQR)
                        lImpresora.setSAnchoImpresion(sAnchoImpresion)
                        lImpresora.setNumeroCaracteres(iNumeroCaracteres)
                        lImpresora.setAbrirCajonDeDinero(bAbrirCajonDeDinero)
                        lImpresora.setEspaciosEnBlancoAlFinal(bEspaciosEnBlancoAlFinal)
                        lImpresora.setCantidadEspaciosEnBlancoAlFinal(iCantidadEspaciosEnBlancoAlFinal)
                        lImpresora.setPrintLogo(bPrintLogo)
                        // Takes the USB direct flag from the configured printer, falling back to
                        // true.
                        lImpresora.setUseUSBDirectPrinting(impre?.bUseUSBDirectPrinting ?: true)

                        lImpresora.imprimirComanda(lineasCopia, comandaConFuenteGrande)

                        // Guardar la impresión para el spooler
                        lImpresora.saveJSONToFile(
                            "impresion_" + Globales.nowString(),
                            getString(R.string.comanda),
                            sNombreImpresora,
                            "PV: " + LocalPOS.getLocalPOS().idPV
                        )
                        // Runs after every saved job so that a spooler is running to process the
                        // file.
                        Globales.checkAndStartSpoolerService(this)
                    }
                }

                // Pausa entre copias
                if (copia < iCopias) {
                    // Suspends one second between copies only; no pause follows the last copy, and
                    // the caller's coroutine waits through each pause.
                    delay(1_000)
                }
            }
        }
    }

}
