/*
 * Shows Productos as buttons with the name, a star background when favourite, and a colour strip.
 * The owner passes the list through setItems and registers a ProductosSelectedListener, which each
 * tap calls with the row's position and Productos. esRubro only picks which layout each row
 * inflates.
 */
package com.rallenix.posberry.ventastablet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.databinding.RecyclerviewFavoritosItemBinding
import com.rallenix.posberry.databinding.RecyclerviewRubroItemBinding

class FavoritosListAdapter(
    val context: Context,
    val esRubro: Boolean = false) : RecyclerView.Adapter<FavoritosListAdapter.FavoritosViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var items = emptyList<Productos>()
    /**
     * Null until set; taps are ignored until then.
     */
    private var productosSelectedListener: ProductosDropdownAdapter.ProductosSelectedListener? = null

    fun setCategorySelectedListener(productosSelectedListener: ProductosDropdownAdapter.ProductosSelectedListener) {
        this.productosSelectedListener = productosSelectedListener
    }

    inner class FavoritosViewHolder(private val binding: RecyclerviewFavoritosItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val buttonItemView: ButtonSound
            get() = binding.button

        val colorIndicator: View
            get() = binding.colorIndicator

        init {
            // Set once per holder, so position and item are read at tap time; NO_POSITION skips
            // taps on rows being removed or not yet laid out.
            buttonItemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    productosSelectedListener?.onProductoSelected(adapterPosition, items[adapterPosition])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritosViewHolder {
        return if (esRubro) {
            val binding = RecyclerviewRubroItemBinding.inflate(inflater, parent, false)
            // The rubro layout is bound with the favoritos binding, so it must hold views with the
            // same ids as button and colorIndicator.
            FavoritosViewHolder(RecyclerviewFavoritosItemBinding.bind(binding.root))
        } else {
            val binding = RecyclerviewFavoritosItemBinding.inflate(inflater, parent, false)
            FavoritosViewHolder(binding)
        }
    }

    internal fun setItems(items: List<Productos>) {
        // Keeps the caller's list by reference and redraws every row, since no diff is computed.
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: FavoritosViewHolder, position: Int) {
        val productos = items[position]
        holder.buttonItemView.text = productos.snombre

        if (productos.bfavorito == "T") {
            val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star_white_favoritos24dp)
            if (backgroundDrawable != null) {
                holder.buttonItemView.background = backgroundDrawable
            }
        } else {
            // Holders are reused, so clearing is needed or a recycled row keeps an earlier item's
            // star.
            holder.buttonItemView.background = null
        }

        // Configurar el color de fondo del indicador de color con protección
        try {
            val color = productos.scolor
            // Needs seven or more characters: "#FF8800" is parsed, "#F80" or null fall back to
            // white, and an invalid long value like "#GGGGGG" throws and is caught below.
            if (color != null && color.isNotEmpty() && color.length >= 7) {
                holder.colorIndicator?.setBackgroundColor(Color.parseColor(color))
            } else {
                // Color por defecto si no hay color o el formato es inválido
                holder.colorIndicator?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
        } catch (e: IllegalArgumentException) {
            // Si hay un error con el formato del color, usar blanco por defecto
            holder.colorIndicator?.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }
}
