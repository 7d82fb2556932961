package com.rallenix.posberry.ventas

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.setOnClickListenerDebounced

class AdicionalesRenglonesAdapter(
    private val context: Context,
    private var adicionalesRenglones: MutableList<RengVentas>,
    private val onAdicionalChanged: () -> Unit, // Callback para notificar cambios
    private val onAdicionalClick: (() -> Unit)? = null // Callback para clics en el adicional

) : RecyclerView.Adapter<AdicionalesRenglonesAdapter.AdicionalViewHolder>() {

    /**
     * The font scale is read once, when the adapter is built, so a changed preference only shows
     * in a new adapter. It is stored as a string, and a missing or unparsable value falls back to
     * 1.
     */
    private var cachedFontScale: Float = 1f
    init {
        cachedFontScale = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("font_scale", "1.0")?.toFloatOrNull() ?: 1f
    }

    /**
     * Recycled views keep their tags, so scaling always starts from the stored original size and
     * is never compounded. For example, a 14sp original at scale 1.2 becomes 16.8sp, and rebinding
     * at 1.2 changes nothing.
     */
    private fun applyFontScale(textView: TextView) {
        val lastAppliedScale: Float? = textView.getTag(R.id.tag_last_font_scale) as? Float
        val originalSize: Float? = textView.getTag(R.id.tag_original_text_size) as? Float

        if (lastAppliedScale != cachedFontScale) {
            // textSize is in pixels, so it is divided by scaledDensity to get sp. This baseline is
            // captured only on the first pass for a given view.
            val baseSize = originalSize ?: (textView.textSize / textView.context.resources.displayMetrics.scaledDensity).also {
                textView.setTag(R.id.tag_original_text_size, it)
            }
            textView.setTag(R.id.tag_last_font_scale, cachedFontScale)

            val newSize = baseSize * cachedFontScale
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize)
        }
    }

    inner class AdicionalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvIndicatorPlus: TextView = itemView.findViewById(R.id.tvIndicatorPlus)
        val tvCantidadAdicional: TextView = itemView.findViewById(R.id.tvCantidadAdicional)
        val tvNombreAdicional: TextView = itemView.findViewById(R.id.tvNombreAdicional)
        val tvPrecioAdicional: TextView = itemView.findViewById(R.id.tvPrecioAdicional)

        // Botones de control
        val btnDecreaseAdicional: ImageButton = itemView.findViewById(R.id.btnDecreaseAdicional)
        val btnIncreaseAdicional: ImageButton = itemView.findViewById(R.id.btnIncreaseAdicional)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdicionalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_adicional_venta, parent, false)
        return AdicionalViewHolder(view)
    }

    override fun onBindViewHolder(holder: AdicionalViewHolder, position: Int) {

        val adicional = adicionalesRenglones[position]
        val simbolo = LocalPOS.getLocalPOS().ssimbolomoneda ?: "$"

        // --- Aplicar la escala aquí ---
        applyFontScale(holder.tvIndicatorPlus)
        applyFontScale(holder.tvCantidadAdicional)
        applyFontScale(holder.tvNombreAdicional)
        applyFontScale(holder.tvPrecioAdicional)

        // Formatear Nombre (Limpiar el texto de origen si tiene formato antiguo, aunque no debería)
        val nombreLimpio = adicional.snombre.replace(Regex("^\\(Adic\\..*?\\)\\s*"), "")
        holder.tvNombreAdicional.text = nombreLimpio

        // Formatear Cantidad
        val cantidadFormateada = if (adicional.fraccionado) {
            Globales.formatearDecimales(adicional.rcantidad)
        } else {
            // Whole-unit items are shown truncated to an integer, so 2.0 displays as "2".
            adicional.rcantidad.toInt().toString()
        }
        holder.tvCantidadAdicional.text =  cantidadFormateada

        // Formatear Precio Total del Adicional
        holder.tvPrecioAdicional.text = "$simbolo${Globales.formatearDecimales(adicional.rtotal)}"

        holder.itemView.setOnClickListenerDebounced(500L, "AdicionalItemClick") {
            onAdicionalClick?.invoke()
        }

        // --- Listeners para los botones + / - --- (Usamos debounce)

        // Botón de DECREMENTAR
        holder.btnDecreaseAdicional.setOnClickListenerDebounced(200L, "DecreaseAdicionalRenglon") {

            // Above 1 the quantity drops by one, and at 1 or below the line is removed. A
            // fractional 1.5 goes to 0.5, and the next press removes it.
            if (adicional.rcantidad > 1.0) {
                // Decrementar cantidad por 1
                adicional.rcantidad -= 1.0

                // Notificar el cambio de datos del renglón
                adicional.onChangeData()

                // Notificar al adaptador para que actualice el item visualmente
                val changedIndex = adicionalesRenglones.indexOf(adicional)
                if (changedIndex >= 0) notifyItemChanged(changedIndex)

                // Notificar al fragmento padre para que actualice el total de la VENTA
                onAdicionalChanged()
            } else {
                // Si la cantidad es 1 (o menos), lo eliminamos directamente

                // Acceder a la instancia del ViewModel para eliminar el modificador
                val viewModel = VentaViewModel.getVentaViewModel(null)
                // The line is also dropped from the view model's sale lines, not just from this
                // list.
                viewModel.renglones.remove(adicional) // Elimina el objeto RengVentas
                // La posición capturada puede haber cambiado tras eliminaciones previas
                val index = adicionalesRenglones.indexOf(adicional)
                // A negative index means the item is already gone, for example after a repeated
                // tap, so nothing is removed twice.
                if (index >= 0) {
                    adicionalesRenglones.removeAt(index)
                    notifyItemRemoved(index)
                }
                onAdicionalChanged() // Notificar el cambio de total
            }
        }

        // Botón de INCREMENTAR
        holder.btnIncreaseAdicional.setOnClickListenerDebounced(200L, "IncreaseAdicionalRenglon") {

            adicional.rcantidad += 1.0
            adicional.onChangeData()

            val changedIndex = adicionalesRenglones.indexOf(adicional)
            if (changedIndex >= 0) notifyItemChanged(changedIndex)
            onAdicionalChanged()
        }
    }

    override fun getItemCount(): Int = adicionalesRenglones.size

    /**
     * The list reference is swapped, so later +/- edits act on the new list, and every row is
     * rebound.
     */
    fun updateAdicionales(nuevosAdicionales: MutableList<RengVentas>) {
        adicionalesRenglones = nuevosAdicionales
        notifyDataSetChanged()
    }
}
