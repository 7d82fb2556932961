/*
 * Binds products to grid cells using the same name, price-list, icon and photo rules as the list
 * adapter, but without a color strip. Views are looked up with findViewById once, when each holder
 * is created. Taps go to a ProductosDropdownAdapter.ProductosSelectedListener, so one listener
 * type serves both adapters; the price list and the listener are read at bind time.
 */
package com.rallenix.posberry.ventastablet

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.squareup.picasso.Picasso

class ProductosGridDropdownAdapter(private var productos: List<Productos> ) : RecyclerView.Adapter<ProductosGridDropdownAdapter.ProductosGridViewHolder>() {

    private var productosSelectedListener: ProductosDropdownAdapter.ProductosSelectedListener? = null
    /**
     * Values 1 to 7 pick rpreciou through rpreciou7; other values leave the price blank.
     */
    private var listaDePrecios = 1
    fun setCategorySelectedListener(productosSelectedListener: ProductosDropdownAdapter.ProductosSelectedListener) {
        this.productosSelectedListener = productosSelectedListener
    }

    /**
     * Caches the cell's views once; the layout must contain all five ids, or the casts fail when
     * the holder is created.
     */
    class ProductosGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvProductos: TextView = itemView.findViewById<View>(R.id.textViewProduct) as TextView
        var tvPrecio: TextView = itemView.findViewById<View>(R.id.textViewPrecio) as TextView
       val star: ImageView = itemView.findViewById<View>(R.id.imageViewStar) as ImageView
        val cart: ImageView = itemView.findViewById<View>(R.id.imageViewCart) as ImageView
        val product: ImageView = itemView.findViewById<View>(R.id.imageViewProduct) as ImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductosGridViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_producto_grid_item, parent, false)
        return ProductosGridViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductosGridViewHolder, position: Int) {
        val producto = productos[position]
        holder.tvProductos.text = producto.snombre
        // Missing prices for lists 2 to 7 count as 0.0, e.g. list 5 with rpreciou5 null.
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
        // Zero prices show blank instead of 0.00; other prices get two decimals with grouping in
        // the default locale.
        if (precio.equals(0.0)) {
            holder.tvPrecio.text = ""
        } else {
            holder.tvPrecio.text = String.format("%1\$,.2f", precio)
        }
        holder.product.visibility = View.GONE
        // The favorite flag "T" shows the star and anything else shows the cart; the photo is
        // reset to hidden first for recycled cells.
        holder.star.visibility = if (producto.bfavorito == "T") View.VISIBLE else View.GONE
        holder.cart.visibility = if (producto.bfavorito == "T") View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            if (productosSelectedListener != null) {
                // Reports the position captured when this cell was bound.
                productosSelectedListener!!.onProductoSelected(position, producto)
            }
        }
        val surlimage1 = producto.surlimage1
        if (!surlimage1.isNullOrEmpty()) {
            // Si la imagen pasa por el proxy de Google, se usa la URL original
            val surl = if (surlimage1.startsWith("https://images1-focus-opensocial.googleusercontent.com/gadgets/proxy?container=focus&refresh=604800")) {
                // For proxied images, only the part after the first "&url=" is loaded.
                surlimage1.split("&url=")[1]
            } else {
                surlimage1
            }
            // Picasso shows rounded_shop_cart while loading and on failure; the photo hides both
            // icons unless building the request throws.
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
    }

    override fun getItemCount(): Int {
        return productos.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setProductos(productos: List<Productos>) {
        this.productos = productos
        // Rebinds every cell because no per-item change is computed.
        notifyDataSetChanged()
    }
    fun setListaDePrecios(listaDePrecios: Int){
        // Visible cells keep their old price until they are bound again.
        this.listaDePrecios= listaDePrecios

    }
}
