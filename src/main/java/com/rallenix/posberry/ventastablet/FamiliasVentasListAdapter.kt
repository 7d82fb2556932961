/*
 * Lists product families as sound buttons in a RecyclerView and highlights the one whose id
 * matches the selected value. setFamilias replaces the list and setFamiliaSeleccionada moves the
 * highlight, and both redraw every row. Taps reach the listener set through
 * setFamiliaSelectedListener, which gets the row position and its family. Until a listener is set,
 * taps do nothing.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.databinding.RecyclerviewFamiliasVentasItemBinding

class FamiliasVentasListAdapter(
    context: Context
) : RecyclerView.Adapter<FamiliasVentasListAdapter.FamiliasVentasViewHolder>() {
    interface FamiliaSelectedListener {
        fun onFamiliaSelected(position: Int, familia: Familias)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var familias: List<Familias> = emptyList<Familias>()

    internal fun setFamilias(familias: List<Familias>) {
        this.familias = familias
        notifyDataSetChanged()
    }

    /**
     * Compared against Familias.id, not the displayed name. It is empty until set.
     */
    private var familiaSeleccionada: String = ""

    fun setFamiliaSeleccionada(familia: String) {
        // Setting the same id again skips the full redraw.
        if (familia != familiaSeleccionada) {
            familiaSeleccionada = familia
            notifyDataSetChanged()
        }
    }

    inner class FamiliasVentasViewHolder(private val binding: RecyclerviewFamiliasVentasItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        val familiaItemView: ButtonSound
            get() = binding.button

        init {
            familiaItemView.setOnClickListener(View.OnClickListener {
                // The position is -1 (RecyclerView's NO_POSITION) while the row is being removed
                // or a data change has not been laid out yet. Such taps are ignored rather than
                // indexing the list.
                val position = getAdapterPosition()
                if (position != -1) {
                    if (familiaSelectedListener != null) {
                        familiaSelectedListener!!.onFamiliaSelected(
                            position,
                            familias.get(position)
                        )
                    }
                }
            })
        }
    }

    /**
     * The click handler reads this when the tap happens, so the listener may be set before or
     * after rows are created.
     */
    private var familiaSelectedListener: FamiliaSelectedListener? = null

    fun setFamiliaSelectedListener(familiaSelectedListener: FamiliaSelectedListener) {
        this.familiaSelectedListener = familiaSelectedListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FamiliasVentasViewHolder {
        val binding =
            RecyclerviewFamiliasVentasItemBinding.inflate(inflater, parent, false)
        return FamiliasVentasViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FamiliasVentasViewHolder, position: Int) {
        val familia = familias.get(position)
        holder.familiaItemView.setText(familia.sfamilia)

        // Both branches set a background, so a recycled row never keeps the highlight from the
        // family it showed before.
        if (familiaSeleccionada == familia.id) {
            holder.familiaItemView.setBackgroundResource(R.drawable.btn_background_familias_seleccionada)
        } else {
            holder.familiaItemView.setBackgroundResource(R.drawable.btn_background_familias)
        }
    }

    override fun getItemCount(): Int {
        return familias.size
    }
}
