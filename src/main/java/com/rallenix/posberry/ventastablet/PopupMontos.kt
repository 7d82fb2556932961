/*
 * Edits one sale line of the current order in a popup: a keypad changes its quantity, unit price,
 * percent or fixed discount or subtotal, and further tabs choose option groups, add-on products
 * that become child lines, and a free comment. The caller registers a listener first and then
 * calls setParams, which stores the line id and flags and runs onCreate to find the line in the
 * VentaViewModel, build the views and choose the starting tab. Each keypad tap edits the display
 * text through insertarNumero, and actualizarValor writes the parsed value into the line according
 * to buttonSeleccionado before setButtons refreshes the labels and notifies the listener.
 * Accepting checks required option groups, copies the selected options and add-ons into the line
 * and the order, and hands the line to onAceptar. Every dismiss passes through intentarCerrar,
 * which can hold a newly added product open while its required groups are incomplete.
 */
package com.rallenix.posberry.ventastablet

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.ComentariosDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.PedidositemsDao
import com.rallenix.posberry.databinding.ContentPopupMontosMd3Binding
import com.rallenix.posberry.kiosco.KioscoOpcionalesFlatAdapter
import com.rallenix.posberry.kiosco.OpcionalesHelper
import com.rallenix.posberry.ventas.GrupoOpcional
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import java.text.DecimalFormatSymbols
import java.util.UUID
import kotlin.math.truncate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The host Activity must also be a LifecycleOwner, because lifecycleScope casts it to one for the
 * database coroutines. The popup edits the RengVentas object held in ventaViewModel.renglones in
 * place, so the order's line already holds each keypad change before accept.
 */
class PopupMontos(val context: Activity) :
    PopupWindow(context) {
    /**
     * Listener para obtener el resultado del popup
     */
    private var buttonSelectedListener: PopupNumerico.ButtonSelectedListener? = null

    /**
     * Call this before setParams: onCreate passes the listener to the add-ons adapter with !!, so
     * a missing listener throws there. The same listener later gets onButtonSelected(0.0) from
     * setButtons after each value change, onAceptar on accept, and onEliminar when a new product
     * is cancelled.
     */
    fun setButtonSelectedListener(buttonSelectedListener: PopupNumerico.ButtonSelectedListener) {
        // Only stored here; nothing reaches an adapter until onCreate runs.
        this.buttonSelectedListener = buttonSelectedListener
    }

    /**
     * ID del renglón que se está editando
     */
    private lateinit var id: String

    /**
     * Indica si es un producto nuevo (recién agregado al carrito) o uno existente
     */
    private var isNew: Boolean = false

    /**
     * Indica si es un producto que acaba de ser seleccionado desde la lista de productos
     * (no editado desde el carrito)
     */
    private var esProductoNuevo: Boolean = false

    /**
     * Configura los parámetros iniciales
     */
    fun setParams(id: String, isNew: Boolean, buttonSeleccionado: Int, esProductoNuevo: Boolean = false) {
        // Must equal the idrenglon of a line already in ventaViewModel.renglones; onCreate finds
        // it with !! and throws when none matches.
        this.id = id
        // When true, onCreate hides the quantity and discount buttons and never shows subtotal,
        // leaving price (when allowed) and the list tabs.
        this.isNew = isNew
        // The starting mode; onCreate can still redirect it, to quantity for a non-fractional line
        // asked to open on subtotal, or to the options or add-ons tab.
        this.buttonSeleccionado = buttonSeleccionado
        // Only with this flag does intentarCerrar guard closing against incomplete required
        // options; lines edited from the cart close freely.
        this.esProductoNuevo = esProductoNuevo
        // Each call builds a fresh binding, adapters and listeners, so calling setParams again
        // rebuilds the popup for the given line.
        onCreate()
    }

    /**
     * Binding para el popup
     */
    internal lateinit var binding: ContentPopupMontosMd3Binding

    /**
     * Referencias a vistas
     */
    private lateinit var descripcionEditText: EditText

    /**
     * TextView con el nombre del producto
     */
    private lateinit var nombreTextView: TextView
    /**
     * Only assigned for product types "U" and "S", and only read under the same condition on
     * accept, where an empty description falls back to it.
     */
    private lateinit var nombreOriginal: String
    /**
     * Lists the option groups; onCreate gives it only a layout manager and dividers, no adapter.
     */
    internal  lateinit var rvProductos: RecyclerView
    /**
     * Lists add-on products with their quantities, backed by dropdownAdapterAdicionales.
     */
    private lateinit var rvAdicionales: RecyclerView

    /**
     * Adapters para opcionales y adicionales
     */
    private var dropdownAdapter: PopupOpcionalesAdapter? = null
    /**
     * Its productos list is read back on accept by actualizarAdicionalesDelRenglon, which turns
     * each quantity into a created, updated or removed child line.
     */
    private var dropdownAdapterAdicionales: PopupAdicionalesAdapter? = null

    /**
     * Adapter para grupos de opcionales
     */
    internal var gruposOpcionalesAdapter: KioscoOpcionalesFlatAdapter? = null

    /**
     * Lista de grupos de opcionales actuales
     */
    internal var gruposOpcionales: List<GrupoOpcional> = emptyList()

    /**
     * Flag para saber si el usuario aceptó explícitamente (con el botón aceptar)
     * o si simplemente cerró el popup
     */
    private var aceptoExplicitamente = false

    /**
     * Flag para saber si el usuario canceló explícitamente
     */
    private var canceloExplicitamente = false

    /**
     * Renglón de ventas
     */
    internal  lateinit var item: RengVentas
    /**
     * Used by eliminarRenglonYCerrar to delete the product from the table order or the delivery
     * order in the database.
     */
    internal lateinit var pedidositemsDao: PedidositemsDao
    /**
     * Shared order state: the lines, the product, family and extended-product catalogs, the price
     * list number and the line counter all come from here.
     */
    internal lateinit var ventaViewModel: VentaViewModel

    /**
     * Selectores de botones
     */
    internal var buttonSeleccionado: Int = -1  // Inicialmente ningún botón seleccionado

    /**
     * Para filtrar el primer ingreso del texto
     */
    private var primerIngreso = true

    /**
     * Local POS
     */
    private var localPOS: LocalPOS = LocalPOS.getLocalPOS()

    /**
     * Variable to hold the numeric separator
     */
    private var separatorChar: Char = '.'


    /**
     * Evaluated on each access; a host that is not a LifecycleOwner throws ClassCastException
     * here. Coroutines launched on it are cancelled with the Activity's lifecycle, not when the
     * popup closes.
     */
    internal val lifecycleScope: LifecycleCoroutineScope
        get() = (context as LifecycleOwner).lifecycleScope

    /**
     * The steps run in a fixed order: the line lookup must come before anything that reads item,
     * the add-ons adapter needs the listener already set, and the tab choice near the end must
     * precede setButtons and pintarBotones so the first paint matches it.
     */
    fun onCreate() {
        // Cambio el separador
        separatorChar = DecimalFormatSymbols.getInstance().decimalSeparator

        // Inflo el popup
        binding = ContentPopupMontosMd3Binding.inflate(LayoutInflater.from(context))
        // The content is set again with the same root after all listeners are wired.
        setContentView(binding.root)

        // The editable description starts hidden and is shown only for product types "U" and "S".
        descripcionEditText = binding.editConcepto
        descripcionEditText.visibility = View.GONE
        nombreTextView = binding.textViewNombre
        
        // Configurar colores dinámicos basados en el color del theme principal
        val primaryColor = Globales.getPrimaryColor(context)
        // The name, the description and the accept icon use a text color chosen to contrast with
        // the theme's primary color.
        val textColorForPrimary = Globales.getContrastTextColor(primaryColor)

        // Aplicar color de texto al nombre del producto
        binding.textViewNombre.setTextColor(textColorForPrimary)

        // Aplicar color de texto al campo de edición
        binding.editConcepto.setTextColor(textColorForPrimary)

        // Aplicar color al botón eliminar (rojo)
        val deleteButtonColor = ContextCompat.getColor(context, R.color.MaterialRed)
        // The delete icon is tinted red whatever the theme.
        binding.buttonEliminar.iconTint = ColorStateList.valueOf(deleteButtonColor)

        // Aplicar color al botón aceptar (color de texto en contraste con el primario)
        binding.buttonAceptar.iconTint = ColorStateList.valueOf(textColorForPrimary)

        // Fondo semitransparente para los botones eliminar y aceptar
        val buttonBackgroundColor1 = Color.argb(30, 255, 82, 82)
        // Both backgrounds use alpha 30 out of 255, reddish for delete and white for accept, so
        // the header color shows through.
        val buttonBackgroundColor2 = Color.argb(30, 255, 255, 255)

        binding.buttonEliminar.setBackgroundColor(buttonBackgroundColor1)
        binding.buttonAceptar.setBackgroundColor(buttonBackgroundColor2)

        // Acceso a la base de datos
        val db = POSBerryRoomDatabase.getDatabase(context)
        // getDatabase can return null; the !! makes onCreate throw in that case.
        pedidositemsDao = db!!.pedidositemsDao()

        // Busco el renglón de ventas
        ventaViewModel = VentaViewModel.getVentaViewModel(null)
        // item is the element stored in the list itself, so every later edit changes the order
        // directly.
        item = ventaViewModel.renglones.firstOrNull { it.idrenglon == id }!!

        // Para productos compuestos y servicios se permite editar la descripción
        if (item.stipoproducto == "U" || item.stipoproducto == "S") {
            // For these types the fixed name view is replaced by an editable field holding the
            // current name.
            nombreTextView.visibility = View.GONE
            descripcionEditText.visibility = View.VISIBLE
            descripcionEditText.setText(item.snombre)
            // Kept so that accepting with an empty description restores this name.
            nombreOriginal = item.snombre
        }

        // Non-fractional lines never show the subtotal button (it is hidden further down), so a
        // request to open on subtotal falls back to quantity.
        if (!item.fraccionado && buttonSeleccionado == BUTTON_SUBTOTAL) {
            buttonSeleccionado = BUTTON_CANTIDAD
        }

        // Seteo el nombre del renglón
        binding.textViewNombre.text = item.snombre
        Log.d("MONTOS", item.snombre)

        // Configuro el RecyclerView de opcionales
        rvProductos = binding.rvOpcionales
        // A fixed size lets the RecyclerView skip relayout of itself when the adapter contents
        // change.
        rvProductos.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvProductos.layoutManager = layoutManager
        // A vertical list with dividers; the add-ons list below gets the same set-up.
        rvProductos.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Cargo los grupos de opcionales si los tiene
        cargarOpcionalesAsync(item)

        // Configuro el RecyclerView de adicionales
        rvAdicionales = binding.rvAdicionales
        rvAdicionales.setHasFixedSize(true)
        val layoutManagerAdicionales = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvAdicionales.layoutManager = layoutManagerAdicionales
        rvAdicionales.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Cargo los adicionales si los tiene
        val adicionales = cargarAdicionalesDisponibles(item)
        // The add-ons are computed synchronously from the in-memory catalogs, unlike the options,
        // which load on IO, so their count is known right away for the tab decision further down.
        dropdownAdapterAdicionales = PopupAdicionalesAdapter()
        dropdownAdapterAdicionales?.productos = adicionales
        // Notifying before the adapter is attached has no visible effect; attaching it two lines
        // later displays the list.
        dropdownAdapterAdicionales?.notifyDataSetChanged()
        rvAdicionales.adapter = dropdownAdapterAdicionales
        // The !! here is why setButtonSelectedListener must be called before setParams.
        dropdownAdapterAdicionales?.setButtonSelectedListener(buttonSelectedListener!!)

        // Verifico si puedo modificar el precio unitario y la cantidad
        binding.buttonPrecio.visibility = View.GONE
        // Price and subtotal start hidden and are revealed by the permission check below; each
        // later check can only hide them again.
        binding.buttonSubtotal.visibility = View.GONE
        // Type "U" always qualifies for price editing even without the permission; subtotal also
        // needs an existing line.
        if (LocalPOS.getLocalPOS().puedeEditarPrecioUnitario || item.stipoproducto == "U") {
            binding.buttonPrecio.visibility = View.VISIBLE
            if (!isNew) binding.buttonSubtotal.visibility = View.VISIBLE
        }
        // Preventa mode hides price and subtotal whatever the earlier check decided; a "U" line
        // that is fractional and not new still ends with both hidden.
        if (binding.buttonPrecio.visibility == View.VISIBLE) {
            binding.buttonPrecio.visibility =
                if (LocalPOS.getLocalPOS().modoPreventa) View.GONE else View.VISIBLE
        }
        if (binding.buttonSubtotal.visibility == View.VISIBLE) {
            binding.buttonSubtotal.visibility =
                if (LocalPOS.getLocalPOS().modoPreventa) View.GONE else View.VISIBLE
        }
        // Non-fractional quantities are whole units, so editing by subtotal is not offered for
        // them.
        if (!item.fraccionado) binding.buttonSubtotal.visibility = View.GONE
        // A newly added line offers no quantity or discount editing, only price when permitted and
        // the list tabs.
        if (isNew) {
            binding.buttonCantidad.visibility = View.GONE
            binding.buttonDescuentoFijo.visibility = View.GONE
            binding.buttonDescuentoPorcentual.visibility = View.GONE
        }

        // Discounts are never offered in preventa mode.
        if (LocalPOS.getLocalPOS().modoPreventa) {
            binding.buttonDescuentoFijo.visibility = View.GONE
            binding.buttonDescuentoPorcentual.visibility = View.GONE
        }

        // Loads the display with the current value of the chosen field. Other values, such as
        // fixed discount, the list tabs or -1, leave the display text as the layout inflated it.
        when (buttonSeleccionado) {
            // Non-fractional quantities show without decimals: 3.0 shows as "3".
            BUTTON_CANTIDAD ->
                if (item.fraccionado) binding.textViewImporteRecibido.text =
                    Globales.formatearDecimalesSinCeroFinal(item.rcantidad)
                else binding.textViewImporteRecibido.text = String.format("%d", item.rcantidad.toInt())

            BUTTON_PRECIO -> binding.textViewImporteRecibido.text =
                Globales.formatearDecimalesSinCeroFinal(item.rpreciou)

            // The percentage is shown as stored, so a 15 percent discount shows 15.
            BUTTON_DESCUENTO_PORCENTUAL -> binding.textViewImporteRecibido.text =
                Globales.formatearDecimalesSinCeroFinal(item.discount)

            // Subtotal is not stored; it is quantity times unit price, e.g. 2 × 12.5 gives 25.
            BUTTON_SUBTOTAL -> binding.textViewImporteRecibido.text =
                Globales.formatearDecimalesSinCeroFinal(item.rcantidad * item.rpreciou)
        }

        // Funciones para los botones
        binding.button1.setOnClickListener {
            // Each digit key appends to the display text and then writes the parsed value into the
            // line at once, so the order changes on every keystroke.
            insertarNumero("1")
            actualizarValor()
        }
        binding.button2.setOnClickListener {
            insertarNumero("2")
            actualizarValor()
        }
        binding.button3.setOnClickListener {
            insertarNumero("3")
            actualizarValor()
        }
        binding.button4.setOnClickListener {
            insertarNumero("4")
            actualizarValor()
        }
        binding.button5.setOnClickListener {
            insertarNumero("5")
            actualizarValor()
        }
        binding.button6.setOnClickListener {
            insertarNumero("6")
            actualizarValor()
        }
        binding.button7.setOnClickListener {
            insertarNumero("7")
            actualizarValor()
        }
        binding.button8.setOnClickListener {
            insertarNumero("8")
            actualizarValor()
        }
        binding.button9.setOnClickListener {
            insertarNumero("9")
            actualizarValor()
        }
        binding.button0.setOnClickListener {
            val valorActual = binding.textViewImporteRecibido.text.toString()
            // On a fresh entry or an empty display, 0 starts a decimal: the display becomes "0"
            // plus the separator, so pressing 0 then 5 gives 0.5 where the separator is a dot.
            if (primerIngreso || valorActual.isEmpty()) {
                insertarNumero("0" + separatorChar)
            } else {
                insertarNumero("0")
            }
            actualizarValor()
        }
        // The key shows the locale's decimal separator, the same separatorChar used when building
        // and parsing the display.
        binding.buttonPunto.text = separatorChar.toString()
        // buttonMenos and buttonMas are nullable bindings, present only in some layout variants,
        // hence the safe calls.
        binding.buttonMenos?.setOnClickListener {
            // In quantity mode these keys do nothing without puedeEditarCantidad; in every other
            // mode they always act.
            if (buttonSeleccionado != BUTTON_CANTIDAD || LocalPOS.getLocalPOS().puedeEditarCantidad) {
                var valor = Globales.GetDecimalStringAnyLocaleAsDouble(binding.textViewImporteRecibido.text.toString()).toDouble()
                --valor
                // Decrement stops at zero: 0.5 becomes -0.5 and is clamped to 0.
                if (valor < 0) valor = 0.0
                binding.textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(valor)
                actualizarValor()
            }
        }
        binding.buttonMas?.setOnClickListener {
            if (buttonSeleccionado != BUTTON_CANTIDAD || LocalPOS.getLocalPOS().puedeEditarCantidad) {
                var valor = Globales.GetDecimalStringAnyLocaleAsDouble(binding.textViewImporteRecibido.text.toString()).toDouble()
                ++valor
                // Increment is capped at 999999999, the same ceiling insertarNumero applies to
                // typed values.
                if (valor > 999999999) valor = 999999999.0
                binding.textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(valor)
                actualizarValor()
            }
        }
        binding.buttonPunto.setOnClickListener {
            val valorActual = binding.textViewImporteRecibido.text.toString()
            // At the start of an entry the separator replaces the old value with "0" plus the
            // separator.
            if (primerIngreso) {
                insertarNumero("0" + separatorChar)
            } else {
                // A second separator is ignored, yet actualizarValor still runs with the unchanged
                // text.
                if (valorActual.indexOf(separatorChar) == -1) {
                    if (valorActual.isEmpty()) {
                        // An empty display becomes "0" plus the separator, and the early return
                        // skips actualizarValor for this keypress.
                        binding.textViewImporteRecibido.text = "0" + separatorChar
                        return@setOnClickListener
                    }
                    insertarNumero(separatorChar.toString())
                }
            }
            actualizarValor()
        }
        binding.buttonBorrar.setOnClickListener {
            var valorActual = binding.textViewImporteRecibido.text.toString()
            // Backspace ends the fresh-entry state, so the next digit appends to the shortened
            // text instead of replacing it: "123" becomes "12", and a following 4 gives "124".
            if (primerIngreso) primerIngreso = false
            if (valorActual.isNotEmpty()) {
                valorActual = valorActual.substring(0, valorActual.length - 1)
                binding.textViewImporteRecibido.text = valorActual
            }
            // Also runs when the display was already empty.
            actualizarValor()
        }

        // Funciones para selector de funcion
        binding.buttonCantidad.setOnClickListener {
            // Switching mode reloads the display from the line and sets primerIngreso, so the
            // first digit typed replaces the shown value instead of appending to it.
            buttonSeleccionado = BUTTON_CANTIDAD
            if (item.fraccionado) binding.textViewImporteRecibido.text =
                Globales.formatearDecimalesSinCeroFinal(item.rcantidad)
            else binding.textViewImporteRecibido.text = String.format("%d", item.rcantidad.toInt())
            primerIngreso = true
            // Restyles the buttons; every value mode shares the numeric keypad panel.
            pintarBotones()
        }
        binding.buttonPrecio.setOnClickListener {
            buttonSeleccionado = BUTTON_PRECIO
            binding.textViewImporteRecibido.text =
                Globales.formatearDecimalesSinCeroFinal(item.rpreciou)
            primerIngreso = true
            pintarBotones()
        }
        binding.buttonDescuentoPorcentual.setOnClickListener {
            buttonSeleccionado = BUTTON_DESCUENTO_PORCENTUAL
            binding.textViewImporteRecibido.text =
                Globales.formatearDecimalesSinCeroFinal(item.discount)
            primerIngreso = true
            pintarBotones()
        }
        binding.buttonDescuentoFijo.setOnClickListener {
            buttonSeleccionado = BUTTON_DESCUENTO_FIJO
            // The fixed discount shown is derived from the stored percentage: 10 percent on 2 × 50
            // gives 0.1 × 100 = 10.
            val dto = (item.discount / 100)
            binding.textViewImporteRecibido.text =
                Globales.formatearDecimalesSinCeroFinal(dto * (item.rcantidad * item.rpreciou))
            primerIngreso = true
            pintarBotones()
        }
        binding.buttonSubtotal.setOnClickListener {
            // In subtotal mode a typed amount is later divided by the unit price in
            // actualizarValor to give the quantity.
            buttonSeleccionado = BUTTON_SUBTOTAL
            binding.textViewImporteRecibido.text =
                Globales.formatearDecimalesSinCeroFinal(item.rcantidad * item.rpreciou)
            primerIngreso = true
            pintarBotones()
        }

        // El botón opcionales cambia de pestaña
        binding.buttonOpcionales.setOnClickListener {
            // The list tabs only switch the visible panel; they leave the display text and
            // primerIngreso as they were.
            buttonSeleccionado = BUTTON_OPCIONALES
            pintarBotones()
        }

        // Botón adicionales
        binding.buttonAdicionales.setOnClickListener {
            buttonSeleccionado = BUTTON_ADICIONALES
            pintarBotones()
        }

        // Botón comentario
        binding.buttonComentarioTab.setOnClickListener {
            buttonSeleccionado = BUTTON_COMENTARIO
            pintarBotones()
        }

        // Verificar si el producto tiene opcionales o adicionales disponibles para mostrar/ocultar pestañas
        val productosextendido = ventaViewModel.productosextendido ?: emptyList()
        // Options are extended-product rows of type "O" that point at this line's product and are
        // active ("T"); the add-ons use type "A" with the same checks.
        val opcionalesExtendidos = productosextendido.filter {
            it.idproductoextendido == item.id && it.stipoextendido == "O" && it.bactivo == "T"
        }

        // The tab's visibility depends only on these rows existing, not on whether the background
        // load later finds their products.
        val tieneOpcionales = opcionalesExtendidos.isNotEmpty()
        android.util.Log.d("POPUP_DEBUG", "========== VERIFICACIÓN OPCIONALES ==========")
        android.util.Log.d("POPUP_DEBUG", "Opcionales extendidos: ${opcionalesExtendidos.size}, item.opcionales: ${item.opcionales.size}")
        android.util.Log.d("POPUP_DEBUG", "tieneOpcionales: $tieneOpcionales")
        android.util.Log.d("POPUP_DEBUG", "Producto: ${item.snombre}, ID: ${item.id}")
        android.util.Log.d("POPUP_DEBUG", "buttonOpcionales antes de setear visibilidad: ${binding.buttonOpcionales}")
        binding.buttonOpcionales.visibility = if (tieneOpcionales) View.VISIBLE else View.GONE
        android.util.Log.d("POPUP_DEBUG", "buttonOpcionales.isVisible DESPUÉS: ${binding.buttonOpcionales.visibility == View.VISIBLE}")
        android.util.Log.d("POPUP_DEBUG", "=============================================")

        // Add-ons count only entries whose product and parent product were both found in the
        // catalog.
        val tieneAdicionalesDisponibles = adicionales.isNotEmpty()
        binding.buttonAdicionales.visibility =
            if (tieneAdicionalesDisponibles) View.VISIBLE else View.GONE

        android.util.Log.d("POPUP_DEBUG", "=== AUTO-SELECCIÓN DE PESTAÑA ===")
        android.util.Log.d("POPUP_DEBUG", "buttonSeleccionado inicial: $buttonSeleccionado (CANTIDAD=$BUTTON_CANTIDAD, OPCIONALES=$BUTTON_OPCIONALES)")
        android.util.Log.d("POPUP_DEBUG", "tieneOpcionales: $tieneOpcionales")
        android.util.Log.d("POPUP_DEBUG", "tieneAdicionalesDisponibles: $tieneAdicionalesDisponibles")

        // Only a starting mode of quantity or options is redirected; a line opened on price, a
        // discount or subtotal keeps that mode.
        when {
            // Prioridad 1: Si tiene opcionales y está en la pestaña Cantidad u Opcionales,
            // cambiar a pestaña Opcionales
            tieneOpcionales &&
            (buttonSeleccionado == BUTTON_CANTIDAD || buttonSeleccionado == BUTTON_OPCIONALES) -> {
                android.util.Log.d("POPUP_DEBUG", "→ Cambiando a OPCIONALES")
                // A product with active options therefore opens on its choices instead of the
                // quantity keypad.
                buttonSeleccionado = BUTTON_OPCIONALES
            }
            // Prioridad 2: Si no tiene opcionales pero sí adicionales,
            // y está en Cantidad o Opcionales, cambiar a Adicionales
            !tieneOpcionales && tieneAdicionalesDisponibles &&
            (buttonSeleccionado == BUTTON_CANTIDAD || buttonSeleccionado == BUTTON_OPCIONALES) -> {
                android.util.Log.d("POPUP_DEBUG", "→ Cambiando a ADICIONALES")
                // Without options, the add-ons become the starting panel.
                buttonSeleccionado = BUTTON_ADICIONALES
            }
            // En otros casos, mantener la selección actual
            else -> {
                android.util.Log.d("POPUP_DEBUG", "→ Mantiene buttonSeleccionado: $buttonSeleccionado")
            }
        }

        android.util.Log.d("POPUP_DEBUG", "buttonSeleccionado final: $buttonSeleccionado")
        android.util.Log.d("POPUP_DEBUG", "==================================")

        // Función para marcar o eliminar un renglón
        binding.buttonEliminar.setOnClickListener {
            // Both paths first pass through the removal-reason dialog, with eliminarDesdeOnCreate
            // as its delete action and an empty action for cancel.
            val ejecutarEliminacion: () -> Unit = {
                dialogoMotivoEliminar({ eliminarDesdeOnCreate(this) }, { })
            }

            // Verificar si está activo el modo cashless
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // The cashless_enabled preference, false when unset, decides whether a supervisor code
            // is asked for.
            val cashlessEnabled = preferences.getBoolean("cashless_enabled", false)

            // In normal mode a direct-delete callback goes as the third argument only when the
            // host is VentasTabletActivity; when it runs is decided inside Globales.
            if (cashlessEnabled) {
                // Modo cashless: se elimina sin código de supervisor
                ejecutarEliminacion.invoke()
            } else {
                // Modo normal: solicitar código de supervisor
                Globales.solicitarCodigoSupervisorUnificado(
                    context,
                    { ejecutarEliminacion() },
                    {
                        // Si se cancela, no hacer nada
                    },
                    if (context is VentasTabletActivity) {
                        { eliminarDesdeOnCreate(this) }
                    } else null
                )
            }
        }

        // Función para aceptar
        binding.buttonAceptar.setOnClickListener {
            // Validar que todos los grupos de opcionales obligatorios tengan al menos un subitem seleccionado
            // Solo validar si hay grupos de opcionales cargados
            if (gruposOpcionales.isNotEmpty()) {
                // validarTodosLosGrupos returns whether every group is complete plus a message,
                // which the dialog shows as is.
                val (completos, mensaje) = OpcionalesHelper.validarTodosLosGrupos(gruposOpcionales)
                if (!completos) {
                    AlertDialog.Builder(
                        context)
                        .setTitle("Selección incompleta")
                        .setMessage(mensaje)
                        .setPositiveButton("Entendido", null)
                        .create()
                        .apply {
                            Globales.showImmersiveAlertDialog(this)
                        }
                    // Returns before options, add-ons or the name are copied and before the popup
                    // closes.
                    return@setOnClickListener
                }
            }

            // Actualizar el item con los opcionales seleccionados
            actualizarOpcionalesDelRenglon()

            // Actualizar el item con los adicionales seleccionados
            actualizarAdicionalesDelRenglon()

            // Options and add-ons are already written before this check, so without a listener
            // they still reach the order, but the name is not copied and onAceptar is not called.
            buttonSelectedListener?.let {
                if (item.stipoproducto == "U" || item.stipoproducto == "S") {
                    item.snombre = descripcionEditText.text.toString()
                    // Only an exactly empty description restores the original name; a description
                    // made of spaces is kept as the new name.
                    if (descripcionEditText.text.toString() == "") item.snombre = nombreOriginal
                }
                it.onAceptar(item)
            }
            // Setting the flag before dismiss lets intentarCerrar close without repeating the
            // options check.
            aceptoExplicitamente = true
            dismiss()
        }

        // Actualiza la vista
        setContentView(binding.root)

        // Detección de pantalla
        val displayMetrics = context.resources.displayMetrics
        // These are raw pixel sizes, so the width caps below are pixel values too.
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val density = displayMetrics.density

        // Detección de orientación
        val isLandscape = width > height

        // Detección de pantalla de alta resolución
        val isHighResTablet = height > 1200 || width > 1920

        // Ajustar la altura del LinearLayout contenedor según la orientación
        binding.root.getChildAt(0)?.let { view ->
            if (view is LinearLayout) {
                // On a 1200 px tall landscape screen the inner layout gets 1020 px.
                val params = view.layoutParams
                // En landscape: altura fija al 85% de la pantalla
                // En portrait: altura automática para adaptarse al contenido
                val height = if (isLandscape) {
                    (displayMetrics.heightPixels * 0.85).toInt()
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // The new FrameLayout params keep the previous width, or MATCH_PARENT when the
                // view had none.
                view.layoutParams = FrameLayout.LayoutParams(
                    params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
            }
        }

        // Ancho responsive según orientación y resolución
        if (isLandscape) {
            // Landscape: usar hasta el 60% del ancho
            val maxWidth = if (isHighResTablet) 500 else 450
            // Landscape width is the smaller of the cap and 60% of the screen width: on 1920×1200,
            // high-res is false (1200 is not above 1200), the cap is 450 and 60% is 1152, so the
            // popup is 450 px wide and 1080 px tall.
            val responsiveWidth = (displayMetrics.widthPixels * 0.6).toInt()
            this.width = minOf(maxWidth, responsiveWidth)
            // Altura: 90% de la pantalla
            this.height = (displayMetrics.heightPixels * 0.9).toInt()
        } else {
            // Portrait: hasta el 90% del ancho
            val maxWidth = if (isHighResTablet) 500 else 450
            // Portrait on 800×1280: high-res is true (1280 > 1200), the cap is 500 and 90% is 720,
            // so the width is 500 and the height wraps the content.
            val responsiveWidth = (displayMetrics.widthPixels * 0.9).toInt()
            this.width = minOf(maxWidth, responsiveWidth)
            // Altura: ajustada al contenido
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        Log.d("POPUP_DEBUG", "Screen: ${displayMetrics.widthPixels}x${displayMetrics.heightPixels}, Density: $density, HighRes: $isHighResTablet")

        // Para que muestre los botones primero
        setButtons()
        // setButtons fills the labels from the line and notifies the listener once; pintarBotones
        // then shows the panel for the mode chosen above.
        pintarBotones()

        // Establecer el fondo del popup (negro semitransparente)
        setBackgroundDrawable(ColorDrawable(0x80000000.toInt()))

        // Animación
        animationStyle = android.R.style.Animation_Dialog

        // Elevación y comportamiento
        elevation = 16f
        // Focusable lets the description and comment fields take keyboard input, and lets the back
        // key close the popup through the overridden dismiss.
        isFocusable = true
        // Touchable lets the popup's own content receive touches.
        isTouchable = true
    }

    /**
     * Callers pass the popup itself. The database delete is only launched, while removing the line
     * from the list and closing happen immediately without waiting for it.
     */
    internal fun eliminarDesdeOnCreate(montos: PopupMontos) {
        // Acceso a la base de datos
        montos.lifecycleScope.launch(Dispatchers.IO) {
            // eliminar runs on the Activity's scope, so it keeps running after the popup closes.
            montos.eliminar()
        }
        // Borro el renglón visualmente (optimistic update)
        montos.ventaViewModel.renglones.remove(montos.item)
        // This is the overridden dismiss, so it passes through intentarCerrar.
        montos.dismiss()
    }

    /**
     * Diálogo para seleccionar el motivo de eliminación
     * @param functionEliminar Función a ejecutar cuando se selecciona un motivo
     * @param functionCancelar Función a ejecutar cuando se cancela la selección
     */
    internal fun dialogoMotivoEliminar(functionEliminar: () -> Unit, functionCancelar: () -> Unit) {

        // 1. Crear el AlertDialog Builder
        val dialogBuilder = AlertDialog.Builder(context)

        // 2. Inflar el diseño XML personalizado
        val inflater = context.layoutInflater
        var dialogView: View? = null
        // Inflated without a parent, so the layout_ attributes of the XML root are not applied.
        dialogView = inflater.inflate(R.layout.dialogo_eliminar, null)

        // 3. Referenciar los Views del diseño
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val rvMotivoEliminar = dialogView.findViewById<RecyclerView>(R.id.rvMotivoEliminar)
        // The cancel control is read as a Button and handed on with the dialog and both callbacks.
        val imageView = dialogView.findViewById<Button>(R.id.btnCancelar)

        dialogBuilder.setView(dialogView)

        // 4. Crear el diálogo
        val dialog = dialogBuilder.create()

        rvMotivoEliminar.layoutManager = LinearLayoutManager(context)

        // Acceso a la base de datos
        val db = POSBerryRoomDatabase.getDatabase(context)
        val motivoDao = db!!.motivoseliminacionDao()

        // The reasons load on IO; the created dialog is passed to cargarMotivosEliminar instead of
        // being shown here.
        lifecycleScope.launch(Dispatchers.IO) {
            cargarMotivosEliminar(motivoDao, rvMotivoEliminar, imageView, dialog, functionEliminar, functionCancelar)
        }
    }

    /**
     * Configura la pestaña de comentarios
     */
    private fun setupComentarioTab() {
        // Solo inflar una vez
        if (binding.linearLayoutComentarioTab.childCount == 0) {
            // An empty container marks the first visit; later visits to the tab only refresh the
            // text.
            val inflater = LayoutInflater.from(context)
            val comentarioView = inflater.inflate(
                R.layout.content_comentario_tab,
                binding.linearLayoutComentarioTab,
                false
            )
            // Added by hand because inflate was told not to attach, which still keeps the inflated
            // root's layout params.
            binding.linearLayoutComentarioTab.addView(comentarioView)

            // Obtener vistas del layout inflado
            val editTextComentarioTab = comentarioView.findViewById<TextInputEditText>(R.id.editTextComentarioTab)
            val rvComentariosPredefinidos = comentarioView.findViewById<RecyclerView>(R.id.rvComentariosPredefinidos)
            val buttonLimpiarComentario = comentarioView.findViewById<MaterialButton>(R.id.buttonLimpiarComentario)
            val buttonAgregarComentario = comentarioView.findViewById<MaterialButton>(R.id.buttonAgregarComentario)

            // Prellenar con el comentario existente
            editTextComentarioTab.setText(item.comentario)

            // TextWatcher para guardar cambios automáticamente
            editTextComentarioTab.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Every edit writes the trimmed text into the line at once, so accepting needs
                    // no extra save step, and closing without accept keeps the change too.
                    item.comentario = (s?.toString() ?: "").trim()
                }
            })

            // Botón limpiar - solo limpia el campo sin eliminar de la base
            buttonLimpiarComentario.setOnClickListener {
                // setText("") also fires the watcher; the assignment after it sets the same empty
                // value.
                editTextComentarioTab.setText("")
                item.comentario = ""
            }

            // Botón agregar comentario
            buttonAgregarComentario.setOnClickListener {
                // The tab's list and field are passed so the predefined list can be reloaded when
                // the admin dialog closes.
                mostrarABMComentarios(rvComentariosPredefinidos, editTextComentarioTab)
            }

            // Configurar RecyclerView en 2 columnas
            rvComentariosPredefinidos.layoutManager = GridLayoutManager(context, 2)
            // Two columns of predefined comments, loaded on IO by the method below.
            cargarComentariosPredefinidos(rvComentariosPredefinidos, editTextComentarioTab)
        } else {
            // Si ya existe, solo actualizar el comentario
            val editTextComentarioTab = binding.linearLayoutComentarioTab.findViewById<TextInputEditText>(R.id.editTextComentarioTab)
            // setText fires the watcher, which writes the trimmed text back into the line.
            editTextComentarioTab?.setText(item.comentario)
        }
    }

    /**
     * Carga los comentarios predefinidos desde la BD
     */
    private fun cargarComentariosPredefinidos(rvComentarios: RecyclerView, editTextComentario: TextInputEditText) {
        val db = POSBerryRoomDatabase.getDatabase(context)
        // A null database makes this throw through !!.
        val comentarioDao = db!!.comentariosDao()

        lifecycleScope.launch(Dispatchers.IO) {
            // This calls the overload that takes a ComentariosDao, not this method again.
            cargarComentariosPredefinidos(comentarioDao, rvComentarios, editTextComentario)
        }
    }

    /**
     * Muestra un dialog para administrar (ABM) los comentarios predefinidos
     */
    private fun mostrarABMComentarios(rvComentarios: RecyclerView, editTextComentario: TextInputEditText) {
        val context = context
        val builder = MaterialAlertDialogBuilder(context)
        // Inflated with the builder's context, which carries the dialog theme.
        val dialogView = LayoutInflater.from(builder.context)
            .inflate(R.layout.dialog_abm_comentarios, null)

        // Referencias a las vistas
        val editTextNuevoComentario = dialogView.findViewById<TextInputEditText>(R.id.editTextNuevoComentario)
        val buttonAgregarNuevo = dialogView.findViewById<MaterialButton>(R.id.buttonAgregarNuevo)
        val rvComentariosABM = dialogView.findViewById<RecyclerView>(R.id.rvComentariosABM)

        // Acceso a la base de datos
        val db = POSBerryRoomDatabase.getDatabase(context)
        val comentarioDao = db!!.comentariosDao()

        // Crear el dialog
        val dialog = builder
            .setTitle(R.string.administrar_comentarios)
            .setView(dialogView)
            .setPositiveButton(R.string.cerrar) { dialogInterface, _ ->
                // Recargar los comentarios predefinidos en el RecyclerView de la pestaña
                cargarComentariosPredefinidos(rvComentarios, editTextComentario)
                // Closing reloads the tab's predefined list so comments added here appear there.
                dialogInterface.dismiss()
            }
            .create()

        // Configurar RecyclerView
        rvComentariosABM.layoutManager = LinearLayoutManager(context)
        // Cargar y mostrar los comentarios existentes
        recargarListaComentarios(this, comentarioDao, rvComentariosABM)

        // Agregar nuevo comentario
        buttonAgregarNuevo.setOnClickListener {
            // The text is trimmed before the check and before saving, so blank input is ignored.
            val nuevoTexto = editTextNuevoComentario.text.toString().trim()
            if (nuevoTexto.isNotEmpty()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Saved on IO, with the field, the list and this popup passed along.
                    agregarComentario(nuevoTexto, comentarioDao, editTextNuevoComentario, this@PopupMontos, rvComentariosABM)
                }
            }
        }

        // Shown through the Globales immersive helper, like the other dialogs here.
        Globales.showImmersiveAlertDialog(dialog)
    }

    /**
     * Recarga la lista de comentarios en el RecyclerView del ABM
     */
    internal fun recargarListaComentarios(montos: PopupMontos, comentarioDao: ComentariosDao, rvComentariosABM: RecyclerView) {
        // The popup is passed for its lifecycle scope; the reload itself is done by
        // RecargarComentariosLista on IO.
        montos.lifecycleScope.launch(Dispatchers.IO) {
            RecargarComentariosLista(comentarioDao, rvComentariosABM, montos).ejecutar()
        }
    }

    /**
     * Carga los comentarios desde la BD en segundo plano
     */
    private fun dialogoComentarios(view: View) {
        // Acceso a la base de datos
        val db = POSBerryRoomDatabase.getDatabase(context)
        // A null database makes this throw through !!.
        val comentarioDao = db!!.comentariosDao()

        lifecycleScope.launch(Dispatchers.IO) {
            cargarComentariosDialogo(comentarioDao, this@PopupMontos)
        }
    }

    private fun showKeyboard(editText: EditText) {
        // getSystemService may return null, hence the safe call on the next line.
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Actualiza el valor y recalcula
     */
    fun actualizarValor() {
        // The display text is parsed in any locale's decimal format, and every mode below uses
        // this one value.
        val value = Globales.GetDecimalStringAnyLocaleAsDouble(binding.textViewImporteRecibido.text.toString()).toDouble()
        when (buttonSeleccionado) {
            BUTTON_CANTIDAD -> {
                // Without permission the display is reset to the stored quantity and the method
                // returns before setButtons, so nothing is written or notified.
                if (!LocalPOS.getLocalPOS().puedeEditarCantidad) {
                    if (item.fraccionado) binding.textViewImporteRecibido.text =
                        Globales.formatearDecimalesSinCeroFinal(item.rcantidad)
                    else binding.textViewImporteRecibido.text =
                        String.format("%d", item.rcantidad.toInt())
                    return
                }
                // Fractional lines take the value as typed, e.g. 1.25.
                if (item.fraccionado) item.rcantidad = value.toDouble()
                else {
                    // Whole-unit lines drop the fraction: typing 3.7 stores 3 and rewrites the
                    // display to "3".
                    item.rcantidad = truncate(value).toDouble()
                    binding.textViewImporteRecibido.text = String.format("%d", item.rcantidad.toInt())
                }
            }

            BUTTON_PRECIO -> {
                // Editable when the permission is on or the line is type "U"; otherwise the
                // display reverts to the stored price.
                if (!LocalPOS.getLocalPOS().puedeEditarPrecioUnitario && item.stipoproducto != "U") {
                    binding.textViewImporteRecibido.text =
                        Globales.formatearDecimalesSinCeroFinal(item.rpreciou)
                    return
                }
                // The same value goes into the unit price, the price before coefficient and the
                // price without promotion, so a manual price replaces all three.
                item.rpreciou = value
                item.preciosincoeficiente = value
                item.rpreciousinpromocion = value
            }

            BUTTON_DESCUENTO_PORCENTUAL -> {
                // The discount math is left to the view model, keyed by the line id; fixed amounts
                // go through seteaDescuentoValor.
                ventaViewModel.seteaDescuentoPorcentual(item.idrenglon,value)
            }
            BUTTON_DESCUENTO_FIJO -> {
                ventaViewModel.seteaDescuentoValor(item.idrenglon,value)

            }
            BUTTON_SUBTOTAL -> {
                // Subtotal editing needs the quantity permission because it changes the quantity.
                if (!LocalPOS.getLocalPOS().puedeEditarCantidad) {
                    binding.textViewImporteRecibido.text =
                        Globales.formatearDecimalesSinCeroFinal(item.rcantidad * item.rpreciou)
                    return
                }
                // A zero price cannot be divided, so the toast shows and the quantity stays as it
                // was; setButtons still runs.
                if (item.rpreciou == 0.0) {
                    Toast.makeText(
                        context,
                        R.string.amounts_subtotal_toast,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Quantity is subtotal divided by price: 100 at 25 each gives 4, and a
                    // whole-unit line typing 110 gets truncate(4.4) = 4, after which the display
                    // shows "4" rather than the typed subtotal.
                    if (item.fraccionado) item.rcantidad = value / item.rpreciou
                    else {
                        item.rcantidad = truncate(value / item.rpreciou)
                        binding.textViewImporteRecibido.text =
                            String.format("%d", item.rcantidad.toInt())
                    }
                }
            }
        }
        // Runs for every mode that did not return early, including both discount modes.
        setButtons()
    }

    // Funcion que marca el boton seleccionado
    fun pintarBotones() {
        // Controlo la visibilidad del layout que contiene los botones numéricos
        when (buttonSeleccionado) {
            // Only one of the four panels is visible at a time; modes 0 to 4, and any other value
            // such as -1, fall to the numeric keypad.
            BUTTON_OPCIONALES -> {
                binding.layoutNumericoContainer?.visibility = View.GONE
                binding.linearLayoutRecyclerviewOpcionales?.visibility = View.VISIBLE
                binding.linearLayoutRecyclerviewAdicionales?.visibility = View.GONE
                binding.linearLayoutComentarioTab?.visibility = View.GONE
            }
            BUTTON_ADICIONALES -> {
                binding.layoutNumericoContainer?.visibility = View.GONE
                binding.linearLayoutRecyclerviewOpcionales?.visibility = View.GONE
                binding.linearLayoutRecyclerviewAdicionales?.visibility = View.VISIBLE
                binding.linearLayoutComentarioTab?.visibility = View.GONE
            }
            BUTTON_COMENTARIO -> {
                binding.layoutNumericoContainer?.visibility = View.GONE
                binding.linearLayoutRecyclerviewOpcionales?.visibility = View.GONE
                binding.linearLayoutRecyclerviewAdicionales?.visibility = View.GONE
                binding.linearLayoutComentarioTab?.visibility = View.VISIBLE
                // The comment tab is built on its first visit and only refreshed afterwards.
                setupComentarioTab()
            }
            else -> {
                binding.layoutNumericoContainer?.visibility = View.VISIBLE
                binding.linearLayoutRecyclerviewOpcionales?.visibility = View.GONE
                binding.linearLayoutRecyclerviewAdicionales?.visibility = View.GONE
                binding.linearLayoutComentarioTab?.visibility = View.GONE
            }
        }

        // Visibilidad de los botones de más y menos
        val cantidadNoEditable = buttonSeleccionado == BUTTON_CANTIDAD &&
                                  !LocalPOS.getLocalPOS().puedeEditarCantidad
        // Plus and minus are hidden only in quantity mode without the quantity permission,
        // matching the no-op in their click handlers.
        binding.buttonMas?.visibility = if (!cantidadNoEditable) View.VISIBLE else View.GONE
        binding.buttonMenos?.visibility = if (!cantidadNoEditable) View.VISIBLE else View.GONE

        // Ocultar el botón Subtotal si no se puede editar la cantidad
        if (!LocalPOS.getLocalPOS().puedeEditarCantidad) {
            // Runs on every repaint, so it can hide the subtotal even after onCreate showed it.
            binding.buttonSubtotal.visibility = View.GONE
        }
        // All mode buttons are first reset to the unselected look and then the selected one is
        // restyled, so at most one looks active.
        val buttons = arrayOf(
            binding.buttonCantidad, binding.buttonPrecio, binding.buttonDescuentoPorcentual, binding.buttonDescuentoFijo,
            binding.buttonSubtotal, binding.buttonOpcionales, binding.buttonAdicionales,
            binding.buttonComentarioTab
        )
        for (button in buttons) {
            // Buttons that are not MaterialButton keep their styling.
            if (button is MaterialButton) {
                // Estilo outline para botones no seleccionados
                button.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                button.setTextColor(ContextCompat.getColor(context, R.color.md3_on_surface_variant))
                button.iconTint = ContextCompat.getColorStateList(context, R.color.md3_on_surface_variant)
                button.strokeColor = ContextCompat.getColorStateList(context, android.R.color.transparent)
                button.strokeWidth = 0
            }
        }

        // Estilo filled para el botón seleccionado
        val botonSeleccionado = when (buttonSeleccionado) {
            BUTTON_CANTIDAD -> binding.buttonCantidad
            BUTTON_PRECIO -> binding.buttonPrecio
            BUTTON_DESCUENTO_PORCENTUAL -> binding.buttonDescuentoPorcentual
            BUTTON_DESCUENTO_FIJO -> binding.buttonDescuentoFijo
            BUTTON_SUBTOTAL -> binding.buttonSubtotal
            BUTTON_OPCIONALES -> binding.buttonOpcionales
            BUTTON_ADICIONALES -> binding.buttonAdicionales
            BUTTON_COMENTARIO -> binding.buttonComentarioTab
            else -> null
        }

        // A value of -1 or an unknown mode gives null and leaves every button unselected; the
        // active fill is the theme accent lightened by 0.3.
        if (botonSeleccionado is MaterialButton) {
            val accentColor = Globales.getThemeAccentColor(botonSeleccionado.context)
            val fondoActivo = Globales.lightenColor(accentColor, 0.3f)
            botonSeleccionado.setBackgroundColor(fondoActivo)
            botonSeleccionado.setTextColor(ContextCompat.getColor(botonSeleccionado.context, R.color.md3_on_surface))
            botonSeleccionado.iconTint = ContextCompat.getColorStateList(botonSeleccionado.context, R.color.md3_on_surface)
            botonSeleccionado.strokeColor = ContextCompat.getColorStateList(botonSeleccionado.context, R.color.md3_outline)
            botonSeleccionado.strokeWidth = 2
        }
    }

    // Setea los botones
    fun setButtons() {
        // Fractional lines use a decimal quantity format and whole-unit lines an integer one; both
        // receive the Double rcantidad.
        if (item.fraccionado) binding.buttonCantidad.text =
            context.getString(R.string.amounts_quantity, item.rcantidad)
        else binding.buttonCantidad.text = context.getString(R.string.amounts_quantity_int, item.rcantidad)
        binding.buttonPrecio.text = context.getString(R.string.amounts_price, item.rpreciou)
        binding.buttonDescuentoPorcentual.text =
            context.getString(R.string.amounts_discount_percent, item.discount)
        val dto = (item.discount / 100)
        // The fixed-discount label shows an amount: the percentage over 100 times quantity times
        // price.
        binding.buttonDescuentoFijo.text =
            context.getString(R.string.amounts_discount_fixed, dto * (item.rcantidad * item.rpreciou))
        binding.buttonSubtotal.text =
            context.getString(R.string.amounts_subtotal, item.rcantidad * item.rpreciou)
        // onChangeData runs after the labels are set and before the listener hears of the change.
        item.onChangeData()
        // The listener always receives 0.0 here.
        buttonSelectedListener?.onButtonSelected(0.0)
    }

    // Funcion para meter el numero seleccionado
    fun insertarNumero(num: String) {
        // Builds the display text for one key; the line itself is updated later by
        // actualizarValor.
        var valorActual = binding.textViewImporteRecibido.text.toString()
        // A fresh entry or a lone "0" is replaced, so 0 then 7 gives "7", not "07".
        if (primerIngreso || valorActual == "0") {
            binding.textViewImporteRecibido.text = num
            primerIngreso = false
        }
        else {
            val valorNuevo = valorActual + num
            var valor = Globales.GetDecimalStringAnyLocaleAsDouble(valorNuevo).toDouble()
            if (valor < 0) valor = 0.0
            // Values above 999999999 are clamped, so digits typed past that keep the display at
            // 999999999.
            if (valor > 999999999) valor = 999999999.0
            if (valorNuevo.indexOf(separatorChar) == -1) {
                // Integer text is rebuilt from the parsed number: "12" plus "3" gives "123".
                binding.textViewImporteRecibido.text = valor.toLong().toString()
            } else {
                // When the separator is the last character, the text keeps it, so "12" plus the
                // separator shows "12." and the next digit becomes a decimal. A decimal part ending
                // in zero is kept as typed. Otherwise the parsed value is reformatted.
                if (valorNuevo.indexOf(separatorChar) == valorNuevo.length - 1) {
                    binding.textViewImporteRecibido.text = "${valor.toLong()}$separatorChar"
                } else if (valorNuevo.endsWith('0')) {
                    binding.textViewImporteRecibido.text = valorNuevo
                } else {
                    binding.textViewImporteRecibido.text =
                        Globales.formatearDecimalesSinCeroFinal(valor)
                }
            }
        }
    }

    // Funcion para sumar al valor actual lo recibido por código de barras
    fun sumarNumero(num: Double) {
        var valorActual = binding.textViewImporteRecibido.text.toString()
        val valor = Globales.GetDecimalStringAnyLocaleAsDouble(valorActual).toDouble()
        if (primerIngreso) {
            // On a fresh entry a scan of 1.5 shows 1.5; otherwise a display of 2 plus 1.5 shows
            // 3.5. Only the display changes here.
            binding.textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(num)
            if (primerIngreso) primerIngreso = false
        } else binding.textViewImporteRecibido.text =
            Globales.formatearDecimalesSinCeroFinal(valor + num)
    }

    /**
     * Actualiza el RenglonVentas.opcionales con los opcionales seleccionados en los grupos
     */
    private fun actualizarOpcionalesDelRenglon() {
        // Solo actualizar si hay grupos de opcionales cargados
        if (gruposOpcionales.isEmpty()) {
            // Without loaded groups the line's existing options are kept unchanged.
            return
        }

        android.util.Log.d("POPUP_DEBUG", "=== ACTUALIZANDO OPCIONALES DEL RENGLÓN (GRUPOS) ===")
        android.util.Log.d("POPUP_DEBUG", "Opcionales ANTES de limpiar: ${item.opcionales.size}")

        // Limpiar opcionales anteriores
        item.opcionales.clear()

        // Obtener todos los opcionales seleccionados de todos los grupos
        val todosLosSeleccionados = OpcionalesHelper.obtenerTodosLosOpcionalesSeleccionados(gruposOpcionales)
        // The line's options are rebuilt from scratch from the groups' current selections, so
        // deselected options disappear.
        android.util.Log.d("POPUP_DEBUG", "Opcionales seleccionados en grupos: ${todosLosSeleccionados.size}")

        // Agregar al renglón
        todosLosSeleccionados.forEach { opcional ->
            android.util.Log.d("POPUP_DEBUG", "  ✓ Agregando opcional: ${opcional.snombre}")
            // Added in the order returned by obtenerTodosLosOpcionalesSeleccionados.
            item.opcionales.add(opcional)
        }

        android.util.Log.d("POPUP_DEBUG", "Total opcionales DESPUÉS de actualizar: ${item.opcionales.size}")
        android.util.Log.d("POPUP_DEBUG", "=============================================")
    }

    /**
     * Actualiza los renglones adicionales del pedido con los adicionales seleccionados
     */
    private fun actualizarAdicionalesDelRenglon() {
        // Without an adapter there is nothing to sync.
        val adicionales = dropdownAdapterAdicionales?.productos ?: return

        // Obtener renglones adicionales actuales existentes en el pedido
        val renglonesAdicionalesExistentes = ventaViewModel.renglones.filter {
            // Child lines are those marked esAdicional whose idRenglonPadre is this line's id;
            // they are matched to add-ons by product id.
            it.esAdicional && it.idRenglonPadre == item.idrenglon
        }

        adicionales.forEach { adicionalData ->
            val renglonExistente = renglonesAdicionalesExistentes.find {
                it.id == adicionalData.idproducto
            }

            // Each add-on takes one of three paths: a positive quantity updates the existing child
            // or creates one, zero removes an existing child, and zero with no child does nothing.
            if (adicionalData.rcantidad > 0) {
                if (renglonExistente != null) {
                    // Actualizar cantidad
                    renglonExistente.rcantidad = adicionalData.rcantidad
                    // The child recalculates after its quantity changes.
                    renglonExistente.onChangeData()
                } else {
                    // Crear nuevo renglón adicional
                    val productoAdicional = ventaViewModel.productos?.firstOrNull {
                        // An add-on whose product is not in the catalog is skipped without any
                        // message.
                        it.id == adicionalData.idproducto
                    }
                    if (productoAdicional != null) {
                        // The quantity is truncated to Int here, so 2.5 creates a child line of 2.
                        crearRenglonAdicional(productoAdicional, adicionalData.rcantidad.toInt())
                    }
                }
            } else if (renglonExistente != null) {
                // Cantidad cero: eliminar si existe
                ventaViewModel.renglones.remove(renglonExistente)
            }
        }

        // Actualizar totales del renglón padre
        item.onChangeData()
    }

    /**
     * Crea un renglón de venta para el producto adicional
     */
    private fun crearRenglonAdicional(productoAdicional: Productos, cantidad: Int) {
        // Determinar precio según lista de precios
        val precio = when (ventaViewModel.listaDePrecios) {
            // Price list 1 or any unknown number uses the base price; lists 2 to 7 use their own
            // price, with 0.0 when it is unset, e.g. list 3 with no rpreciou3 gives 0.0.
            1 -> productoAdicional.rpreciou
            2 -> productoAdicional.rpreciou2 ?: 0.0
            3 -> productoAdicional.rpreciou3 ?: 0.0
            4 -> productoAdicional.rpreciou4 ?: 0.0
            5 -> productoAdicional.rpreciou5 ?: 0.0
            6 -> productoAdicional.rpreciou6 ?: 0.0
            7 -> productoAdicional.rpreciou7 ?: 0.0
            else -> productoAdicional.rpreciou
        }

        // Arguments are positional and must follow RengVentas's constructor order: the line id is
        // a fresh random UUID, null product fields fall back to "", 0.0 or, for units per bulk,
        // 1.0, the computed price appears twice, and giNumLinea++ gives this line the current
        // counter value before advancing the shared counter.
        val mRenglon = RengVentas(
            UUID.randomUUID().toString(),
            productoAdicional.id,
            productoAdicional.idfamilia ?: "",
            productoAdicional.snombre ?: "",
            productoAdicional.scodproducto ?: "",
            cantidad.toDouble(),
            precio,
            productoAdicional.rcostou ?: 0.0,
            productoAdicional.rporciva ?: 0.0,
            productoAdicional.rporcdgr ?: 0.0,
            productoAdicional.rvalorimpinterno ?: 0.0,
            productoAdicional.stipoproducto ?: "",
            productoAdicional.rstock ?: 0.0,
            productoAdicional.rtopedescuento,
            productoAdicional.besfraccionado == "T",
            productoAdicional.rcantunidadesporbulto ?: 1.0,
            productoAdicional.rtopedescuento,
            0.0,
            precio,
            ventaViewModel.giNumLinea++,
            false,
            productoAdicional.sean ?: ""
        )

        // Marcar como adicional
        mRenglon.esAdicional = true
        // The parent link is how the later sync and the add-on list find this child.
        mRenglon.idRenglonPadre = item.idrenglon

        // Copiar datos adicionales
        mRenglon.imagen = productoAdicional.surlimage1
        mRenglon.itag = productoAdicional.itag ?: 0
        // A product without its own tag inherits its family's tag, or 0 when no family matches.
        if (mRenglon.itag == 0) {
            mRenglon.itag = ventaViewModel.familias?.find { it.id == productoAdicional.idfamilia }?.itag ?: 0
        }
        mRenglon.itag2 = productoAdicional.itag2 ?: 0

        // Agregar al pedido
        ventaViewModel.renglones.add(mRenglon)
    }

    /**
     * Carga la lista de productos adicionales disponibles para agregar a este item
     */
    private fun cargarAdicionalesDisponibles(item: RengVentas): List<ProductoOpcional> {
        // Each active "A" row becomes an entry only when both its product and the parent product
        // are in the catalog.
        val adicionales = mutableListOf<ProductoOpcional>()
        val productosextendido = ventaViewModel.productosextendido ?: emptyList()
        val productos = ventaViewModel.productos ?: emptyList()

        // Obtener renglones adicionales existentes en el pedido
        val renglonesAdicionalesExistentes = ventaViewModel.renglones.filter {
            it.esAdicional && it.idRenglonPadre == item.idrenglon
        }

        productosextendido.filter {
            it.idproductoextendido == item.id &&
            it.stipoextendido == "A" &&
            it.bactivo == "T"
        }.forEach { extendido ->
            val producto = productos.find { it.id == extendido.idproducto }
            // The parent lookup uses idproductoextendido, which equals item.id because of the
            // filter.
            val productoPadre = productos.find { it.id == extendido.idproductoextendido }

            if (producto != null && productoPadre != null) {
                // Buscar si ya existe como renglón adicional
                val renglonExistente = renglonesAdicionalesExistentes.find {
                    it.id == extendido.idproducto
                }

                // A product not yet added shows 0, so the list reflects the order's current child
                // lines each time the popup opens.
                val cantidad = renglonExistente?.rcantidad ?: 0.0

                adicionales.add(
                    ProductoOpcional(
                        snombre = producto.snombre,
                        id = extendido.id,
                        idproducto = extendido.idproducto!!,
                        idproductoextendido = extendido.idproductoextendido!!,
                        rcantidad = cantidad,
                        stipoproducto = producto.stipoproducto ?: "P",
                        activo = false,
                        sfamilia = "",
                        stitulo = "",
                        besfraccionable = producto.besfraccionado == "S"
                    )
                )
            }
        }

        // Sorted by product name for display.
        adicionales.sortBy { it.snombre }
        return adicionales
    }

    /**
     * Carga los opcionales disponibles en segundo plano
     */
    private fun cargarOpcionalesAsync(item: RengVentas) {
        // The load runs on IO in a new scope tied to neither the popup nor the Activity; the
        // results are applied on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Operaciones de carga
            val productosOpcionales = cargarOpcionalesDisponibles(item)
            // The line's catalog product is looked up here and may be null.
            val productoSeleccionado = ventaViewModel.productos?.firstOrNull { it.id == item.id }

            // Actualizar UI en el hilo principal
            withContext(Dispatchers.Main) {
                // restaurarOpcionales receives the options, the line, its catalog product and this
                // popup.
                restaurarOpcionales(productosOpcionales, item, productoSeleccionado, this@PopupMontos)
            }
        }
    }

    /**
     * Carga la lista de productos opcionales disponibles para este item
     */
    private fun cargarOpcionalesDisponibles(item: RengVentas): List<ProductoOpcional> {
        // Runs on the IO dispatcher, since it reads every active product from the database.
        val opcionales = mutableListOf<ProductoOpcional>()
        val productosextendido = ventaViewModel.productosextendido ?: emptyList()

        val familias = ventaViewModel.familias ?: emptyList()

        android.util.Log.d("POPUP_DEBUG", "=== CARGANDO OPCIONALES DISPONIBLES (CON AGRUPACIÓN) ===")
        android.util.Log.d("POPUP_DEBUG", "Total productosextendido: ${productosextendido.size}")

        // The same filter as the tab check in onCreate.
        productosextendido.filter {
            it.idproductoextendido == item.id &&
            it.stipoextendido == "O" &&
            it.bactivo == "T"
        }.let {
            android.util.Log.d("POPUP_DEBUG", "Opcionales extendidos encontrados: ${it.size}")

            // Carga los productos activos desde la BD para obtener sus campos de agrupación
            val db = POSBerryRoomDatabase.getDatabase(context)
            // A null database or DAO gives an empty list, so no options are built.
            val productosActivos = db?.productosDao()?.traerTodosLosProductosActivos() ?: emptyList()
            android.util.Log.d("POPUP_DEBUG", "Total productos cargados desde BD: ${productosActivos.size}")

            // Each row is guarded on its own: a null product id throws on !!, is caught and
            // logged, and the remaining rows still load.
            it.forEach { extendido ->
                try {
                    val productoOpcional = productosActivos.firstOrNull {
                        it.id == extendido.idproducto
                    }

                    android.util.Log.d("POPUP_DEBUG", "Buscando opcional en BD: idproducto=${extendido.idproducto}, encontrado=${productoOpcional != null}")

                    if (productoOpcional != null) {
                        android.util.Log.d("POPUP_DEBUG", "  ✓ Producto opcional encontrado: ${productoOpcional.snombre}")

                        // The family name comes from the view model's catalog when the product's
                        // family is found there.
                        val familia = familias.find { it.id == productoOpcional.idfamilia }

                        // The group falls back from the family name to the product's own family
                        // field, then to empty. stitulo is "family - name", and the later
                        // sort on it groups by family and orders by name within each.
                        val opcional = ProductoOpcional(
                            snombre = productoOpcional.snombre ?: "",
                            id = extendido.id,
                            idproducto = extendido.idproducto!!,
                            idproductoextendido = extendido.idproductoextendido!!,
                            rcantidad = 0.0,
                            stipoproducto = productoOpcional.stipoproducto ?: "P",
                            activo = false,
                            sfamilia = familia?.sfamilia ?: productoOpcional.sfamilia ?: "",
                            stitulo = "${familia?.sfamilia ?: productoOpcional.sfamilia ?: ""} - ${productoOpcional.snombre ?: ""}",
                            sagruparpor = productoOpcional.sagruparpor,
                            icantminimaopcionales = productoOpcional.icantminimaopcionales,
                            icantmaximaopcionales = productoOpcional.icantmaximaopcionales,
                            besfraccionable = productoOpcional.besfraccionado == "S"
                        )
                        opcionales.add(opcional)
                        android.util.Log.d("POPUP_DEBUG", "  → Agrupación: sagruparpor=${opcional.sagruparpor}, min=${opcional.icantminimaopcionales}, max=${opcional.icantmaximaopcionales}")
                    } else {
                        android.util.Log.w("POPUP_DEBUG", "  ⚠️ Producto opcional NO ENCONTRADO en BD: ${extendido.idproducto}")
                    }
                } catch (e: Exception) {
                    android.util.Log.e("POPUP_DEBUG", "Error buscando producto opcional: ${e.message}")
                }
            }
        }

        // Ordeno por familia/nombre
        opcionales.sortBy { it.stitulo }

        android.util.Log.d("POPUP_DEBUG", "Total opcionales disponibles cargados: ${opcionales.size}")

        // Can be empty even when the options tab is visible, when no row's product was found in
        // the database.
        return opcionales
    }

    /**
     * Returns false when no groups are loaded, which lets intentarCerrar close.
     */
    private fun tieneOpcionalesObligatoriosIncompletos(): Boolean {
        // Solo validar si hay grupos de opcionales cargados
        if (gruposOpcionales.isEmpty()) {
            return false
        }
        val (completos, _) = OpcionalesHelper.validarTodosLosGrupos(gruposOpcionales)
        return !completos
    }

    /**
     * A non-cancelable dialog: yes deletes the new line and closes, no keeps the popup open on the
     * options tab.
     */
    private fun mostrarDialogoCancelar() {
        val dialogo = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.cancel_product_title))
            .setMessage(context.getString(R.string.cancel_product_incomplete_optionals))
            .setPositiveButton(context.getString(R.string.yes_cancel_product)) { _, _ ->
                canceloExplicitamente = true
                eliminarRenglonYCerrar()
            }
            .setNegativeButton(context.getString(R.string.no_continue_selecting)) { dialog, _ ->
                dialog.dismiss()
                // Returns the user to the options panel to complete the missing selections.
                buttonSeleccionado = BUTTON_OPCIONALES
                pintarBotones()
            }
            .setCancelable(false)
            .create()

        Globales.showImmersiveAlertDialog(dialogo)
    }

    /**
     * The storage delete runs on IO, while the in-memory removal, the listener call and the close
     * happen immediately.
     */
    private fun eliminarRenglonYCerrar() {
        // Eliminar de la base de datos
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The table and delivery deletes are independent and both may run; both are keyed
                // by the product id item.id, and errors are only logged.
                if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                    pedidositemsDao.borrarItemDeMesa(LocalPOS.getLocalPOS().mesaSeleccionada, item.id)
                }
                if (ventaViewModel.idDelivery != "") {
                    pedidositemsDao.borrarItemDePedido(ventaViewModel.idDelivery, item.id)
                }
            } catch (e: Exception) {
                Log.e("PopupMontos", "Error al eliminar renglón", e)
            }
        }

        // Eliminar del ViewModel
        ventaViewModel.renglones.remove(item)

        // Notificar al listener que se eliminó
        buttonSelectedListener?.onEliminar()

        // Marcar como cancelado y cerrar
        canceloExplicitamente = true
        // super.dismiss bypasses intentarCerrar and closes without the incomplete-options check.
        super.dismiss()
    }

    /**
     * Intenta cerrar el popup con validación
     */
    fun intentarCerrar() {
        // Closing is held back only when neither flag is set, the line was just picked from the
        // product list and a loaded required group is incomplete.
        if (!aceptoExplicitamente && !canceloExplicitamente) {
            // Usuario presionó back - verificar si hay opcionales incompletos
            if (esProductoNuevo && tieneOpcionalesObligatoriosIncompletos()) {
                mostrarDialogoCancelar()
                // The popup stays open; the dialog's buttons decide what happens next.
                return // No cerrar todavía
            }
        }
        // Solo se llama cuando estamos seguros de cerrar
        super.dismiss()
    }

    /**
     * Every dismiss call, including the back key, goes through the validation; only super.dismiss
     * closes directly.
     */
    override fun dismiss() {
        // Siempre pasar por la validación
        intentarCerrar()
    }

    /**
     * Mode codes held in buttonSeleccionado: 0 to 4 edit values on the keypad and 5 to 7 switch to
     * the list panels; buttonSeleccionado starts at -1, outside this set.
     */
    companion object {
        // Controladores de botones
        const val BUTTON_CANTIDAD = 0
        const val BUTTON_PRECIO = 1
        const val BUTTON_DESCUENTO_PORCENTUAL = 2
        const val BUTTON_DESCUENTO_FIJO = 3
        const val BUTTON_SUBTOTAL = 4
        const val BUTTON_OPCIONALES = 5
        const val BUTTON_ADICIONALES = 6
        const val BUTTON_COMENTARIO = 7
    }
}
