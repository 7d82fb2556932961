package com.rallenix.posberry.productos

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.BalanzaConfig
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.DialogTransmisionBalanzaBinding
import com.rallenix.posberry.util.BalanzaTransmisionHelper
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Send of the Enviar button: prints the checked products' labels in the format chosen on the
 * screen when a printer is chosen (bImprimir), then sends the products to the given scales with
 * the progress dialog of the Enviar balanza button. Returns false, sending nothing, when there are
 * no products or no scales; otherwise true once the send has started.
 */
internal fun BalanzaProductosFragment.enviarProductosBalanza(
    balanzas: List<BalanzaConfig>,
    productosAEnviar: MutableList<ProductosBalanza>,
    bImprimir: Boolean,
    sFormato: String,
    context: Context?,
    usuario: String,
    bMostrarProgreso: Boolean,
    filtro: String,
    impresora: String
): Boolean {
    if (productosAEnviar.isEmpty() || balanzas.isEmpty() || context == null) return false
    lifecycleScope.launch(Dispatchers.Main) {
        if (bImprimir) {
            imprimirSeleccionados(
                resources.getStringArray(R.array.opciones_formato).toList(),
                resources.getStringArray(R.array.opciones_formato_zpl).toList(),
                resources.getStringArray(R.array.opciones_formato_escpos).toList()
            )
        }
        val dialogBinding = DialogTransmisionBalanzaBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(context).setView(dialogBinding.root).setCancelable(false).create()
        if (bMostrarProgreso) dialog.show()
        withContext(Dispatchers.IO) {
            iniciarTransmisionBalanza(balanzas, balanzas.size, productosAEnviar, dialogBinding, dialog)
        }
    }
    return true
}

/**
 * Progress of actualizarBalanzaSystelTCP's block send. The screen has no progress view for that
 * send, so it is logged.
 */
internal fun BalanzaProductosFragment.updateSyncProgress(porcentaje: Float) {
    Log.d("BalanzaTransmision", "Sincronización Systel: ${"%.1f".format(porcentaje)}%")
}

/**
 * The product with the given id or, with no id, the one of the loaded list with that code; null
 * when there is none.
 */
internal fun BalanzaProductosFragment.productoExiste(id: String, codigo: String): Productos? {
    val idProducto = id.ifEmpty { productos?.firstOrNull { it.codigo == codigo }?.id ?: return null }
    return POSBerryRoomDatabase.getDatabase(requireContext())!!.productosDao().traerProducto(idProducto)
}

// Device code a product's Systel record starts with, when set (Productos has no column for it).
private val codigosEquipoSystel = WeakHashMap<Productos, String>()

/**
 * Sets the device code that starts the product's Systel record (imprimirTicketSystel); without
 * one the record starts with 0x14, as the scale helper sends it.
 */
internal fun Productos.setSicodbarras(codigo: String) {
    synchronized(codigosEquipoSystel) { codigosEquipoSystel[this] = codigo }
}

/**
 * The product's Systel PLU record ('a' command) with its checksum: the same fixed-width fields as
 * BalanzaTransmisionHelper.ejecutarSystelTCP sends (code 4, name 18, price 6 twice, group 5,
 * exhibition, expiry days 4, packing type, padding), the price scaled by the configured decimals.
 */
internal fun Productos.imprimirTicketSystel(): String {
    val equipo = synchronized(codigosEquipoSystel) { codigosEquipoSystel[this] }?.toIntOrNull() ?: 0x14
    val cod = scodproducto.trim().toIntOrNull() ?: 0
    val preDec = when (LocalPOS.getLocalPOS().codeBarDecimales) {
        1 -> rpreciou * 10
        2 -> rpreciou * 100
        else -> rpreciou
    }
    val vigenciaDias = (idiasvencimiento ?: 0).coerceIn(0, 9999)
    val dataStr = BalanzaTransmisionHelper.formateoNumeroKretz(cod.toDouble(), 4) +
            BalanzaTransmisionHelper.formateoStringKretz(snombre, 18) +
            BalanzaTransmisionHelper.formateoNumeroKretz(preDec, 6) +
            BalanzaTransmisionHelper.formateoNumeroKretz(preDec, 6) +
            BalanzaTransmisionHelper.formateoNumeroKretz(cod.toDouble(), 5) +
            "01" +
            BalanzaTransmisionHelper.formateoNumeroKretz(vigenciaDias.toDouble(), 4) +
            (if (besfraccionado == "T") "P" else "U") +
            "00000000" + "N" + " ".repeat(30) + "0".repeat(69) + "N"
    val registro = Globales.calcCheckSumSystel(byteArrayOf(equipo.toByte(), 'a'.code.toByte()) + dataStr.toByteArray(Charsets.ISO_8859_1))
    return String(registro, Charsets.ISO_8859_1)
}
