package com.rallenix.posberry.ventastablet

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.keybinding.KeyBinding
import com.rallenix.posberry.keybinding.KeyBindingManager
import com.rallenix.posberry.ventas.VentaViewModel

class VentasTabletActivity : BaseActivity() {

    /**
     * With no color given, the icon uses the contrast color of the primary color.
     */
    private fun ponerBluetoothON(textColor: Int? = null) {
        imageViewBluetooth?.let { bluetoothIcon ->
            val (currentColor, iconSize) = obtenerConfiguracionVista(dumbView)

            // Cambiar el icono
            bluetoothIcon.setImageResource(R.drawable.ic_baseline_bluetooth_24)

            // Usar el color proporcionado o determinar el contraste
            val finalColor = textColor ?: Globales.getContrastTextColor(
                Globales.getPrimaryColor(this)
            )

            // Aplicar color
            imageViewBluetooth?.imageTintList = ColorStateList.valueOf(finalColor)
        }
    }

    private fun ponerBluetoothOFF() {
        imageViewBluetooth?.let { bluetoothIcon ->
            // Cambiar el icono y establecer el color rojo
            bluetoothIcon.setImageResource(R.drawable.ic_baseline_bluetooth_disabled_24)
            imageViewBluetooth?.imageTintList = ColorStateList.valueOf(Color.RED)
        }
    }

    private var shiftPressed = false
    private var altPressed = false
    private var ctrlPressed = false

    /**
     * Maps a function name to its action. onKeyDown looks actions up by the same names used for
     * custom bindings and default keys.
     */
    private val keyBindingActions: Map<String, () -> Unit>

    private fun ocultarIconosNotificaciones() {
        systray?.visibility = View.GONE
    }

    private fun mostrarIconosNotificaciones() {
        // Obtener configuración según la vista actual (colores y tamaño)
        val (currentColor, iconSize) = obtenerConfiguracionVista(dumbView)

        // Hacer visible el contenedor de iconos
        systray?.visibility = View.VISIBLE

        // On these landscape layouts the battery text is hidden, and the icons are still recolored
        // and resized.
        if (dumbView ==  ventas_land ||
            dumbView == getVentas_sw600dp_land()) {

            batteryTxt?.visibility = View.GONE

        }


        // Aplicar colores e iconos
        aplicarColorIconosNotificaciones(currentColor)
        // Actualizar tamaño de iconos
        ajustarTamanoIconosNotificaciones(iconSize, applicationContext)
    }


    /**
     * The color is always the contrast color of the primary color, whatever the view. Only the
     * icon size (in dp) depends on the layout, matched by view identity, and unknown views get 20.
     */
    private fun obtenerConfiguracionVista(vista: View?): Pair<Int, Int> {
        val primaryColor = Globales.getPrimaryColor(this)
        val contrastColor = Globales.getContrastTextColor(primaryColor)

        // Determinar tamaño de ícono
        val iconSize = when (vista) {
            ventas_portrait, ventas_land -> 20
            getVentas_sw600dp_land() -> 24
            getVentas_sw840dp_land() -> 30
            else -> 20
        }

        return Pair(contrastColor, iconSize)
    }

    /**
     * A view whose tag holds Color.RED keeps its current color. Every recolor stores the applied
     * color in the tag, so the next call can compare against it.
     */
    private fun aplicarColorIconosNotificaciones(color: Int) {
        // Bluetooth (solo aplicar color si tiene un color diferente a rojo)
        val bluetoothColor = imageViewBluetooth?.tag as? Int
        if (bluetoothColor == null || bluetoothColor != Color.RED) {
            imageViewBluetooth?.setColorFilter(color)
            imageViewBluetooth?.tag = color
        }

        // Wifi (solo aplicar color si tiene un color diferente a rojo)
        val wifiColor = imageViewWifi?.tag as? Int
        if (wifiColor == null || wifiColor != Color.RED) {
            imageViewWifi?.setColorFilter(color)
            imageViewWifi?.tag = color
        }

        // Batería (solo aplicar color si tiene un color diferente a rojo)
        val batteryColor = imageViewBattery?.tag as? Int
        if (batteryColor == null || batteryColor != Color.RED) {
            imageViewBattery?.setColorFilter(color)
            imageViewBattery?.tag = color
        }

        // Texto de batería
        val batteryTextColor = batteryTxt?.tag as? Int
        if (batteryTextColor == null || batteryTextColor != Color.RED) {
            batteryTxt?.setTextColor(color)
            batteryTxt?.tag = color
        }
    }

    /**
     * Width and height use the same dp value, so each icon stays square.
     */
    private fun ajustarTamanoIconosNotificaciones(tamanoDp: Int, context: Context) {
        // Calcular tamaño en píxeles
        val tamanoPx = dpToPx(tamanoDp, context)

        // Ajustar tamaño de cada icono
        imageViewBluetooth?.let { icon ->
            icon.layoutParams.width = tamanoPx
            icon.layoutParams.height = dpToPx(tamanoDp, context)
        }

        imageViewWifi?.let { icon ->
            icon.layoutParams.width = tamanoPx
            icon.layoutParams.height = dpToPx(tamanoDp, context)
        }

        imageViewBattery?.let { icon ->
            icon.layoutParams.width = tamanoPx
            icon.layoutParams.height = dpToPx(tamanoDp, context)
        }
    }

    // Convertir DP a píxeles
    private fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    private var dumbView : View ?=null
    private var buttonAgregar: Button? = null


    var rubroSeleccionado = 0 // Índice del rubro seleccionado

    var autoCompleteTVRubros: AutoCompleteTextView? = null
    var textViewImporte: TextView? = null
    var textViewImporteDecimales: TextView? = null
    lateinit var ventaViewModel: VentaViewModel

    private  var ventas_portrait: View ?=null
    private  var ventas_land: ConstraintLayout?=null


    private var systray: View?=null
    private var imageViewBluetooth: ImageView?=null
    private var imageViewWifi: ImageView?=null
    private var imageViewBattery: ImageView?=null
    private var batteryTxt: TextView?=null

    private lateinit var keyBindingManager: KeyBindingManager

    /**
     * Joins the two display fields into one price. For example, "12" and "05" give 12 + 5 / 100 =
     * 12.05, and "12" and "50" give 12.50.
     */
    private fun obtenerPrecioRubro(): Double {
        // Obtener el valor entero
        val enteroTexto = textViewImporte?.text.toString()
        val enteroValor = Globales.GetDecimalStringAnyLocaleAsDouble(enteroTexto)

        // Obtener el valor decimal y convertirlo a su valor decimal real
        val decimalTexto = textViewImporteDecimales?.text.toString()
        val decimalValorRaw = Globales.GetDecimalStringAnyLocaleAsDouble(decimalTexto)
        val decimalValor = decimalValorRaw / 100.0

        // Sumar ambos como número final
        return enteroValor + decimalValor
    }


    private fun agregarItemRubro(producto: Productos){


        // For type "U" the price and name come from the input fields, so both must be filled
        // before an item is created. Returning here means nothing is added.
        if ( producto.stipoproducto == "U") {
            // Validación de entrada
            if (obtenerPrecioRubro() == 0.0) {
                Toast.makeText(this, "Ingrese el precio.", Toast.LENGTH_SHORT).show()
                return
            }
            if (autoCompleteTVRubros?.text.toString().length == 0) {
                Toast.makeText(this, "Ingrese un texto.", Toast.LENGTH_SHORT).show()
                return
            }
        }


        // Validador de IVA para Panamá
        val pais = LocalPOS.getLocalPOS().pais.lowercase()
        // The country is lowercased and trimmed before the comparison, so only the unaccented
        // spelling matches.
        if (pais.trim() == "panama") {
            // Verifica si el IVA no es uno de los valores permitidos
            val iva = producto.rporciva
            // Only rates of 0, 7, 10 and 15 are accepted, compared as exact doubles. Any other
            // rate stops the item from being added.
            if (iva != 0.0 && iva != 7.0 && iva != 10.0 && iva != 15.0) {
                // Muestra un mensaje de error
                Toast.makeText(
                    this,
                    "El IVA es incorrecto, por favor edite el rubro e ingrese un IVA 0, 7, 10 o 15.",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        // Creación del nuevo producto/item
        val renglon = ventaViewModel.agregarItem(producto)

        // The created item gets the typed name, and the same entered price goes into all three
        // price fields. onChangeData is called after these assignments.
        if (renglon.stipoproducto == "U") {
            // Actualización de datos del rubro
            renglon.snombre = autoCompleteTVRubros?.text.toString()
            renglon.rpreciou = obtenerPrecioRubro()
            renglon.preciosincoeficiente = obtenerPrecioRubro()
            renglon.rpreciousinpromocion = obtenerPrecioRubro()

            Log.d("IPosPrinterTestDemo",renglon.snombre)
            Log.d("IPosPrinterTestDemo", renglon.rpreciou.toString())

            renglon.onChangeData()
        }


        // Reset de UI
        textViewImporte?.text = "0"
        textViewImporteDecimales?.text = "00"

        // Actualización de promociones y totales
        actualizarPromocionesYTotales()

    }

    /**
     * Modifier keys are recorded and consumed here, so they never reach super and never trigger a
     * binding by themselves.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> {
                altPressed = true
                return true
            }
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> {
                shiftPressed = true
                return true
            }
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> {
                ctrlPressed = true
                return true
            }
        }

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            this
        )
        // Shortcuts are on unless the preference has been set to false.
        val usarAtajos = sharedPreferences.getBoolean("usar_atajos_teclado", true)

        if (!usarAtajos) {
            return super.onKeyDown(keyCode, event)
        }

        event?.let {
            // Log para debugging
            Log.d("KeyBinding", """
            |Verificando key bindings:
            |Código: $keyCode
            |Nombre: ${KeyEvent.keyCodeToString(keyCode)}
            |Shift: ${it.isShiftPressed}
            |Ctrl: ${it.isCtrlPressed}
            |Alt: ${it.isAltPressed}
        """.trimMargin())


            // Primero verificar si hay un binding personalizado para esta combinación de teclas
            val bindings = keyBindingManager.getScreenBindings("PRINCIPAL")
            // A custom binding matches only when the key code and all three modifier states are
            // exactly equal. A match whose function has no entry in keyBindingActions does not
            // consume the key, and the search goes on.
            for ((function, binding) in bindings) {
                if (binding.keyCode == keyCode &&
                    binding.isShiftPressed == it.isShiftPressed &&
                    binding.isCtrlPressed == it.isCtrlPressed &&
                    binding.isAltPressed == it.isAltPressed) {

                    // Si encontramos un binding personalizado, ejecutar la acción correspondiente
                    Log.d("KeyBinding", "Ejecutando binding personalizado para: $function")
                    keyBindingActions[function]?.let { action ->
                        action.invoke()
                        return true
                    }
                }
            }


            // Si no hay binding personalizado, verificar los bindings predeterminados
            // para asegurar que no ejecutamos una acción que ya tiene un binding personalizado
            when (keyCode) {
                KeyEvent.KEYCODE_O -> {
                    // Alt is read from the altPressed flag kept by onKeyDown and onKeyUp, not from
                    // the event's own modifier state.
                    if (altPressed && !hasCustomBinding("Abrir Configuración", bindings)) {
                        // The key is consumed even when no action is registered under this name.
                        keyBindingActions["Abrir Configuración"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F3 -> {
                    if (!hasCustomBinding("Nuevo Cliente", bindings)) {
                        keyBindingActions["Nuevo Cliente"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F7 -> {
                    if (!hasCustomBinding("Lista de Precios", bindings)) {
                        keyBindingActions["Lista de Precios"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F5 -> {
                    if (!hasCustomBinding("Condición de Venta", bindings)) {
                        keyBindingActions["Condición de Venta"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F6 -> {
                    if (!hasCustomBinding("Descuento General", bindings)) {
                        keyBindingActions["Descuento General"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F2 -> {
                    if (!hasCustomBinding("Mostrar Clientes", bindings)) {
                        keyBindingActions["Mostrar Clientes"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F4 -> {
                    if (!hasCustomBinding("Limpiar Venta", bindings)) {
                        keyBindingActions["Limpiar Venta"]?.invoke()
                        return true
                    }
                }

                KeyEvent.KEYCODE_F1 -> {
                    if (!hasCustomBinding("Mostrar/Ocultar Productos", bindings)) {
                        keyBindingActions["Mostrar/Ocultar Productos"]?.invoke()


                        return true
                    }
                }
                KeyEvent.KEYCODE_F11 -> {
                    if (!hasCustomBinding("Pantalla Completa", bindings)) {
                        keyBindingActions["Pantalla Completa"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F9 -> {
                    if (!hasCustomBinding("Mesas", bindings)) {
                        keyBindingActions["Mesas"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F10 -> {
                    if (!hasCustomBinding("Efectivo", bindings)) {
                        keyBindingActions["Efectivo"]?.invoke()
                        return true
                    }
                }
                KeyEvent.KEYCODE_F12 -> {
                    if (!hasCustomBinding("Sincronizar", bindings)) {
                        keyBindingActions["Sincronizar"]?.invoke()
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Método auxiliar para verificar si existe un binding personalizado para una función específica
    private fun hasCustomBinding(functionName: String, bindings: Map<String, KeyBinding>): Boolean {
        return bindings.containsKey(functionName)
    }


    /**
     * Clears the modifier flags set in onKeyDown. Releasing a modifier is consumed, and it does
     * not reach super.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> {
                altPressed = false
                return true
            }
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> {
                shiftPressed = false
                return true
            }
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> {
                ctrlPressed = false
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * In register mode this runs before onKeyDown, so arrows, Enter, Delete and digits are
     * consumed here on key-down and never reach the shortcut handling. Only key-down is
     * intercepted; key-up events always go to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Verificar si estamos en modo registradora
        if (LocalPOS.getLocalPOS().modoRegistradora) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            cambiarRubro(false) // Flecha arriba: rubro anterior
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            cambiarRubro(true) // Flecha abajo: rubro siguiente
                            return true
                        }

                        KeyEvent.KEYCODE_ENTER -> {
                            // Simular un clic en el botón de agregar
                            buttonAgregar?.performClick()
                            return true
                        }

                        KeyEvent.KEYCODE_DEL -> {
                            // Botón de borrar
                            clickPopupNumerico("x")
                            return true
                        }

                        // Manejar teclas numéricas por separado
                        KeyEvent.KEYCODE_0 -> {
                            clickPopupNumerico("0")
                            return true
                        }

                        KeyEvent.KEYCODE_1 -> {
                            clickPopupNumerico("1")
                            return true
                        }

                        KeyEvent.KEYCODE_2 -> {
                            clickPopupNumerico("2")
                            return true
                        }

                        KeyEvent.KEYCODE_3 -> {
                            clickPopupNumerico("3")
                            return true
                        }

                        KeyEvent.KEYCODE_4 -> {
                            clickPopupNumerico("4")
                            return true
                        }

                        KeyEvent.KEYCODE_5 -> {
                            clickPopupNumerico("5")
                            return true
                        }

                        KeyEvent.KEYCODE_6 -> {
                            clickPopupNumerico("6")
                            return true
                        }

                        KeyEvent.KEYCODE_7 -> {
                            clickPopupNumerico("7")
                            return true
                        }

                        KeyEvent.KEYCODE_8 -> {
                            clickPopupNumerico("8")
                            return true
                        }

                        KeyEvent.KEYCODE_9 -> {
                            clickPopupNumerico("9")
                            return true
                        }

                        else -> {
                            Toast.makeText(
                                this, "Tecla desconocida: " + event.getKeyCode(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Moves one place and stops at either end, with no wrap-around. Returns early when there is no
     * adapter or it is empty.
     */
    private fun cambiarRubro(haciaAbajo: Boolean) {
        val adapter = autoCompleteTVRubros?.adapter ?: return
        val size = adapter.count
        if (size <= 0) return

        var indice = rubroSeleccionado
        if (haciaAbajo && indice < size - 1) {
            indice++ // Flecha abajo: ir hacia adelante
        } else if (!haciaAbajo && indice > 0) {
            indice-- // Flecha arriba: ir hacia atrás
        }

        rubroSeleccionado = indice
        // Passing false to setText keeps the dropdown from filtering on the new text.
        // rubroSeleccionado is kept in step with the text shown.
        autoCompleteTVRubros?.setText(adapter.getItem(indice).toString(), false)
    }

}
