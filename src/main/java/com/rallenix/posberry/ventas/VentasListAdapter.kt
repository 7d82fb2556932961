/*
 * Binds the lines of a sale (RengVentas) to RecyclerView rows. Only lines that are not additionals
 * get a row; each line's additionals are nested in a child list built by
 * AdicionalesRenglonesAdapter. Adapter positions therefore index the filtered list, not the full
 * list given to setVentas, so every handler re-filters the list or maps back with indiceReal or
 * indexOf before acting. Tapping a row's fields opens a PopupMontos editor, guarded by the
 * adapter-wide popupAbierto flag that only the popup's dismiss listener clears. The +/- buttons,
 * deletion and the editors report back through the VentasListener the host sets, and text size
 * follows the font_scale preference cached in cachedFontScale.
 */
package com.rallenix.posberry.ventas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.setOnClickListenerDebounced
import com.rallenix.posberry.responsable_inscripto
import com.rallenix.posberry.ventastablet.PopupMontos
import com.rallenix.posberry.ventastablet.PopupNumerico

/**
 * Holds an Activity rather than a plain Context because it needs currentFocus and window for the
 * popups and keyboard, and startActivityForResult for the editor screens.
 */
class VentasListAdapter(val context: Activity) : RecyclerView.Adapter<VentasListAdapter.VentasViewHolder>() {

    /**
     * Host callbacks as this adapter uses them: onChangeVentas gets null after live edits,
     * deletions and popup dismissal, and gets the edited line on accept. onPopup gets the line
     * whose editor just opened, onEliminarItem receives an index into the full list (additionals
     * included), and onVentaChanged follows +/- taps and changes to additionals.
     */
    interface VentasListener {
        fun onChangeVentas(item: RengVentas?);
        fun onPopup(item: RengVentas);
        fun onAgregarItem(item: ProductoOpcional);
        fun onEliminarItem(position: Int)
        fun onVentaChanged()
        fun onVentaClick(item: RengVentas, position: Int)
    }

    /**
     * Row holder whose click handlers read adapterPosition at tap time instead of capturing it at
     * bind time, so they act on whatever line the row shows when tapped; it also serves as the
     * listener for the PopupMenu opened by showPopup.
     */
    inner class VentasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        PopupMenu.OnMenuItemClickListener {
        /**
         * Nullable and used only through ?., so rows still bind if the inflated layout lacks
         * R.id.codigo; descuentoItemView is handled the same way for R.id.descuento.
         */
        val codigoItemView: TextView? = itemView.findViewById(R.id.codigo)
        val nombreItemView: TextView = itemView.findViewById(R.id.nombre)
        val cantidadItemView: TextView = itemView.findViewById(R.id.cantidad)
        val precioItemView: TextView = itemView.findViewById(R.id.precio)
        val descuentoItemView: TextView? = itemView.findViewById(R.id.descuento)
        val subtotalItemView: TextView = itemView.findViewById(R.id.subtotal)
        val decreaseButton: ImageButton = itemView.findViewById(R.id.decreaseButton)
        val increaseButton: ImageButton = itemView.findViewById(R.id.increaseButton)
        val promotionBadge: LinearLayout = itemView.findViewById(R.id.promotionBadge)
        val promotionText: TextView = itemView.findViewById(R.id.promotionText)
        val promotionAmount: TextView = itemView.findViewById(R.id.promotionAmount)
        val discountBadge: LinearLayout = itemView.findViewById(R.id.discountBadge)
        val discountText: TextView = itemView.findViewById(R.id.discountText)
        val discountAmount: TextView = itemView.findViewById(R.id.discountAmount)
        val deleteButton: ImageView = itemView.findViewById(R.id.ivDeleteItem)
        val itemContainer: LinearLayout =
            itemView.findViewById(R.id.itemContainer)
        val optionalsBadge: LinearLayout = itemView.findViewById(R.id.optionalsBadge)
        val optionalsText: TextView = itemView.findViewById(R.id.optionalsText)
        /**
         * Child list for this line's additionals; onBindViewHolder either fills it or hides it on
         * every bind.
         */
        val rvAdicionales: RecyclerView = itemView.findViewById(R.id.rvAdicionales)



        /**
         * Every listener here uses a 500 ms debounce so a double tap opens at most one editor; the
         * number passed to mostrarActivityMontos is forwarded to PopupMontos.setParams as the
         * button selector.
         */
        init {
            // Click listeners con debounce
            itemContainer.setOnClickListenerDebounced(preventDoubleClickDelay = 500L, actionName = "ItemViewClick") { view ->
                val position = adapterPosition
                // NO_POSITION shows up while the row is being removed or rebound; the tap is
                // dropped then.
                if (position != RecyclerView.NO_POSITION) {
                    mostrarActivityMontos(view, 0)
                }
            }

            nombreItemView.setOnClickListenerDebounced(preventDoubleClickDelay = 500L, actionName = "NombreClick") { view ->
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Same filter as onBindViewHolder, so position maps to the line shown: with
                    // ventas [A, a1 (additional), B], position 1 is B.
                    val data = ventas.filter { !it.esAdicional }
                    if (position < data.size) {
                        val venta = data[position]
                        // Lines whose stipoproducto is "U" open with selector 1, the one the price
                        // tap uses; every other line opens with 0.
                        if(venta.stipoproducto=="U")
                            mostrarActivityMontos(view, 1)
                        else
                            mostrarActivityMontos(view, 0)
                    }
                }
            }

            // No position check here because mostrarActivityMontos does its own.
            cantidadItemView.setOnClickListenerDebounced(preventDoubleClickDelay = 500L, actionName = "CantidadClick") { view ->
                mostrarActivityMontos(view, 0)
            }

            // Only wired when the layout contains the discount view; it opens selector 2, as the
            // discount badge does.
            descuentoItemView?.setOnClickListenerDebounced(preventDoubleClickDelay = 500L, actionName = "DescuentoClick") { view ->
                    mostrarActivityMontos(view, 2)
            }

            precioItemView.setOnClickListenerDebounced(preventDoubleClickDelay = 500L, actionName = "PrecioClick") { view ->
                LocalPOS.getLocalPOS()
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val data = ventas.filter { !it.esAdicional }
                    if (position < data.size) {
                        // The price editor opens only when LocalPOS allows unit-price editing or
                        // the line's type is "U"; otherwise the tap does nothing.
                        if(LocalPOS.getLocalPOS().puedeEditarPrecioUnitario || data[position].stipoproducto=="U" )
                            mostrarActivityMontos(view, 1)
                    }
                }
            }

            subtotalItemView.setOnClickListenerDebounced(preventDoubleClickDelay = 500L, actionName = "SubtotalClick") { view ->
                LocalPOS.getLocalPOS()
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val data = ventas.filter { !it.esAdicional }
                    if (position < data.size) {
                        // Same gate as the price tap, but opens with selector 4.
                        if(LocalPOS.getLocalPOS().puedeEditarPrecioUnitario || data[position].stipoproducto=="U")
                            mostrarActivityMontos(view, 4)
                    }
                }
            }

            discountBadge.setOnClickListenerDebounced(preventDoubleClickDelay = 500L, actionName = "DiscountBadgeClick") { view ->
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    mostrarActivityMontos(view, 2)
                }
            }

            optionalsBadge.setOnClickListenerDebounced(preventDoubleClickDelay = 500L, actionName = "OptionalsBadgeClick") { view ->
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The optionals badge opens with selector 5.
                    mostrarActivityMontos(view, 5)
                }
            }
        }

        /**
         * Hides the soft keyboard using the focused view's window token, falling back to the
         * content root when nothing has focus so a token is still available; any exception is only
         * logged.
         */
        fun hideKeyboard() {
            try {
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val currentFocus =
                    context.currentFocus ?: context.window.decorView.findViewById(android.R.id.content)
                imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            } catch (e: Exception) {
                Log.e("hideKeyboard", e.message ?: "")
            }
        }

        /**
         * Opens PopupMontos for the tapped line, identified by idrenglon, and keeps the rows and
         * the host in sync while it is open. The flag is set only after the position checks pass,
         * so a stale tap leaves it false. Once it is true, taps on every row are ignored until the
         * dismiss listener clears it, because the flag lives on the adapter rather than on the
         * holder.
         */
        private fun mostrarActivityMontos(view: View, seleccionarBoton: Int) {
            // ✅ Evitar múltiples popups simultáneos
            if (popupAbierto) {
                Log.d("PopupMontos", "Popup ya abierto - ignorando")
                return
            }

            var position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return

            val data = ventas.filter { !it.esAdicional }
            // A position past the filtered list means the data changed since the row was bound, so
            // nothing opens.
            if (position >= data.size) return

            val venta = data[position]

            popupAbierto = true

            // A new popup is built for each open; the field only keeps a reference to the current
            // one.
            menuMontos = PopupMontos(context)
            menuMontos!!.setOutsideTouchable(false)
            menuMontos!!.setButtonSelectedListener(object : PopupNumerico.ButtonSelectedListener {
                // Each keypad change rebinds all rows so subtotals and badges update while the
                // popup stays open, then tells the host with a null line.
                override fun onButtonSelected(number: Double?) {
                    // ✅ Actualizar en tiempo real sin cerrar el popup
                    notifyDataSetChanged()
                    if (ventasListener != null)
                        ventasListener!!.onChangeVentas(null)
                }

                // Accept passes the edited line to the host; delete and add-item are passed on as
                // onChangeVentas(null) and onAgregarItem.
                override fun onAceptar(venta: RengVentas) {
                    if (ventasListener != null)
                        ventasListener!!.onChangeVentas(venta)
                }

                override fun onEliminar() {
                    if (ventasListener != null)
                        ventasListener!!.onChangeVentas(null)
                }

                override fun onAgregarItem(producto: ProductoOpcional) {
                    if (ventasListener != null)
                        ventasListener!!.onAgregarItem(producto)
                }
            })

            // Dismissal, for any reason, is the only place popupAbierto is reset, which makes
            // further popups possible; the keyboard is hidden 200 ms later on the main looper
            // instead of at once.
            menuMontos!!.setOnDismissListener {
                popupAbierto = false // ✅ Liberar bandera cuando se cierra
                if (ventasListener != null)
                    ventasListener!!.onChangeVentas(null)
                Handler(Looper.getMainLooper()).postDelayed({ hideKeyboard() }, 200)
            }

            menuMontos!!.setParams(venta.idrenglon, false, seleccionarBoton)
            menuMontos!!.width = LinearLayout.LayoutParams.WRAP_CONTENT
            menuMontos!!.height = LinearLayout.LayoutParams.WRAP_CONTENT
            // With clipping disabled the popup window may extend past the screen edges when its
            // content is larger than the space available.
            menuMontos!!.isClippingEnabled = false
            menuMontos!!.animationStyle = android.R.style.Animation_Dialog

            // Shown over the activity's root view through Globales.showImmersivePopupWindow;
            // onPopup then fires with the line being edited.
            Globales.showImmersivePopupWindow(menuMontos!!, context, context.window.decorView.rootView)

            if (ventasListener != null)
                ventasListener!!.onPopup(venta)
        }


        private fun showPopupNumericoDescuento(v: View) {
            try {
                menuDescuento = PopupNumerico(context)
                menuDescuento!!.setOutsideTouchable(true)
                menuDescuento!!.setButtonSelectedListener(object :
                    PopupNumerico.ButtonSelectedListener {
                    override fun onButtonSelected(number: Double?) {
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                            ventas[position].discount = if (number != null) number else 0.0
                            ventas[position].onChangeData()
                            notifyDataSetChanged()
                        }
                        if (ventasListener != null)
                            ventasListener!!.onChangeVentas(null)
                    }

                    override fun onAceptar(venta: RengVentas) {
                        if (ventasListener != null)
                            ventasListener!!.onChangeVentas(venta)
                    }

                    override fun onEliminar() {
                        if (ventasListener != null)
                            ventasListener!!.onChangeVentas(null)
                    }

                    override fun onAgregarItem(producto: ProductoOpcional) {
                        if (ventasListener != null)
                            ventasListener!!.onAgregarItem(producto)
                    }
                })
                menuDescuento!!.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                menuDescuento!!.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                menuDescuento!!.setTitulo(R.string.sales_title_discount)
                menuDescuento!!.fraccionado = true
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && position < ventas.size)
                    menuDescuento!!.setCantidad(ventas[position].discount)
                else
                    return
                menuDescuento!!.showAsDropDown(v)
            } catch (ex: Exception){
                Log.e("POPUP", ex.message ?: "")
            }
        }


        private fun showPopupNumericoPrecio(v: View) {
            try {
                menuPrecio = PopupNumerico(context)
                menuPrecio!!.setOutsideTouchable(true)
                menuPrecio!!.setButtonSelectedListener(object :
                    PopupNumerico.ButtonSelectedListener {
                    override fun onButtonSelected(number: Double?) {
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                            ventas[position].rpreciou = if (number != null) number else 0.0
                            ventas[position].onChangeData()
                            notifyDataSetChanged()
                        }
                        if (ventasListener != null)
                            ventasListener!!.onChangeVentas(null)
                    }

                    override fun onAceptar(venta: RengVentas) {
                        if (ventasListener != null)
                            ventasListener!!.onChangeVentas(venta)
                    }

                    override fun onEliminar() {
                        if (ventasListener != null)
                            ventasListener!!.onChangeVentas(null)
                    }

                    override fun onAgregarItem(producto: ProductoOpcional) {
                        if (ventasListener != null)
                            ventasListener!!.onAgregarItem(producto)
                    }
                })
                menuPrecio!!.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                menuPrecio!!.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                menuPrecio!!.setTitulo(R.string.sales_title_price)
                menuPrecio!!.fraccionado = true
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && position < ventas.size)
                    menuPrecio!!.setCantidad(ventas[position].rpreciou)
                else
                    return
                menuPrecio!!.showAsDropDown(v)
            } catch (ex: Exception){
                Log.e("POPUP", ex.message ?: "")
            }
        }

        private fun showPopupNumerico(v: View) {
            try {
                menu = PopupNumerico(context)
                menu!!.setOutsideTouchable(true)
                menu!!.setButtonSelectedListener(object :
                    PopupNumerico.ButtonSelectedListener {
                    override fun onButtonSelected(number: Double?) {
                        val position = adapterPosition
                        if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                            ventas[position].rcantidad = if (number != null) number else 0.0
                            ventas[position].onChangeData()
                            notifyDataSetChanged()
                        }
                        if (ventasListener != null)
                            ventasListener!!.onChangeVentas(null)
                    }

                    override fun onAceptar(venta: RengVentas) {
                        if (ventasListener != null)
                            ventasListener!!.onChangeVentas(venta)
                    }

                    override fun onEliminar() {
                        if (ventasListener != null)
                            ventasListener!!.onChangeVentas(null)
                    }

                    override fun onAgregarItem(producto: ProductoOpcional) {
                        if (ventasListener != null)
                            ventasListener!!.onAgregarItem(producto)
                    }
                })
                menu!!.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                menu!!.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                menu!!.setTitulo(R.string.sales_title_quantity)
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                    menu!!.fraccionado = ventas[position].fraccionado
                    menu!!.setCantidad(ventas[position].rcantidad)
                } else
                    return
                menu!!.showAsDropDown(v)
            } catch (ex: Exception){
                Log.e("POPUP", ex.message ?: "")
            }
        }

        /**
         * Maps the adapter position to an index in the full list, which also holds additionals:
         * with ventas [A, a1, B] and position 1, data[1] is B and the result is 2. Matching uses
         * identity (===), so two lines with equal fields are not confused; it returns NO_POSITION
         * when the row is unbound or the position is past the filtered list.
         */
        private fun indiceReal(): Int {
            val pos = adapterPosition
            if (pos == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
            val data = ventas.filter { !it.esAdicional }
            if (pos >= data.size) return RecyclerView.NO_POSITION
            return ventas.indexOfFirst { it === data[pos] }
        }

        /**
         * Inflates menu_venta_item anchored at v; the choice arrives in onMenuItemClick on this
         * same holder.
         */
        fun showPopup(v: View) {
            val popup = PopupMenu(context, v)
            popup.setOnMenuItemClickListener(this)
            popup.inflate(R.menu.menu_venta_item)
            popup.show()
        }

        /**
         * Each editing choice starts an editor activity with the current value, the line's
         * idrenglon and a title, using its own request code: quantity 4, price 5, discount percent
         * 6, discount value 7 and comment 8. The host's result handling must use the same codes.
         * Known ids return true even when the position is stale, other ids return false, and item
         * must not be null.
         */
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            var intent: Intent
            when (item!!.itemId) {
                R.id.cantidad -> {
                    val position = indiceReal()
                    if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                        intent = Intent(context, EditorCantidadesActivity::class.java)
                        intent.putExtra("quantity", ventas[position].rcantidad)
                        intent.putExtra("id", ventas[position].idrenglon)
                        intent.putExtra(
                            "title",
                            context.resources.getString(R.string.sales_item_quantity)
                        )
                        context.startActivityForResult(intent, 4, Bundle.EMPTY)
                    } else
                        return true
                    return true
                }

                R.id.descuentoPorcentual -> {
                    val position = indiceReal()
                    if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                        intent = Intent(context, EditorCantidadesActivity::class.java)
                        intent.putExtra("quantity", ventas[position].discount)
                        intent.putExtra("id", ventas[position].idrenglon)
                        intent.putExtra(
                            "title",
                            context.resources.getString(R.string.sales_item_discount_percent)
                        )
                        context.startActivityForResult(intent, 6, Bundle.EMPTY)
                    } else
                        return true
                    return true
                }
                R.id.descuentoValor -> {
                    intent = Intent(context, EditorCantidadesActivity::class.java)
                    val position = indiceReal()
                    if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                        // Converts the stored percentage into an amount per unit: discount 10 with
                        // rpreciou 250 gives 10 / 100 * 250 = 25.
                        intent.putExtra(
                            "quantity",
                            ventas[position].discount / 100 * ventas[position].rpreciou
                        )
                        intent.putExtra("id", ventas[position].idrenglon)
                        intent.putExtra(
                            "title",
                            context.resources.getString(R.string.sales_item_discount_value)
                        )
                        context.startActivityForResult(intent, 7, Bundle.EMPTY)
                    } else
                        return true
                    return true
                }
                R.id.precio -> {
                    val position = indiceReal()
                    if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                        intent = Intent(context, EditorCantidadesActivity::class.java)
                        intent.putExtra("quantity", ventas[position].rpreciou)
                        intent.putExtra("id", ventas[position].idrenglon)
                        intent.putExtra(
                            "title",
                            context.resources.getString(R.string.sales_item_price)
                        )
                        context.startActivityForResult(intent, 5, Bundle.EMPTY)
                    } else
                        return true
                    return true
                }
                R.id.comentario -> {
                    val position = indiceReal()
                    if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                        intent = Intent(context, EditorComentarioActivity::class.java)
                        intent.putExtra("comment", ventas[position].comentario)
                        intent.putExtra("id", ventas[position].idrenglon)
                        intent.putExtra(
                            "title",
                            context.resources.getString(R.string.sales_item_comment)
                        )
                        context.startActivityForResult(intent, 8, Bundle.EMPTY)
                    } else
                        return true
                    return true
                }
                // Removes at the real index in the full list, so ventas must be a mutable list and
                // the context must be a VentasTabletActivity, or the cast throws; that activity
                // then recomputes promotions and totals.
                R.id.eliminar -> {
                    val position = indiceReal()
                    if (position != RecyclerView.NO_POSITION && position < ventas.size) {
                        (ventas as MutableList).removeAt(position)
                        var ventas = context as com.rallenix.posberry.ventastablet.VentasTabletActivity
                        ventas.actualizarPromocionesYTotales()
                    }

                    return true
                }
            }

            return false
        }
    }

    /**
     * Customer VAT condition, compared case-insensitively with responsable_inscripto in
     * onBindViewHolder to decide whether amounts shown include taxes; it stays empty until
     * setClienteCondicionIva is called.
     */
    private var clienteCondicionIva : String = ""

    /**
     * Full list of lines, additionals included, in the order given to setVentas; every row
     * position is derived by filtering it.
     */
    private var ventas: List<RengVentas> = ArrayList<RengVentas>()
    /**
     * Multiplier read from the font_scale preference, which is stored as a string; a missing or
     * unparsable value falls back to 1.0, so "1.2" gives 1.2f and "abc" gives 1f.
     */
    private var cachedFontScale: Float = 1f

    /**
     * Reads the preference once at construction; refreshFontScale reads it again after the setting
     * changes.
     */
    init {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        cachedFontScale = prefs.getString("font_scale", "1.0")?.toFloatOrNull() ?: 1.0f

    }

    private var localPOS = LocalPOS.getLocalPOS()
    var popupPoint: View? = null
    private var ventasListener: VentasListener?= null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var menu: PopupNumerico? = null
    private var menuDescuento: PopupNumerico? = null
    private var menuPrecio: PopupNumerico? = null
    /**
     * Only the popup opened by mostrarActivityMontos is kept here; the popup for additionals in
     * onBindViewHolder is held in a local variable.
     */
    private var menuMontos: PopupMontos? = null

    // Controla si hay un popup abierto
    private var popupAbierto = false

    fun setVentasListener(ventasListener: VentasListener) {
        this.ventasListener = ventasListener
    }

    /**
     * Rebinds all rows because this condition decides whether promotion and discount amounts are
     * shown with taxes.
     */
    fun setClienteCondicionIva(condicionIva: String) {
        clienteCondicionIva = condicionIva
        notifyDataSetChanged()
    }

    /**
     * Keeps the caller's list itself, not a copy, so removeAt and the delete menu change that same
     * list; both cast it to MutableList, so removal fails on a read-only list.
     */
    internal fun setVentas(ventas: List<RengVentas>) {
        this.ventas = ventas
        notifyDataSetChanged()
    }

    /**
     * Scales a TextView from its layout size without compounding over rebinds. On the first call
     * it stores the layout size in sp under tag_original_text_size: textSize in px divided by
     * scaledDensity, e.g. 42 px / 3.0 = 14 sp. Every later scale is applied to that base, so 14 sp
     * at 1.2 stays 16.8 sp on each bind, and tag_last_font_scale skips the resize when the scale
     * is unchanged.
     */
    private fun applyFontScale(textView: TextView) {
        val prevScale = textView.getTag(R.id.tag_last_font_scale) as? Float
        val original = textView.getTag(R.id.tag_original_text_size) as? Float

        if (prevScale != cachedFontScale) {
            val originalSize = original ?: run {
                val current = textView.textSize
                val density = textView.context.resources.displayMetrics.scaledDensity
                val base = current / density
                textView.setTag(R.id.tag_original_text_size, base)
                base
            }

            textView.setTag(R.id.tag_last_font_scale, cachedFontScale)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalSize * cachedFontScale)
        }
    }


    /**
     * Takes an index into the full list, as onEliminarItem supplies, not an adapter position; an
     * out-of-range index or a non-mutable list is logged through Globales.logException instead of
     * being thrown.
     */
    fun removeAt(position: Int) {
        try {
            (ventas as MutableList).removeAt(position)
            notifyDataSetChanged()
        } catch (ex: Exception) {
            Globales.logException("RENGLON", ex)
        }
    }

    /**
     * All rows use the multiline layout; there is a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VentasViewHolder {
        val itemView: View = inflater.inflate(
            R.layout.recyclerview_venta_item_registradora_multiline,
            parent,
            false
        )
        return VentasViewHolder(itemView)
    }

    /**
     * position indexes the non-additional lines, matching getItemCount. The +/- and delete
     * listeners are set again on every bind and capture ventaActual, so they act on the line bound
     * here, not on a position.
     */
    override fun onBindViewHolder(holder: VentasViewHolder, position: Int) {
        // Filtrar adicionales antes de mostrar en la lista
        val ventasFiltradas = ventas.filter { !it.esAdicional }
        var ventaActual = ventasFiltradas[position]
        
        // Falls back to "$" when LocalPOS has no currency symbol.
        var simboloMoneda = LocalPOS.getLocalPOS().ssimbolomoneda
        if (simboloMoneda == null)
            simboloMoneda = "$"

        // Font scale is applied on every bind before the text is set, so recycled rows pick up a
        // changed scale.
        holder.codigoItemView?.let { applyFontScale(it) }
        applyFontScale(holder.nombreItemView)
        applyFontScale(holder.cantidadItemView)
        applyFontScale(holder.precioItemView)
        holder.descuentoItemView?.let { applyFontScale(it) }
        applyFontScale(holder.subtotalItemView)
        applyFontScale(holder.promotionText)
        applyFontScale(holder.promotionAmount)
        applyFontScale(holder.discountText)
        applyFontScale(holder.discountAmount)
        applyFontScale(holder.optionalsText)

        holder.codigoItemView?.text = ventaActual.scodproducto
        var nombre = ventaActual.snombre

        // A non-empty comment is added in parentheses, so a line named "Cafe" with comment "doble"
        // shows "Cafe (doble)".
        if(ventaActual.comentario != ""){
            nombre = "$nombre (${ventaActual.comentario})"
        }
        holder.nombreItemView.text = nombre

        // Only active optionals are listed. A quantity of exactly 1.0 shows just the name; other
        // quantities use decimal formatting when besfraccionable and are truncated to an integer
        // otherwise, so 2.0 of Queso shows "2 x Queso".
        val opcionalesActivos = ventaActual.opcionales.filter { it.activo }
        if (opcionalesActivos.isNotEmpty()) {
            holder.optionalsBadge.visibility = View.VISIBLE
            val texto = "Opcionales: " + opcionalesActivos.joinToString(", ") { op ->
                if (op.rcantidad == 1.0) op.snombre else {
                    val cant = if (op.besfraccionable) Globales.formatearDecimales(op.rcantidad) else op.rcantidad.toInt().toString()
                    "$cant x ${op.snombre}"
                }
            }
            holder.optionalsText.text = texto
        } else {
            holder.optionalsBadge.visibility = View.GONE
        }

        // Additionals are taken from the full list by matching idRenglonPadre to this line's
        // idrenglon; a fresh layout manager and child adapter are built on each bind, from a copy
        // of that list.
        val adicionales = ventas.filter { it.esAdicional && it.idRenglonPadre == ventaActual.idrenglon }
        if (adicionales.isNotEmpty()) {
            holder.rvAdicionales.visibility = View.VISIBLE
            holder.rvAdicionales.layoutManager = LinearLayoutManager(context)
            // Changes in the child list rebind all rows and call onVentaChanged. Tapping an
            // additional opens PopupMontos on the parent line with selector 6, using the same
            // callbacks as mostrarActivityMontos, but this popup is kept in a local and never sets
            // popupAbierto.
            holder.rvAdicionales.adapter = AdicionalesRenglonesAdapter(
                context,
                adicionales.toMutableList(),
                onAdicionalChanged = {
                    notifyDataSetChanged()
                    ventasListener?.onVentaChanged()
                },
                onAdicionalClick = {
                    // Abrir PopupMontos sobre el renglón
                    val menuMontos = PopupMontos(context)
                    menuMontos.setOutsideTouchable(false)
                    menuMontos.setButtonSelectedListener(object : PopupNumerico.ButtonSelectedListener {
                        override fun onButtonSelected(number: Double?) {
                            // Actualizar en tiempo real sin cerrar el popup
                            notifyDataSetChanged()
                            ventasListener?.onChangeVentas(null)
                        }

                        override fun onAceptar(venta: RengVentas) {
                            ventasListener?.onChangeVentas(venta)
                        }

                        override fun onEliminar() {
                            ventasListener?.onChangeVentas(null)
                        }

                        override fun onAgregarItem(producto: ProductoOpcional) {
                            ventasListener?.onAgregarItem(producto)
                        }
                    })

                    menuMontos.setOnDismissListener {
                        // On dismiss the host gets a null line, and the keyboard is hidden 200 ms
                        // later through this row's holder.
                        ventasListener?.onChangeVentas(null)
                        Handler(Looper.getMainLooper()).postDelayed({ holder.hideKeyboard() }, 200)
                    }

                    menuMontos.setParams(ventaActual.idrenglon, false, 6)
                    menuMontos.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    menuMontos.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    menuMontos.isClippingEnabled = false
                    menuMontos.animationStyle = android.R.style.Animation_Dialog

                    Globales.showImmersivePopupWindow(menuMontos, context, context.window.decorView.rootView)
                    
                    // También notificar al listener
                    ventasListener?.onPopup(ventaActual)
                }
            )
        } else {
            holder.rvAdicionales.visibility = View.GONE
        }

        // Mostrar cantidad con decimales si es fraccionado, o entero si no lo es
        val cantidadMostrada = if (ventaActual.fraccionado)
            Globales.formatearDecimales(ventaActual.rcantidad)
        else
            String.format("%d", ventaActual.rcantidad.toInt())
        holder.cantidadItemView.text = cantidadMostrada
        holder.precioItemView.text = "x $simboloMoneda${Globales.formatearDecimales(ventaActual.rpreciou)}"
        holder.descuentoItemView?.text = Globales.formatearDecimales(ventaActual.discount)
        // The discount text is hidden only when discount is exactly 0.0.
        holder.descuentoItemView?.visibility = if(ventaActual.discount == 0.0) View.GONE else View.VISIBLE
        // Subtotal is price × quantity × multiplicador, with no discount or promotion taken off:
        // 250 × 2 × 1 gives 500.
        holder.subtotalItemView.text =
            simboloMoneda + Globales.formatearDecimales(ventaActual.rpreciou * ventaActual.rcantidad * ventaActual.multiplicador)

        //Verifica si mostrar el neto
        val mostrarTextoNeto: Boolean = !(
                (LocalPOS.getLocalPOS().condicionIVA.equals(
                    responsable_inscripto,
                    ignoreCase = true
                ) && clienteCondicionIva.equals(
                    responsable_inscripto,
                    ignoreCase = true
                )) || LocalPOS.getLocalPOS().usarPrecioNeto
                )

        // Mostrar promoción si existe
        val promcionNombre = ventaActual.descpromocion ?: ""
        // mostrarTextoNeto is false when both the store and the customer are
        // responsable_inscripto, or when LocalPOS.usarPrecioNeto is set; otherwise it is true. The
        // badge needs a positive rpromociones and a non-empty name. If mostrarTextoNeto holds and
        // the promotion neither includes taxes nor applies on the price, the amount is grossed up
        // by VAT plus DGR: 100 with rporciva 21 and rporcdgr 3 shows 100 × 1.24 = 124.
        if (ventaActual.rpromociones > 0 && promcionNombre != null && promcionNombre.isNotEmpty()) {
            holder.promotionBadge.visibility = View.VISIBLE

            // Mostrar el nombre de la promoción
            holder.promotionText.text = promcionNombre

            // Mostrar el monto del descuento de la promoción
            val montoDescuentoPromocion = if (mostrarTextoNeto && !ventaActual.bpromocionconimpuestos && !ventaActual.promocionaplicasobreelprecio) {
                // Precio con IVA + DGR (descuento con impuestos incluidos)
                ventaActual.rpromociones * (1 + (ventaActual.rporciva + ventaActual.rporcdgr) / 100)
            } else {
                // Mostrar solo el descuento base o sin impuestos
                ventaActual.rpromociones
            }

            holder.promotionAmount.text =
                "(-$simboloMoneda${Globales.formatearDecimales(montoDescuentoPromocion)})"
        } else {
            holder.promotionBadge.visibility = View.GONE
        }

        // Mostrar descuento si existe
        if (ventaActual.discount > 0) {
            // The label shows the percentage held in discount, while the amount comes from
            // rdescuentos, grossed up by the same VAT plus DGR factor whenever mostrarTextoNeto
            // holds; no promotion flags are checked here.
            holder.discountBadge.visibility = View.VISIBLE

            // Mostrar el porcentaje de descuento
            holder.discountText.text =
                "Descuento ${Globales.formatearDecimales(ventaActual.discount)}%"

            // Mostrar el monto del descuento con formato consistente
            val montoDescuento = if (mostrarTextoNeto) {
                // Precio con IVA + DGR (descuento con impuestos incluidos)
                ventaActual.rdescuentos * (1 + (ventaActual.rporciva + ventaActual.rporcdgr) / 100)
            } else {
                ventaActual.rdescuentos
            }

            holder.discountAmount.text =
                "(-$simboloMoneda${Globales.formatearDecimales(montoDescuento)})"
        } else {
            holder.discountBadge.visibility = View.GONE
        }

        // Listeners con debounce
        holder.decreaseButton.setOnClickListenerDebounced(
            preventDoubleClickDelay = 200L,
            actionName = "DecreaseButton"
        ) {
            // Usar la cantidad real del objeto ventaActual
            if (ventaActual.rcantidad > 1.0) {
                // Decreasing only happens above 1.0, so a line at 1.0 or less is left unchanged;
                // the host is told so it can recompute totals.
                ventaActual.decCantidad()
                ventasListener?.onVentaChanged()
            }
        }

        // No upper bound is checked here; incCantidad changes the bound line object, and
        // onVentaChanged tells the host.
        holder.increaseButton.setOnClickListenerDebounced(
            preventDoubleClickDelay = 200L,
            actionName = "IncreaseButton"
        ) {
            // Usar la cantidad real del objeto ventaActual
            ventaActual.incCantidad()
            ventasListener?.onVentaChanged()
        }

        holder.deleteButton.setOnClickListenerDebounced(
            preventDoubleClickDelay = 500L,
            actionName = "DeleteButton"
        ) {
            // Buscar el índice real en la lista completa antes de eliminar
            val realIndex = ventas.indexOf(ventaActual)
            // The index in the full list, additionals included, comes from indexOf and so follows
            // RengVentas equality; a line no longer in the list gives -1 and is ignored, and the
            // host performs the removal.
            if (realIndex != -1) {
                ventasListener?.onEliminarItem(realIndex)
            }
        }
    }

    /**
     * Reads font_scale again and rebinds every row; applyFontScale then resizes each view from its
     * stored base size.
     */
    fun refreshFontScale() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        cachedFontScale = prefs.getString("font_scale", "1.0")?.toFloatOrNull() ?: 1.0f
        notifyDataSetChanged()
    }
    /**
     * Counts only non-additional lines, which must match the filter used in onBindViewHolder and
     * the click handlers, or positions would run past the filtered list.
     */
    override fun getItemCount(): Int {
        // Retornar solo la cantidad de items no adicionales
        return ventas.count { !it.esAdicional }
    }
}
