/*
 * Implements the transmission helper's progress callback for one scale. Each progress or message
 * event becomes an update to the transmission dialog. Both callbacks run their view changes on the
 * activity's UI thread, where the dialog views may be touched, and do nothing once the fragment
 * has no activity.
 */
package com.rallenix.posberry.productos

import com.rallenix.posberry.configuracion.BalanzaConfig
import com.rallenix.posberry.databinding.DialogTransmisionBalanzaBinding
import com.rallenix.posberry.util.BalanzaTransmisionHelper

class BalanzaProgresoCallback(
    private val fragment: BalanzaProductosFragment,
    private val dialogBinding: DialogTransmisionBalanzaBinding,
    private val totalBalanzas: Int,
    private val indexBalanza: Int,
    private val balanza: BalanzaConfig
) : BalanzaTransmisionHelper.ProgresoCallback {

    override fun onProgreso(actual: Int, total: Int, producto: String) {
        fragment.activity?.runOnUiThread {
            dialogBinding.progressBar.max = total
            dialogBinding.progressBar.progress = actual
            dialogBinding.tvContador.text = "$actual / $total"
            // The percentage uses integer division and truncates, so 7 of 9 gives 700 / 9 = 77%.
            dialogBinding.tvPorcentaje.text = "${(actual * 100 / total)}%"
            dialogBinding.tvProductoActual.text = producto
        }
    }

    override fun onMensaje(mensaje: String) {
        fragment.activity?.runOnUiThread {
            // Only runs with several scales get a prefix. indexBalanza is zero-based, so index 1
            // of 3 shows "[2/3 name] " before the message.
            val prefijoBalanza = if (totalBalanzas > 1) {
                "[${indexBalanza + 1}/$totalBalanzas ${balanza.nombre}] "
            } else {
                ""
            }
            dialogBinding.tvMensaje.text = "$prefijoBalanza$mensaje"
        }
    }
}
