/*
 * Renders a grid of product cards, each with a name, a price from the selected price list, an
 * image or type icon, and a badge with the quantity already on the sale. Products come from
 * setProductos and the price list from setListaDePrecios, and both force a full rebind. The sale
 * lines are fixed at construction. Every notification reaches the observer registered in init,
 * which rebuilds cantidadesMap from those lines. Taps are passed to the listener set through
 * setCategorySelectedListener, together with the bound position and product.
 */
package com.rallenix.posberry.ventastablet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.CardViewSound
import com.rallenix.posberry.componentes.MaterialCardViewSound
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.RengVentas
import com.squareup.picasso.Picasso

class CardProductosAdapter(private val context: Context,private val renglones: List<RengVentas>) : RecyclerView.Adapter<CardProductosAdapter.ProductosGridViewHolder>() {

    /**
     * Starts empty, so the grid shows nothing until setProductos is called.
     */
    private var productos: List<Productos> = mutableListOf()
    private var productosSelectedListener: CardProductosAdapter.ProductosSelectedListener? = null


    /**
     * Selects which rpreciou field onBindViewHolder shows. Values 1 through 7 are recognised, and
     * any other value falls back to rpreciou.
     */
    private var listaDePrecios = 1

    /**
     * Resolved from the context theme on first use and then cached, so later theme changes are not
     * picked up by this adapter instance.
     */
    private val primaryColor: Int by lazy {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        typedValue.data
    }

    // Calcula el color del texto óptimo con Globales
    private val contrastTextColor: Int by lazy {
        Globales.getContrastTextColor(primaryColor)
    }

    /**
     * Maps a product id to the summed rcantidad of all sale lines with that id. It is rebuilt only
     * by updateQuantities.
     */
    private var cantidadesMap: Map<String, Double> =
        emptyMap()  // Valor inicial para cantidades

    /**
     * For example, two lines with id "A" and quantities 1.0 and 2.5 give "A" -> 3.5. An empty
     * renglones gives an empty map, so no card shows a badge.
     */
    private fun updateQuantities(){
        // Agrupar por producto.id y sumar las cantidades
        cantidadesMap = renglones
            .groupBy { it.id }  // Agrupar por producto.id
            .mapValues { (_, items) ->
                items.sumOf { it.rcantidad }  // Sumar las cantidades
            }
    }

    /**
     * Computing the map first makes it ready for the first bind. The observer then recomputes it
     * on every kind of notification, so any notify call after renglones changes is enough to
     * refresh the badges.
     */
    init {
        // Calculate the cantidadesMap here.
        updateQuantities()

        // Register an AdapterDataObserver to listen for data changes and update cantidadesMap accordingly.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateQuantities()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                updateQuantities()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updateQuantities()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updateQuantities()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                updateQuantities()
            }
        })
    }

    fun setCategorySelectedListener(productosSelectedListener: ProductosSelectedListener) {
        this.productosSelectedListener = productosSelectedListener
    }


    @SuppressLint("UnsafeOptInUsageError")
    class ProductosGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout's root must be a MaterialCardViewSound, otherwise this cast throws
         * when the holder is created.
         */
        val cardRedondo: MaterialCardViewSound = itemView as MaterialCardViewSound
        val cardCantidad: CardViewSound = itemView.findViewById(R.id.cardCantidad)
        val productCant: TextView = itemView.findViewById(R.id.productCant)
        val productName: TextView = itemView.findViewById(R.id.productName)
        val productPrice: TextView = itemView.findViewById(R.id.productPrice)
        val productImage: ImageView = itemView.findViewById(R.id.productImage)
        val separadorCard: View = itemView.findViewById(R.id.separadorCard)
    }

    interface ProductosSelectedListener {
        fun onProductoSelected(position: Int,productos: Productos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductosGridViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_card_redondo, parent, false)
        return ProductosGridViewHolder(view)
    }



    @SuppressLint("SetTextI18n", "ResourceType")
    override fun onBindViewHolder(holder: ProductosGridViewHolder, position: Int) {

        val productos = productos[position]

        // Captures the position and product as of this bind. The next full refresh replaces the
        // listener.
        holder.itemView.setOnClickListener {
            productosSelectedListener?.onProductoSelected(position,productos)
        }

        // Acceder a cantidadesMap a través de la clase adaptadora
        val cantidad = cantidadesMap[productos.id] ?: 0.0

        // The Double is printed as is, so a quantity of 2.0 shows "2.0". When the quantity is
        // zero, INVISIBLE keeps the badge's space reserved instead of removing it.
        if (cantidad > 0) {
            holder.productCant.text = "$cantidad"  // Mostrar la cantidad si es mayor a 0
            holder.cardCantidad.visibility = View.VISIBLE
        } else {
            holder.productCant.text = ""  // Dejar vacío si es cero
            holder.cardCantidad.visibility = View.INVISIBLE
        }

        holder.productName.text = productos.snombre

        // For example, listaDePrecios 3 shows rpreciou3, while 0 or 8 show rpreciou.
        val productLabeledPrices: Double? = when (listaDePrecios) {
            1 -> productos.rpreciou
            2 -> productos.rpreciou2
            3 -> productos.rpreciou3
            4 -> productos.rpreciou4
            5 -> productos.rpreciou5
            6 -> productos.rpreciou6
            7 -> productos.rpreciou7
            else -> productos.rpreciou // Valor predeterminado
        }

        // Formatting uses the default locale, so 12.5 becomes "$12.50" or "$12,50" depending on
        // it.
        var productPrice = String.format("%.2f", productLabeledPrices)
        productPrice = "$$productPrice"

        holder.productPrice.text = productPrice
        holder.productPrice.setTextColor(contrastTextColor)

        // Verificar si necesitas cambiar color de fondo presionados
        if (LocalPOS.getLocalPOS().modoRegistradora==true)
        {
            holder.productPrice.visibility = View.GONE
            val color: Int = ContextCompat.getColor(context, R.color.backgroundButton)
            holder.cardRedondo.setCardBackgroundColor(color)
        }else{
            holder.productPrice.visibility = View.VISIBLE
            holder.cardRedondo.setCardBackgroundColor(Color.WHITE)
        }

        // Imagen por defecto segun el tipo de producto.
        val defaultImage = R.drawable.guinda_posberry
        holder.productImage.setImageResource(defaultImage)

        // Chosen before loading because it serves as Picasso's placeholder and error image, and as
        // the icon when there is no image URL.
        val imageResource = when (productos.stipoproducto) {
            "P" -> R.drawable.img_producto
            "S" -> R.drawable.img_servicio
            "R" -> R.drawable.img_receta
            "U" -> R.drawable.img_rubro
            else -> R.drawable.guinda_posberry
        }

        if (productos.surlimage1.isNullOrEmpty()==false) {
            var surlImage1 = ""
            if (productos.surlimage1 != null) surlImage1 = productos.surlimage1 ?: ""
            // Si la URL pasa por el proxy de imágenes, usar la URL original que sigue a "&url="
            val urlPrefix = "https://images1-focus-opensocial.googleusercontent.com/gadgets/proxy?container=focus&refresh=604800"
            // When the URL starts with the image-proxy prefix, only the part after "&url=" is
            // loaded, so the proxy is skipped.
            if (surlImage1.startsWith(urlPrefix)) {
                surlImage1 = surlImage1.split("&url=")[1]
            }

            // The catch only sees exceptions raised while building or starting the request. A
            // failed download shows the type icon as the error image but keeps the no-padding,
            // center-crop styling set right after.
            try {
                // Cargar imagen con Picasso
                Picasso.get()
                    .load(surlImage1)
                    .resize(200, 200) // Tamaño más pequeño
                    .centerCrop()
                    .placeholder(imageResource)
                    .error(imageResource)
                    .into(holder.productImage)
                // En esta sección asumo que estamos cargando una imagen real
                holder.productImage.setBackgroundResource(0)  // Sin fondo de forma
                holder.productImage.scaleType = ImageView.ScaleType.CENTER_CROP  // Escala normal
                holder.productImage.setPadding(0, 0, 0, 0)  // Sin espacio extra
            } catch (e: Exception) {
                holder.productImage.setImageResource(imageResource)
                holder.productImage.setBackgroundResource(R.drawable.product_default_bg)
                holder.productImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val paddingDp = 12f
                // 12dp is scaled by screen density, giving for example 24px at density 2.0.
                val paddingPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    paddingDp,
                    context.resources.displayMetrics
                ).toInt()
                holder.productImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            }
        }else{
            try {
                // Cancelling stops a pending load for the product previously bound to this
                // recycled view from replacing the icon set below.
                Picasso.get().cancelRequest(holder.productImage)
            } catch (e: Exception) { }
            holder.productImage.setBackgroundResource(R.drawable.product_default_bg)
            holder.productImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Padding opcional para que el ícono no quede tan pegado
            val paddingDp = 12f
            val paddingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                paddingDp,
                context.resources.displayMetrics
            ).toInt()
            holder.productImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            holder.productImage.setImageResource(imageResource)
        }

        // Reset on every bind, so these views look the same whatever state a recycled card was
        // left in.
        holder.separadorCard.visibility = View.GONE  // Ocultar la línea superior de la categoría
        holder.cardRedondo.strokeWidth = 0
    }

    override fun getItemCount(): Int {
        return productos.size
    }

    /**
     * Only the product list is replaced. Badge counts still come from the renglones given at
     * construction and are recomputed by the observer that this notify reaches.
     */
    fun setProductos(productos: List<Productos>) {
        this.productos = productos
        notifyDataSetChanged()  // Notificar cambios en el dataset
    }

    /**
     * Cancelling here keeps a late image from landing on a holder that is about to show another
     * product.
     */
    override fun onViewRecycled(holder: ProductosGridViewHolder) {
        super.onViewRecycled(holder)
        try {
            Picasso.get().cancelRequest(holder.productImage)
        } catch (e: Exception) { }
    }


    /**
     * The full refresh also fires the observer from init, so quantities are recomputed along with
     * the new prices.
     */
    fun setListaDePrecios(listaDePrecios: Int) {
        this.listaDePrecios = listaDePrecios
        notifyDataSetChanged() // Refrescar la vista
    }
}
