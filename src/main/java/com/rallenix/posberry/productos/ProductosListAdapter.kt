package com.rallenix.posberry.productos

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.databinding.RecyclerviewProductoItemBinding
import com.squareup.picasso.Picasso

class ProductosListAdapter internal constructor(
    var listaDePrecios: Int, private val context: Context
) : RecyclerView.Adapter<ProductosListAdapter.ProductosViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var productoSelectedListener: ProductoSelectedListener? = null

    // Variables para manejar la selección.
    // Se usan dos variables: una para saber exactamente qué elemento (por su ID)
    // fue seleccionado y otra para conocer su posición actual en pantalla.
    private var idProductoSeleccionado: String = ""
    private var posicionSeleccionada: Int = RecyclerView.NO_POSITION

    interface ProductoSelectedListener {
        fun onProductoSelected(producto: Productos)
    }


    // --- DiffUtil ---
    // Compara la lista vieja con la nueva y actualiza SOLO lo que cambió.
    companion object {
        /**
         * Rows are the same item when their id matches, so a product whose name or price changed
         * is updated in place rather than removed and re-inserted.
         */
        val ProductoDiffCallback = object : DiffUtil.ItemCallback<Productos>() {
            override fun areItemsTheSame(oldItem: Productos, newItem: Productos): Boolean {
                return oldItem.id == newItem.id
            }

            // Only these fields are compared. Every price list the row can show (rpreciou to
            // rpreciou7) is among them, so a new price in the active list rebinds the row.
            override fun areContentsTheSame(oldItem: Productos, newItem: Productos): Boolean {
                // Se comparan los campos visibles en la fila.
                return oldItem.snombre == newItem.snombre &&
                        oldItem.rpreciou == newItem.rpreciou &&
                        oldItem.rpreciou2 == newItem.rpreciou2 && oldItem.rpreciou3 == newItem.rpreciou3 &&
                        oldItem.rpreciou4 == newItem.rpreciou4 && oldItem.rpreciou5 == newItem.rpreciou5 &&
                        oldItem.rpreciou6 == newItem.rpreciou6 && oldItem.rpreciou7 == newItem.rpreciou7 &&
                        oldItem.scodproducto == newItem.scodproducto &&
                        oldItem.sean == newItem.sean &&
                        oldItem.bfavorito == newItem.bfavorito &&
                        oldItem.surlimage1 == newItem.surlimage1 &&
                        oldItem.scolor == newItem.scolor
            }
        }
    }

    /**
     * AsyncListDiffer computes the diff off the main thread. Read rows only through
     * differ.currentList, never through the list passed to setProductos.
     */
    private val differ = AsyncListDiffer(this, ProductoDiffCallback)



    inner class ProductosViewHolder(private val binding: RecyclerviewProductoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                click()
            }
        }
        val productoItemView: TextView
            get() = binding.textViewProduct
        val star: ImageView
            get() = binding.imageViewStar
        val cart: ImageView
            get() = binding.imageViewCart
        val product: ImageView
            get() = binding.imageViewProduct
        val productPrice: TextView
            get() = binding.textViewPrecio
        val codigoItemView: TextView
            get() = binding.textViewCodigo
        val eanItemView: TextView
            get() = binding.textViewEAN
        val colorIndicator: View
            get() = binding.colorIndicator

        fun click() {
            // 1. Obtenemos la posición actual del adaptador (el número de fila clickeada).
            val adapterPosition = adapterPosition
            // Verificamos que la posición sea válida.
            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < differ.currentList.size) {
                val productos = differ.currentList[adapterPosition]

                // 2. Notificamos a quien escuche que se seleccionó este producto.
                // Esto NO se dibuja en la lista.

                productoSelectedListener?.onProductoSelected(productos)

                // 3. Verificamos si este producto ya era el seleccionado anteriormente
                // No usamos 'posicionSeleccionada != adapterPosition' porque si el usuario filtra/ordena,
                // la posición cambiaría pero el producto sigue siendo el mismo.
                if (idProductoSeleccionado != productos.id) {
                    // 1. Guardamos la posición del item anterior para poder "apagarlo" después
                    val previousPosition = posicionSeleccionada
                    // 2. Actualizamos las referencias con el nuevo item
                    idProductoSeleccionado = productos.id!!
                    posicionSeleccionada = adapterPosition
                    // 3. Notificamos el cambio
                    if (previousPosition != RecyclerView.NO_POSITION) {
                        // The old row must be rebound so onBindViewHolder clears its highlight. It
                        // only compares idProductoSeleccionado, which has already changed.
                        notifyItemChanged(previousPosition) // Apaga el anterior
                    }
                    notifyItemChanged(adapterPosition)      // Enciende el nuevo
                }

            }
        }

    }
    // --- Métodos Principales del Adaptador ---
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductosViewHolder {
        val binding = RecyclerviewProductoItemBinding.inflate(inflater, parent, false)
        return ProductosViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductosViewHolder, position: Int) {
        val productos = differ.currentList[position]

        holder.productoItemView.text = productos.snombre

        // Recuperar el precio del producto según la lista de precios
        val precioNuevo: Double? = when (listaDePrecios) {
            0 -> productos.rpreciou
            1 -> productos.rpreciou
            2 -> productos.rpreciou2
            3 -> productos.rpreciou3
            4 -> productos.rpreciou4
            5 -> productos.rpreciou5
            6 -> productos.rpreciou6
            7 -> productos.rpreciou7
            else -> productos.rpreciou
        }
        // Mostramos el precio y lo formateamos a dos posiciones decimales
        holder.productPrice.text =
            if ((precioNuevo
                    ?: 0.0) > 0.0
            ) "$" + java.lang.String.format("%.2f", precioNuevo) else ""


        holder.codigoItemView.text = "Código: " + productos.scodproducto
        holder.eanItemView.text = if (productos.sean == null || productos.sean!!.isBlank()) ""
        else "Código Barras: " + productos.sean

        // Manejo de imágenes y visibilidad
        // Valores iniciales: imagen oculta; estrella o carrito según sea favorito
        holder.product.visibility = View.GONE
        // Holders are recycled, so all three image views are reset on every bind before the image
        // decides which one shows.
        holder.star.visibility = if (productos.bfavorito == "T") View.VISIBLE else View.GONE
        holder.cart.visibility = if (productos.bfavorito == "T") View.GONE else View.VISIBLE

        // Cargar la imagen para los productos que tienen url de imagen.
        if (productos.surlimage1 != null && productos.surlimage1!!.isNotEmpty()) {
            try {
                // Picasso loads asynchronously. A failed download shows the error drawable and
                // does not reach the catch below, so the catch only covers exceptions thrown while
                // building the request.
                Picasso.get()
                    .load(productos.surlimage1)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.rounded_shop_cart)
                    .error(R.drawable.rounded_shop_cart)
                    .into(holder.product)
                holder.product.visibility = View.VISIBLE
                holder.star.visibility = View.GONE
                holder.cart.visibility = View.GONE
            }
            catch (e: Exception) {
                // Si hay un error en la carga de la imagen, mostrar la de carrito o favorito según lo configurado.
                holder.product.visibility = View.GONE
                holder.star.visibility = if (productos.bfavorito == "T") View.VISIBLE else View.GONE
                holder.cart.visibility = if (productos.bfavorito == "T") View.GONE else View.VISIBLE
            }
        }


        // --- GESTIÓN DE COLOR DE FONDO Y SELECCIÓN ---
        // 1. Obtenemos el contexto
        val context = holder.itemView.context
        // Verificamos si esta fila es la que el usuario seleccionó.
        val isSelected = idProductoSeleccionado == productos.id

        if (isSelected) {
            // === ESTADO: SELECCIONADO ===
            // Creamos un color más claro del primario para el fondo.
            // 1. Recuperar el color primario del tema actual (colorPrimary)
            val typedValue = android.util.TypedValue()
            // With resolveRefs true, typedValue.data holds the resolved color value rather than a
            // resource reference.
            context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val colorOriginal = typedValue.data


            // 2. Crear una versión clara para el fondo
            val colorFondoSeleccionado = Globales.lightenColor(colorOriginal)

            holder.itemView.setBackgroundColor(colorFondoSeleccionado)
            // 3. Ajustamos el color del texto para que contraste con el fondo
            val colorTextoSeleccionado = Globales.getContrastTextColor(colorFondoSeleccionado)
            // Both branches set the background and all four text colors, so a recycled holder
            // never keeps another row's highlight.
            holder.productoItemView.setTextColor(colorTextoSeleccionado)
            holder.productPrice.setTextColor(colorTextoSeleccionado)
            holder.codigoItemView.setTextColor(colorTextoSeleccionado)
            holder.eanItemView.setTextColor(colorTextoSeleccionado)

        } else {
            // === ESTADO: NORMAL ===
            val color = if (position % 2 == 0)
                // Alternating colors follow the adapter position: rows 0, 2 and 4 use
                // colorRowEven.
                ContextCompat.getColor(context, R.color.colorRowEven)
            else
                ContextCompat.getColor(context, R.color.colorRowOdd)
            holder.itemView.setBackgroundColor(color)

            // Restauramos el color original del texto definido en los recursos
            val textColor = ContextCompat.getColor(context, R.color.primaryTextColor)
            holder.productoItemView.setTextColor(textColor)
            holder.productPrice.setTextColor(textColor)
            holder.codigoItemView.setTextColor(textColor)
            holder.eanItemView.setTextColor(textColor)

        }
        // --- MANEJO DEL COLOR DEL PRODUCTO ---
        try {
            val colorHex = productos.scolor

            // Si el color es nulo, vacío o demasiado corto, asignamos blanco por defecto
            if (colorHex.isNullOrEmpty() || colorHex.length < 7) {
                holder.colorIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                // Convertimos de HEX (ej: #FF5733) a un entero que Android entiende
                val colorInt = Color.parseColor(colorHex)
                holder.colorIndicator.setBackgroundColor(colorInt)
            }
        } catch (e: IllegalArgumentException) {
            // Si el hex está mal escrito, ponemos blanco
            holder.colorIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }

    }

    // Actualizar el listado con los productos
    internal fun setProductos(productos: List<Productos>) {
        // The id is kept, so the same product stays highlighted if it is in the new list. The
        // stored position is dropped because it may now point to another row, and is found again
        // from the id once the new list is shown, so the next tap or clear can rebind that row.
        posicionSeleccionada = RecyclerView.NO_POSITION
        differ.submitList(productos) { posicionSeleccionada = differ.currentList.indexOfFirst { it.id == idProductoSeleccionado } }
    }


    override fun getItemCount() = differ.currentList.size

    fun setProductoSelectedListener(productoSelectedListener: ProductoSelectedListener) {
        this.productoSelectedListener = productoSelectedListener
    }

    // --- Función para quitar la selección ---
    // 1. Purga de Referencias: Reinicia ambas variables (idProductoSeleccionado y posicionSeleccionada) a su estado vacío.
    // 2. Actualización Visual: Si hubo una selección previa, le pide al RecyclerView que repinte esa fila.
    internal fun quitarSeleccion() {
        val previousPosition = posicionSeleccionada
        // The empty string works as "nothing selected" only as long as no product id equals it.
        idProductoSeleccionado = ""
        posicionSeleccionada = RecyclerView.NO_POSITION
        if (previousPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousPosition)
        }
    }


}
