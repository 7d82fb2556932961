/*
 * Shows kiosk products as RecyclerView tiles, picking one of three item layouts from the portrait
 * and large-screen flags and showing a price taken from the selected price list. The adapter keeps
 * no quantities of its own. Each bind sums rcantidad over the shared renglones entries whose id
 * matches the product. Taps on the tile, delete, minus and plus controls play a click sound, pass
 * the product to the registered listener, and then rebind that row so it shows whatever the
 * listener changed in renglones. Nothing is displayed until setProductos supplies a list, because
 * productos starts empty.
 */
package com.rallenix.posberry.kiosco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.RengVentas
import com.squareup.picasso.Picasso

/**
 * Adaptador para los productos mostrados en el kiosco.
 */
class KioscoProductosAdapter(
    private val renglones: List<RengVentas>
) : RecyclerView.Adapter<KioscoProductosAdapter.ProductoViewHolder>() {

    /**
     * Receives every quantity action; the adapter never edits renglones itself, so with no
     * listener set a tap only plays the sound and refreshes the row.
     */
    interface KioscoProductosListener {
        fun onEliminar(producto: Productos)
        fun onSumarUnidad(producto: Productos)
        fun onRestarUnidad(producto: Productos)
    }
    /**
     * Read only in onCreateViewHolder; portrait mode takes priority over this flag.
     */
    private var isLargeScreen = false

    private var isPortraitMode = false

    private var productos: List<Productos> = emptyList()

    private var kioscoProductosListener: KioscoProductosListener? = null

    /**
     * Values 1 to 9 select rpreciou through rpreciou9; changing it does not notify, so shown
     * prices update only on the next bind.
     */
    private var listaDePrecios: Int = 1 // Usaremos 1 como valor predeterminado (rpreciou)

    fun setKioscoProductosListener(kioscoProductosListener: KioscoProductosListener) {
        this.kioscoProductosListener = kioscoProductosListener
    }

    fun setLargeScreen(isLarge: Boolean) {
        isLargeScreen = isLarge
        notifyDataSetChanged()
    }

    fun setPortraitMode(isPortrait: Boolean) {
        isPortraitMode = isPortrait
        notifyDataSetChanged()
    }

    fun setListaDePrecios(lista: Int) {
        listaDePrecios = lista
    }

    /**
     * Retorna el precio del producto según la lista de precios seleccionada
     */
    private fun obtenerPrecioSegunLista(producto: Productos): Double {
        // Example: list 3 with a null rpreciou3 shows rpreciou, and values such as 0 or 10 also
        // fall back to rpreciou.
        return when(listaDePrecios) {
            1 -> producto.rpreciou
            2 -> producto.rpreciou2 ?: producto.rpreciou
            3 -> producto.rpreciou3 ?: producto.rpreciou
            4 -> producto.rpreciou4 ?: producto.rpreciou
            5 -> producto.rpreciou5 ?: producto.rpreciou
            6 -> producto.rpreciou6 ?: producto.rpreciou
            7 -> producto.rpreciou7 ?: producto.rpreciou
            8 -> producto.rpreciou8 ?: producto.rpreciou
            9 -> producto.rpreciou9 ?: producto.rpreciou
            else -> producto.rpreciou // Por defecto, usar el precio base
        }
    }
    

    class ProductoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivFamilia: ImageView = itemView.findViewById(R.id.ivFamilia)
        val productName: TextView = itemView.findViewById(R.id.productName)
        val productPrice: TextView = itemView.findViewById(R.id.productPrice)
        val ivBorrar: ImageView = itemView.findViewById(R.id.ivBorrar)
        val btnMenos: TextView = itemView.findViewById(R.id.tvBotonMenos)
        val btnMas: TextView = itemView.findViewById(R.id.tvBotonMas)
        val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidad)
        val constraintKioscoProducto: ConstraintLayout = itemView.findViewById(R.id.constraintKioscoProducto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductoViewHolder {
        // Portrait is tested first, so a large screen in portrait still gets the vertical layout.
        val layoutRes = if (isPortraitMode) {
            R.layout.item_kiosco_producto_vertical
        } else if (isLargeScreen) {
            R.layout.item_kiosco_producto_large
        } else {
            R.layout.item_kiosco_producto
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return ProductoViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductoViewHolder, position: Int) {
        // Position indexes productos, not renglones; the quantity lines are matched by id below.
        val producto = productos[position]

        holder.productName.text = producto.snombre
        // Aplicar formato de precio a través de KioscoUIHelper
        val precioAMostrar = obtenerPrecioSegunLista(producto)
        KioscoUIHelper.mostrarPrecio(holder.productPrice, precioAMostrar)


        // Buscar renglones con este mismo producto
        val renglonesFiltrados = renglones.filter { it.id == producto.id }


        // The sum is checked, not just presence, so lines of 2 and -2 for the same product total 0
        // and the row looks empty.
        if (renglonesFiltrados.isEmpty() || renglonesFiltrados.sumOf { it.rcantidad } <= 0) {
            holder.tvCantidad.text = ""

            // 👇 Ocultar badge si estamos en modo vertical
            if (isPortraitMode) {
                // These views are looked up on each bind rather than held by the ViewHolder, and
                // the null-checked calls let layouts that lack them skip this step.
                val constraintCantidad = holder.itemView.findViewById<View>(R.id.constraintCantidad)
                constraintCantidad?.visibility = View.GONE

                val cardCantidad = holder.itemView.findViewById<View>(R.id.cardCantidad)
                cardCantidad?.visibility = View.GONE
            }
            // The delete icon shows only when the product has a positive total.
            holder.ivBorrar.visibility = View.GONE
        }

        else {
            val totalCantidad = renglonesFiltrados.sumOf { it.rcantidad }
            // Example: two lines of 1.5 and 2 give 3.5, formatted by Globales.formatearDecimales.
            holder.tvCantidad.text = Globales.formatearDecimales(totalCantidad)

            // 👇 Mostrar cantidad si estamos en modo vertical
            if (isPortraitMode) {
                val constraintCantidad = holder.itemView.findViewById<View>(R.id.constraintCantidad)
                constraintCantidad?.visibility = View.VISIBLE

                val cardCantidad = holder.itemView.findViewById<View>(R.id.cardCantidad)
                cardCantidad?.visibility = View.VISIBLE

                // 👇 Setear el texto del badge manualmente
                val tvCantidadBadge = cardCantidad?.findViewById<TextView>(R.id.tvCantidadBadge)
                tvCantidadBadge?.text = Globales.formatearDecimales(totalCantidad)

            }
            holder.ivBorrar.visibility = View.VISIBLE
        }



        // Usar KioscoUIHelper para cargar la imagen
        KioscoUIHelper.cargarImagenProducto(
            imageView = holder.ivFamilia,
            url = producto.surlimage1,
            fallbackRes = R.drawable.rounded_shop_cart
        )


        // ✅ Agregar producto al carrito
        holder.constraintKioscoProducto.setOnClickListener { clickedView ->
            // Reproducir sonido de click inmediatamente
            KioscoUIHelper.reproducirSonidoClick(clickedView.context)
            
            // Aplicar animación al view
            KioscoUIHelper.animarClick(clickedView) {
                // The listener call and rebind run inside the callback given to animarClick, after
                // the sound has already started.
                kioscoProductosListener?.onSumarUnidad(producto)
                // Rebinding recomputes the total from renglones, which the listener may have just
                // changed.
                notifyItemChanged(position)
            }
        }


        //✅ Eliminar todas las unidades de este producto
        holder.ivBorrar.setOnClickListener { view ->
            // Sonido
            KioscoUIHelper.reproducirSonidoClick(view.context)
            // Hands the product to the listener; afterwards the row shows whatever total remains
            // in renglones for that id.
            kioscoProductosListener?.onEliminar(producto)
            notifyItemChanged(position)
        }

        // Botón "Menos" (restar unidad)
        holder.btnMenos.setOnClickListener { view ->
            KioscoUIHelper.reproducirSonidoClick(view.context)
            kioscoProductosListener?.onRestarUnidad(producto)
            notifyItemChanged(position)
        }

        // Botón "Más" (sumar unidad)
        holder.btnMas.setOnClickListener { view ->
            KioscoUIHelper.reproducirSonidoClick(view.context)
            kioscoProductosListener?.onSumarUnidad(producto)
            notifyItemChanged(position)
        }


    }

    override fun getItemCount(): Int = productos.size

    /**
     * Cancels any pending Picasso load so that a late image does not land on a holder reused for
     * another product; exceptions from the cancel are ignored.
     */
    override fun onViewRecycled(holder: ProductoViewHolder) {
        super.onViewRecycled(holder)
        // Cancelamos la request de Picasso al reciclar la vista
        try {
            Picasso.get().cancelRequest(holder.ivFamilia)
        } catch (e: Exception) {
            // Ignorar excepciones en la cancelación
        }
    }

    fun setProductos(productos: List<Productos>) {
        // Uses List equality, so a new list with the same contents in the same order causes no
        // refresh.
        if (this.productos != productos) {
            this.productos = productos
            notifyDataSetChanged()
        }
    }
}
