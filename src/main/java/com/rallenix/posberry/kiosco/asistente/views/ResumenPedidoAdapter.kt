/*
 * Shows order lines in a RecyclerView and switches every row between editable quantity controls
 * and a read-only quantity label. ListAdapter diffs submitted lists by idRenglon and by
 * ResumenItem equality, while the read-only flag lives in the adapter and is handed to each
 * ViewHolder on bind. Taps on quantity or delete change nothing locally; they pass the row id to
 * the optional callbacks, so the shown quantity changes only after the owner submits a new list.
 * Rows for add-on items are indented from the row's original left padding.
 */
package com.rallenix.posberry.kiosco.asistente.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.kiosco.KioscoUIHelper
import com.rallenix.posberry.kiosco.asistente.ResumenItem
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso

/**
 * Adaptador para mostrar el resumen de un pedido.
 *
 * Soporta:
 * - Modo edición: permite modificar cantidades y eliminar items
 * - Modo solo lectura: muestra la información sin permitir cambios
 *
 */
class ResumenPedidoAdapter(
    private val onCantidadCambiada: ((String, Int) -> Unit)? = null,
    private val onItemEliminado: ((String) -> Unit)? = null
) : ListAdapter<ResumenItem, ResumenPedidoAdapter.ItemViewHolder>(ItemDiffCallback()) {

    /**
     * Shared by all rows and not part of the list data, so DiffUtil cannot see it change.
     */
    private var modoSoloLectura: Boolean = false

    fun setModoSoloLectura(soloLectura: Boolean) {
        // A full rebind is needed because a change of mode alone gives DiffUtil no item
        // differences; passing the current value does nothing.
        if (modoSoloLectura != soloLectura) {
            modoSoloLectura = soloLectura
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_resumen_pedido, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // The callbacks are passed on every bind rather than stored in the holder, so every row
        // uses the adapter's current pair.
        holder.bind(item, modoSoloLectura, onCantidadCambiada, onItemEliminado)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        // Cancelar carga de imagen Picasso si hubo recycle antes de completar
        try {
            // Any exception from Picasso is swallowed so that recycling carries on.
            Picasso.get().cancelRequest(holder.ivImagen)
        } catch (_: Exception) {}
    }

    /**
     * Looks up every view once, when it is created, so bind only updates contents and visibility.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Public so the adapter can cancel the image load for this view in onViewRecycled.
         */
        val ivImagen: ShapeableImageView = itemView.findViewById(R.id.ivImagen)
        private val tvNombre: TextView = itemView.findViewById(R.id.tvNombre)
        private val tvOpciones: TextView = itemView.findViewById(R.id.tvOpciones)
        private val tvComentario: TextView = itemView.findViewById(R.id.tvComentario)
        private val tvPrecioUnitario: TextView = itemView.findViewById(R.id.tvPrecioUnitario)

        // Controles modo edicion
        private val containerControles: LinearLayout = itemView.findViewById(R.id.containerControles)
        private val tvBotonMenos: TextView = itemView.findViewById(R.id.tvBotonMenos)
        private val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidad)
        private val tvBotonMas: TextView = itemView.findViewById(R.id.tvBotonMas)
        private val ivBorrar: ImageView = itemView.findViewById(R.id.ivBorrar)

        // Info modo solo lectura
        private val containerSoloLectura: LinearLayout = itemView.findViewById(R.id.containerSoloLectura)
        private val tvCantidadLectura: TextView = itemView.findViewById(R.id.tvCantidadLectura)

        // Campo comun
        private val tvPrecioTotal: TextView = itemView.findViewById(R.id.tvPrecioTotal)

        /**
         * The symbol and the decimal count are read once per holder, so later changes to the
         * LocalPOS settings reach only holders created afterwards; a null symbol falls back to
         * "$".
         */
        private val localPOS = LocalPOS.getLocalPOS()
        private val simboloMoneda = localPOS.ssimbolomoneda ?: "$"
        private val decimales = localPOS.icantidaddecimales

        // Padding izquierdo original, para que la indentacion no se acumule al reciclar
        private val paddingIzquierdoBase = itemView.paddingLeft

        /**
         * Each visibility, alpha and padding that depends on the item is set in both branches,
         * because a recycled row still carries the previous item's state.
         */
        fun bind(
            item: ResumenItem,
            modoSoloLectura: Boolean,
            onCantidadCambiada: ((String, Int) -> Unit)?,
            onItemEliminado: ((String) -> Unit)?
        ) {
            tvNombre.text = item.nombre

            // Mostrar opciones si existen
            if (item.opciones.isNotEmpty()) {
                // For example, options ["Sin sal", "Extra"] show as "Sin sal, Extra".
                tvOpciones.text = item.opciones.joinToString(", ")
                tvOpciones.visibility = View.VISIBLE
            } else {
                tvOpciones.visibility = View.GONE
            }

            // Mostrar comentario si existe
            if (item.comentario.isNotBlank()) {
                tvComentario.text = item.comentario
                tvComentario.visibility = View.VISIBLE
            } else {
                // Comments that are empty or only whitespace take this branch.
                tvComentario.visibility = View.GONE
            }

            // Precio unitario
            tvPrecioUnitario.text = formatPrecio(item.precioUnitario)

            // Imagen
            cargarImagen(item.imagenUrl)

            // Modo segun configuracion
            if (modoSoloLectura) {
                // Ocultar controles de edicion
                containerControles.visibility = View.GONE
                containerSoloLectura.visibility = View.VISIBLE

                // Mostrar cantidad como texto
                tvCantidadLectura.text = "x${item.cantidad}"
                // The row total is item.precio as supplied, not recomputed from the unit price and
                // the quantity.
                tvPrecioTotal.text = formatPrecio(item.precio)

            } else {
                // Mostrar controles de edicion
                containerControles.visibility = View.VISIBLE
                containerSoloLectura.visibility = View.GONE

                // The listeners below capture the item from this bind, so repeated taps made
                // before a new list arrives all send the same target quantity.
                tvCantidad.text = item.cantidad.toString()

                // Click en menos
                tvBotonMenos.setOnClickListener {
                    KioscoUIHelper.reproducirSonidoClick(it.context)
                    // Minus never requests less than 1, so a row can only be removed through the
                    // delete button.
                    if (item.cantidad > 1) {
                        onCantidadCambiada?.invoke(item.idRenglon, item.cantidad - 1)
                    }
                }

                // Click en mas
                tvBotonMas.setOnClickListener {
                    KioscoUIHelper.reproducirSonidoClick(it.context)
                    // No upper limit is applied here: a quantity of 5 requests 6.
                    onCantidadCambiada?.invoke(item.idRenglon, item.cantidad + 1)
                }

                // Click en borrar
                ivBorrar.setOnClickListener {
                    KioscoUIHelper.reproducirSonidoClick(it.context)
                    onItemEliminado?.invoke(item.idRenglon)
                }

                // Atenuar boton menos si cantidad es 1
                tvBotonMenos.alpha = if (item.cantidad > 1) 1.0f else 0.5f
            }

            // Indicador visual para items adicionales (con indentacion leve)
            if (item.esAdicional) {
                // setPadding takes raw pixels, so the 24 offset is not scaled by screen density.
                itemView.setPadding(
                    paddingIzquierdoBase + 24,
                    itemView.paddingTop,
                    itemView.paddingRight,
                    itemView.paddingBottom
                )
                // Atenuar el nombre para adicionales
                tvNombre.alpha = 0.8f
            } else {
                // Plain rows get the base padding and full name opacity back, which undoes any
                // indent a recycled add-on row left behind.
                itemView.setPadding(
                    paddingIzquierdoBase,
                    itemView.paddingTop,
                    itemView.paddingRight,
                    itemView.paddingBottom
                )
                tvNombre.alpha = 1.0f
            }
        }

        /**
         * A null or empty URL shows the cart drawable directly; otherwise loading is delegated to
         * KioscoUIHelper, which receives the same drawable.
         */
        private fun cargarImagen(imagenUrl: String?) {
            if (!imagenUrl.isNullOrEmpty()) {
                KioscoUIHelper.cargarImagenProducto(
                    ivImagen,
                    imagenUrl,
                    R.drawable.rounded_shop_cart
                )
            } else {
                ivImagen.setImageResource(R.drawable.rounded_shop_cart)
            }
        }

        /**
         * With zero decimals toLong truncates toward zero rather than rounding, so 12.9 shows as
         * "$12". Otherwise String.format rounds, so 2 decimals give "$12.90", and it uses the
         * default locale, so the decimal separator can be a comma.
         */
        private fun formatPrecio(precio: Double): String {
            return if (decimales == 0) {
                "$simboloMoneda${precio.toLong()}"
            } else {
                "$simboloMoneda${String.format("%.${decimales}f", precio)}"
            }
        }
    }

    /**
     * Rows are matched by idRenglon, so a quantity change on the same line counts as a content
     * change of that row, not a removal and an insertion.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<ResumenItem>() {
        override fun areItemsTheSame(oldItem: ResumenItem, newItem: ResumenItem): Boolean {
            return oldItem.idRenglon == newItem.idRenglon
        }

        override fun areContentsTheSame(oldItem: ResumenItem, newItem: ResumenItem): Boolean {
            return oldItem == newItem
        }
    }
}
