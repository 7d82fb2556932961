/*
 * Puts the transmission dialog into its final state once all scales are done. It shows a summary
 * message, the success and failure totals, a full progress bar, a close button and, when any
 * product failed, a list of the failures. The counters are read through Ref holders, and the
 * function touches views directly, so it must run on the UI thread.
 */
package com.rallenix.posberry.productos

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.databinding.DialogTransmisionBalanzaBinding
import kotlin.jvm.internal.Ref

fun finalizarTransmisionBalanzas(
    totalBalanzas: Int,
    mensajesPorBalanza: List<String>,
    dialogBinding: DialogTransmisionBalanzaBinding,
    correctosTotal: Ref.IntRef,
    erroresTotal: Ref.IntRef,
    todosFallidosBalanzas: List<String>,
    fragment: BalanzaProductosFragment,
    dialog: AlertDialog
){
    // Mostrar resumen en el diálogo
    val mensajeFinal = if (totalBalanzas > 1) {
        "Transmisión a $totalBalanzas balanzas completada\n${mensajesPorBalanza.joinToString("\n")}"
    } else {
        // With one scale, its single message is shown as it is, or a fixed text if the list is
        // empty. With several scales, for example two with messages "A" and "B", the text is the
        // header line followed by "A" and "B" on separate lines.
        mensajesPorBalanza.firstOrNull() ?: "Transmisión completada"
    }

    dialogBinding.tvMensaje.text = mensajeFinal

    // Mostrar resumen
    dialogBinding.layoutResumen.visibility = View.VISIBLE
    dialogBinding.tvCorrectos.text = correctosTotal.element.toString()
    dialogBinding.tvFallidos.text = erroresTotal.element.toString()
    // Forces the bar and the percentage to completion no matter how many products failed.
    dialogBinding.progressBar.progress = dialogBinding.progressBar.max
    dialogBinding.tvPorcentaje.text = "100%"

    // Mostrar botón cerrar
    dialogBinding.btnCerrar.visibility = View.VISIBLE
    dialogBinding.btnCerrar.setOnClickListener {
        // The dialog stays open until the user taps the close button.
        dialog.dismiss()
    }

    // Mostrar productos fallidos si hay alguno
    if (todosFallidosBalanzas.isNotEmpty()) {
        dialogBinding.rvFallidos.visibility = View.VISIBLE
        dialogBinding.rvFallidos.layoutManager = LinearLayoutManager(fragment.requireContext())
        // An inline adapter over the failure strings, with one row per string indexed by adapter
        // position.
        dialogBinding.rvFallidos.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val textView = TextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Padding is given in raw pixels, while the text size of 12 is in scaled
                    // pixels.
                    setPadding(8, 4, 8, 4)
                    textSize = 12f
                }
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
                // row view is the TextView itself.
                return object : RecyclerView.ViewHolder(textView) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = todosFallidosBalanzas[position]
            }

            override fun getItemCount() = todosFallidosBalanzas.size
        }
    }
}
