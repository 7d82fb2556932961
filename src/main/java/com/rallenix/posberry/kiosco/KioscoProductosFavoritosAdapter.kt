package com.rallenix.posberry.kiosco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.RengVentas
import com.squareup.picasso.Picasso

/**
 * Adapter para el carrusel de productos favoritos en el modo Kiosco
 * Muestra productos en un formato compacto con imagen, nombre y precio
 */
class KioscoProductosFavoritosAdapter(
    private val renglones: MutableList<RengVentas> // Lista de renglones para calcular cantidad
) : RecyclerView.Adapter<KioscoProductosFavoritosAdapter.ProductoViewHolder>() {

    private var productoListener: ProductoListener? = null
    private var productos: List<Productos> = emptyList()
    private var listaDePrecios: Int = 1 // Lista de precios activa

    /**
     * Actualiza la lista de productos favoritos
     */
    fun setProductos(productos: List<Productos>) {
        // Skips the full redraw when the new list equals the current one, so passing the same
        // favorites again does not rebind every card.
        if (this.productos != productos) {
            this.productos = productos
            notifyDataSetChanged()
        }
    }

    /**
     * Establece la lista de precios activa
     */
    fun setListaDePrecios(lista: Int) {
        // This does not redraw anything. Visible prices change only when rows are bound again, for
        // example through setProductos with a different list.
        this.listaDePrecios = lista
    }

    /**
     * Obtiene el precio del producto según la lista de precios activa
     */
    private fun obtenerPrecioSegunLista(producto: Productos): Double {
        // Lists 2 to 9 fall back to rpreciou when their price is null, and any other number uses
        // rpreciou. For example, list 3 with rpreciou3 null shows rpreciou.
        return when (listaDePrecios) {
            1 -> producto.rpreciou
            2 -> producto.rpreciou2 ?: producto.rpreciou
            3 -> producto.rpreciou3 ?: producto.rpreciou
            4 -> producto.rpreciou4 ?: producto.rpreciou
            5 -> producto.rpreciou5 ?: producto.rpreciou
            6 -> producto.rpreciou6 ?: producto.rpreciou
            7 -> producto.rpreciou7 ?: producto.rpreciou
            8 -> producto.rpreciou8 ?: producto.rpreciou
            9 -> producto.rpreciou9 ?: producto.rpreciou
            else -> producto.rpreciou
        }
    }

    fun setProductoListener(productoListener: ProductoListener) {
        this.productoListener = productoListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kiosco_producto_favorito, parent, false)

        return ProductoViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductoViewHolder, position: Int) {
        val producto = productos[position]
        val context = holder.itemView.context

        // Nombre del producto
        holder.tvNombre.text = producto.snombre

        // Precio según la lista de precios activa
        val precio = obtenerPrecioSegunLista(producto)
        KioscoUIHelper.mostrarPrecio(holder.tvPrecio, precio)

        // Imagen del producto
        KioscoUIHelper.cargarImagenProducto(
            holder.ivProducto,
            producto.surlimage1,
            R.drawable.ecommerce_shop
        )

        // Mostrar cantidad en badge si el producto está en el carrito
        actualizarBadgeCantidad(holder, producto)

        // Click listener
        holder.constraintProducto.setOnClickListener {
            // Reproducir sonido de click
            KioscoUIHelper.reproducirSonidoClick(it.context)

            // With no listener set, a tap still plays the click sound but does nothing else.
            productoListener?.onClick(producto)
        }
    }

    /**
     * PERFORMANCE: onBindViewHolder optimizado con payloads
     */
    override fun onBindViewHolder(holder: ProductoViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. Any other payload, or none, goes to super, which runs
        // the full two-argument bind.
        if (payloads.isNotEmpty() && payloads[0] == PAYLOAD_CANTIDAD) {
            // Solo actualizar el badge de cantidad si cambió
            actualizarBadgeCantidad(holder, productos[position])
        } else {
            // Bind completo
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Actualiza el badge de cantidad para un producto
     */
    private fun actualizarBadgeCantidad(holder: ProductoViewHolder, producto: Productos) {
        // Calcular cantidad solo de renglones principales (no adicionales)
        val cantidadEnVenta = renglones
            .filter { it.id == producto.id && !it.esAdicional }
            .sumOf { it.rcantidad }

        // Lines with the same id that are not esAdicional are summed; for example, 1.5 and 2 give
        // a badge of 3.5. Both branches set visibility because recycled holders keep the previous
        // product's badge state. A total of zero or less hides it.
        if (cantidadEnVenta > 0) {
            holder.cardCantidad.visibility = View.VISIBLE
            holder.tvCantidadBadge.text = Globales.formatearDecimales(cantidadEnVenta)
        } else {
            holder.cardCantidad.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = productos.size

    /**
     * PERFORMANCE: Cancela la carga de Picasso cuando el ViewHolder es reciclado
     */
    override fun onViewRecycled(holder: ProductoViewHolder) {
        super.onViewRecycled(holder)
        try {
            // Stops a pending image load from landing in this ImageView after it is reused for
            // another product. Cancellation errors are swallowed.
            Picasso.get().cancelRequest(holder.ivProducto)
        } catch (e: Exception) {
            // Ignorar errores de cancelación
        }
    }

    /**
     * Notifica cambios en las cantidades de renglones
     * Debe ser llamado cuando cambia la lista de renglones o sus cantidades
     */
    fun actualizarCantidades() {
        // Actualizar todos los items para reflejar los cambios en cantidades
        for (i in productos.indices) {
            // Every item is notified, not only those in the cart, so a badge can also disappear
            // when its quantity drops to zero.
            notifyItemChanged(i, PAYLOAD_CANTIDAD)
        }
    }

    interface ProductoListener {
        fun onClick(producto: Productos)
    }

    class ProductoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivProducto: ImageView = itemView.findViewById(R.id.ivProductoFavorito)
        val tvNombre: TextView = itemView.findViewById(R.id.tvNombreProductoFavorito)
        val tvPrecio: TextView = itemView.findViewById(R.id.tvPrecioProductoFavorito)
        val constraintProducto: ConstraintLayout = itemView.findViewById(R.id.constraintProductoFavorito)
        val cardCantidad: CardView = itemView.findViewById(R.id.cardCantidad)
        val tvCantidadBadge: TextView = itemView.findViewById(R.id.tvCantidadBadge)
    }

    companion object {
        private const val PAYLOAD_CANTIDAD = "payload_cantidad"
    }
}
