/*
 * Shows which scale is being sent, but only when there are several. The index is zero-based, so
 * index 0 of 3 shows "Balanza 1/3: " followed by the scale name.
 */
package com.rallenix.posberry.productos

import com.rallenix.posberry.configuracion.BalanzaConfig
import com.rallenix.posberry.databinding.DialogTransmisionBalanzaBinding

fun mostrarBalanzaActual(
    totalBalanzas: Int,
    dialogBinding: DialogTransmisionBalanzaBinding,
    index: Int,
    balanza: BalanzaConfig
){
    if (totalBalanzas > 1) {
        dialogBinding.tvMensaje.text = "Balanza ${index + 1}/$totalBalanzas: ${balanza.nombre}"
    }
}
