/*
 * Binds a list of products to rows showing the name, the price from the active price list, a
 * favorite star or cart icon, an optional photo and a color strip. The caller supplies products
 * through the constructor or setProductos, chooses the price list with setListaDePrecios and
 * registers a tap listener; onBindViewHolder reads both at bind time. Because RecyclerView
 * recycles row views, each bind resets every visibility and color it sets.
 */
package com.rallenix.posberry.ventastablet

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.databinding.RecyclerviewProductoItemBinding
import com.squareup.picasso.Picasso

class ProductosDropdownAdapter(private var productos: List<Productos>) : RecyclerView.Adapter<ProductosDropdownAdapter.ProductosViewHolder>() {

    private var productosSelectedListener: ProductosSelectedListener? = null
    /**
     * Selects which price field is shown: 1 to 7 map to rpreciou through rpreciou7, and any other
     * value shows a blank price.
     */
    private var listaDePrecios = 1
    fun setCategorySelectedListener(productosSelectedListener: ProductosSelectedListener) {
        this.productosSelectedListener = productosSelectedListener
    }
    interface ProductosSelectedListener {
        fun onProductoSelected(position: Int, productos: Productos)
    }

    /**
     * These properties read through the binding on each access rather than caching views.
     */
    class ProductosViewHolder(private val binding: RecyclerviewProductoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvProductos: TextView
            get() = binding.textViewProduct
        val tvPrecio: TextView
            get() = binding.textViewPrecio
        val star: ImageView
            get() = binding.imageViewStar
        val cart: ImageView
            get() = binding.imageViewCart
        val product: ImageView
            get() = binding.imageViewProduct
        val colorIndicator: View
            get() = binding.colorIndicator
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductosViewHolder {
        val binding = RecyclerviewProductoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductosViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductosViewHolder, position: Int) {
        val producto = productos[position]
        holder.tvProductos.text = producto.snombre
        // Lists 2 to 7 fall back to 0.0 when their field is null, e.g. list 3 with rpreciou3 null
        // yields 0.0 and so a blank price.
        val precio = when (listaDePrecios) {
            1 -> producto.rpreciou
            2 -> producto.rpreciou2 ?: 0.0
            3 -> producto.rpreciou3 ?: 0.0
            4 -> producto.rpreciou4 ?: 0.0
            5 -> producto.rpreciou5 ?: 0.0
            6 -> producto.rpreciou6 ?: 0.0
            7 -> producto.rpreciou7 ?: 0.0
            else -> 0.0
        }
        if (precio.equals(0.0)) {
            holder.tvPrecio.text = ""
        } else {
            // Uses two decimals with grouping in the default locale, e.g. 1234.5 shows as 1,234.50
            // under an English locale.
            holder.tvPrecio.text = String.format("%1\$,.2f", precio)
        }
        // The photo starts hidden so a recycled row never shows the previous product's image.
        holder.product.visibility = View.GONE
        holder.star.visibility = if (producto.bfavorito == "T") View.VISIBLE else View.GONE
        holder.cart.visibility = if (producto.bfavorito == "T") View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            if (productosSelectedListener != null) {
                productosSelectedListener!!.onProductoSelected(position, producto)
            }
        }
        val surlimage1 = producto.surlimage1
        if (!surlimage1.isNullOrEmpty()) {
            // Si la imagen pasa por el proxy de Google, se usa la URL original
            val surl = if (surlimage1.startsWith("https://images1-focus-opensocial.googleusercontent.com/gadgets/proxy?container=focus&refresh=604800")) {
                // Loads only the text after the first "&url=".
                surlimage1.split("&url=")[1]
            } else {
                surlimage1
            }
            // If the request is set up, the photo replaces both icons; if setting it up throws,
            // the photo stays hidden and the icons keep the state set above.
            try {
                Picasso.get()
                    .load(surl)
                    .fit().centerCrop()
                    .placeholder(R.drawable.rounded_shop_cart)
                    .error(R.drawable.rounded_shop_cart)
                    .into(holder.product)
                holder.product.visibility = View.VISIBLE

                holder.star.visibility = View.GONE
                holder.cart.visibility = View.GONE
            } catch (e: Exception) {
                holder.product.visibility = View.GONE
            }
        }

        // Establecer el color
        try {
            val colorHex = producto.scolor
            // Strings under seven characters, such as named colors, get white; strings that
            // Color.parseColor rejects fall to the catch and also get white.
            if (!colorHex.isNullOrEmpty() && colorHex.length >= 7) {
                holder.colorIndicator.setBackgroundColor(Color.parseColor(colorHex))
            } else {
                // Color por defecto si no hay color definido
                holder.colorIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
        } catch (e: IllegalArgumentException) {
            // Si el formato del color es inválido, usar color por defecto
            holder.colorIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    override fun getItemCount(): Int {
        return productos.size
    }
    fun setProductos(productos: List<Productos>) {
        this.productos = productos
        notifyDataSetChanged()
    }
    /**
     * Affects only rows bound afterwards, since nothing here triggers a rebind.
     */
    fun setListaDePrecios(listaDePrecios: Int){
        this.listaDePrecios= listaDePrecios
    }
}
