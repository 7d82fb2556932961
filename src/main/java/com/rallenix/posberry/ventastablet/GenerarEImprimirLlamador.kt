/*
 * Prints a caller ticket. It first configures an Impresoras instance from the local POS printer
 * whose id matches the "printer" preference. When a sale id is present, printing is handed to the
 * activity's sale-based routine on an IO coroutine. Otherwise it prints at once with the token's
 * QR URL and no sale data, then clears the stored QR URL.
 */
package com.rallenix.posberry.ventastablet

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.GuestTokenResponse
import com.rallenix.posberry.impresoras.Impresoras
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun generarEImprimirLlamador(
    activity: VentasTabletActivity,
    idVenta: String?,
    tokenResponse: GuestTokenResponse,
    mesa: Int
) {
    // Configurar impresora
    val imp = Impresoras().apply {
        context = activity
    }
    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    // If no printer matches the stored id, or none is stored, config is null and imp keeps its
    // default settings.
    val config = LocalPOS.getLocalPOS().impresoras.find { it.id == prefs.getString("printer", "") }
    config?.let {
        imp.sImpresora = it.sTipo
        imp.sAnchoImpresion = it.sPapel
        imp.sConexionImpresora = it.sConexion
        imp.sBluetooth = it.sBluetooth
        imp.sUSB = it.sUSB
        imp.sWIFI = it.sWIFI
        imp.lineFeed = if (!it.bOmitLineFeed) "\n" else ""
        imp.imageQR = it.bUseImageQR
        imp.printLogo = it.bPrintLogo
        // The character count is fixed at 48, whatever paper width is configured.
        imp.numeroCaracteres = 48
        imp.abrirCajonDeDinero = it.bAbrirCajonDeDinero
        imp.espaciosEnBlancoAlFinal = it.bEspaciosEnBlancoAlFinal
    }
    val venta = Ref.ObjectRef<Any?>()
    val pedidoVenta = Ref.ObjectRef<Any?>()
    val pedido = Ref.ObjectRef<Any?>()

    // Si hay venta, generar el llamador con sus datos en segundo plano
    if (!idVenta.isNullOrEmpty()) {
        // Runs on the IO dispatcher to keep the UI thread free, and lifecycleScope cancels it if
        // the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.generarEImprimirLlamadorVenta(
                idVenta,
                imp,
                tokenResponse,
                mesa
            )
        }
    } else {
        // Imprimir llamador sin datos de venta
        val url = tokenResponse.qrUrl
        imp.imprimirCuponLlamador(
            url,
            null, // venta
            null, // pedidoVenta
            null, // pedido
            if (mesa > 0) mesa else null
        )
        // Limpiar URL QR después de imprimir
        LocalPOS.getLocalPOS().qrLlamadorURL = null
        // This success toast appears only in the no-sale branch.
        Toast.makeText(activity, "Llamador impreso correctamente", Toast.LENGTH_SHORT).show()
    }
}
