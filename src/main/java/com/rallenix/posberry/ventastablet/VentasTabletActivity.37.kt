package com.rallenix.posberry.ventastablet

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VentasTabletActivity : BaseActivity() {

    private var ventas_portrait : View? = null
    private lateinit var ventaViewModel: VentaViewModel
    private var adapterCard : CardProductosAdapter? = null

    private lateinit var buscadorProductos: EditText

    private var viewListaPrecios: View? = null

    private var linearViewListaPrecios: View? = null

    private var textViewListaPrecios: TextView? = null

    companion object {
        /**
         * Held in the companion, so the value is shared by every instance and survives recreation
         * of the activity while the process lives. It stays -1 until setPrinterStatus is called.
         */
        private var printerStatus = -1
        fun getPrinterStatus() : Int{
            return printerStatus
        }

        fun setPrinterStatus( newStatus : Int ){
            printerStatus = newStatus
        }
    }


    fun hideKeyboard()
    {
        try{
            // dejo el focus en el buscador
            if(!buscadorProductos.isFocused) {
                // Focus is moved to the search field first so currentFocus normally resolves to it
                // and its window token is used below.
                buscadorProductos!!.requestFocus()
            }

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = currentFocus

            //If no view currently has focus, use the content view, just so we can grab a window token from it
            if (view == null) {
                // Any view attached to the window yields the same token, so the content view
                // serves when nothing has focus.
                view = this.window.decorView.findViewById<View>(android.R.id.content)
            }

            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch(e : Exception){
            // Failures, including an uninitialized search field, are only logged. The keyboard may
            // then stay visible.
            Log.e("hideKeyboard", e.message ?: "" )
        }
    }

    fun showKeyboard()
    {
        try
        {

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // solo si el teclado acepta texto en este momento
            if (imm.isAcceptingText) {
                imm.showSoftInput(buscadorProductos, InputMethodManager.SHOW_FORCED)
            }
        } catch(e : Exception){
            Log.e("showKeyboard", e.message ?: "" )
        }
    }

    /**
     * Asigna la lista de precios según el cliente o la configuración del POS
     */
    fun listaDePrecios(mostrarToast : Boolean = true){
        // This branch returns early, so the adapter and the indicator are not refreshed and no
        // toast is shown when the client's list applies.
        if ( LocalPOS.getLocalPOS().bClienteSobrescribePreciosDeSucursal ){
            // la lista del cliente tiene prioridad; si no tiene, se usa la predeterminada o la 1
            if ( LocalPOS.getLocalPOS().listaDePreciosPredeterminada == 0 ){
                // A client with no list of its own gets list 1 when no default list is configured.
                ventaViewModel.listaDePrecios = if ( ventaViewModel.cliente.ilistadeprecios != null ) ventaViewModel.cliente.ilistadeprecios!! else 1
            } else {
                // A client with no list of its own gets the configured default list.
                ventaViewModel.listaDePrecios = if ( ventaViewModel.cliente.ilistadeprecios != null ) ventaViewModel.cliente.ilistadeprecios!! else LocalPOS.getLocalPOS().listaDePreciosPredeterminada
            }
            return
        } else {
            // sin lista predeterminada se rota entre las listas disponibles
            if ( LocalPOS.getLocalPOS().listaDePreciosPredeterminada == 0 ){
                // Rotation only advances while the current list is below the count and wraps to 1
                // at the count. With 3 lists it goes 1→2→3→1. A value above the count is left
                // unchanged.
                if ( ventaViewModel.listaDePrecios < LocalPOS.getLocalPOS().iCantidadListasDePrecios ) {
                    ++ventaViewModel.listaDePrecios
                } else if ( ventaViewModel.listaDePrecios == LocalPOS.getLocalPOS().iCantidadListasDePrecios ) {
                    ventaViewModel.listaDePrecios = 1
                }
            } else {
                ventaViewModel.listaDePrecios = LocalPOS.getLocalPOS().listaDePreciosPredeterminada
            }
        }
        adapterCard?.setListaDePrecios( ventaViewModel.listaDePrecios )
        // Actualizo la UI del indicador de lista de precios
        actualizarListaPreciosUI()
        if(mostrarToast) {
            Toast.makeText(
                this,
                "${getString(R.string.new_customer_price_list)} ${ventaViewModel.listaDePrecios}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Actualiza el indicador visual de lista de precios
     */
    private fun actualizarListaPreciosUI() {
        // Actualizar UI del indicador de lista de precios
        textViewListaPrecios?.text = ventaViewModel.listaDePrecios.toString()
    }

    /**
     * Muestra u oculta los controles de lista de precios según la configuración:
     * - Se muestra si cantidadListasDePrecios > 1 Y listaDePreciosPredeterminada == 0
     */
    internal fun actualizarVisibilidadListaPrecios() {
        val cantidadListas = LocalPOS.getLocalPOS().iCantidadListasDePrecios
        val predeterminada = LocalPOS.getLocalPOS().listaDePreciosPredeterminada

        // Mostrar solo si hay más de una lista y no hay una predeterminada configurada
        val puedesCambiarLista = cantidadListas > 1 && predeterminada == 0

        val visibility = if (puedesCambiarLista) View.VISIBLE else View.GONE

        // Log.d para debug
        Log.d("ListaPrecios", "\uD83D\uDCCB cantidadListas=$cantidadListas, predeterminada=$predeterminada, puedesCambiar=$puedesCambiarLista, visibilidad=${if(visibility == View.VISIBLE) "VISIBLE" else "GONE"}")

        // Ocultar/mostrar el contenedor completo
        linearViewListaPrecios?.visibility = visibility




        // Ocultar/mostrar la vista del botón táctil
        viewListaPrecios?.visibility = visibility
    }

    private fun ventaACreditoDialog()
    {
        val builder = AlertDialog.Builder(this, R.style.POSBerryAlertDialog)
        builder.setTitle( R.string.app_name )
        builder.setMessage( getString(R.string.sales_confirm_issuing_receipt_on_credit, ventaViewModel.cliente.srazonsocial) )
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    prepararVenta("CRE")
                }
                // Declining does nothing, so the sale stays as it was.
                DialogInterface.BUTTON_NEGATIVE -> {
                }
            }
        }
        builder.setPositiveButton(R.string.yes, dialogClickListener)
        builder.setNegativeButton(R.string.no, dialogClickListener)
        // Together with setCanceledOnTouchOutside(false), this leaves Yes and No as the only ways
        // to close the dialog.
        builder.setCancelable(false)

        val dialog = builder.create()

        // Aplicar modo inmersivo DESPUÉS de crear el diálogo
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // dialog.window is only available once create() has run, and the flags must be applied
            // before show() so the bars do not flash.
            val window = dialog.window
            window?.decorView?.let { decorView ->
                Globales.hideSystemUIForPopup(decorView)
            }
        }

        // Evitar que se cierre al tocar fuera
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()
    }

    /**
     * Imprime la comanda en la impresora del POS para uso en cocina
     */
    internal suspend fun imprimirLineaPorPOSComandaInternal(mesaNumero: Int? = null) {
        // Preferences are read on the calling thread. Only the printing itself moves to the IO
        // dispatcher.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // Verificar si la opción está habilitada
        val printKitchenCommand = prefs.getBoolean("kitchen_command", false)
        // The kitchen command is off by default, so without the preference nothing is printed.
        if (!printKitchenCommand) {
            return
        }

        // Obtener opción de fuente grande
        val printKitchenCommandBigFont = prefs.getBoolean("kitchen_command_big_font", false)

        withContext(Dispatchers.IO) {
            imprimirLineaPorPOSComandaInternal2(mesaNumero, this@VentasTabletActivity, prefs, printKitchenCommandBigFont)
        }
    }

    internal fun imprimirLineaPorPOSComanda(mesaNumero: Int? = null) {
        // Tied to lifecycleScope, so a print still in progress is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            imprimirLineaPorPOSComandaInternal(mesaNumero)
        }
    }

    override fun hideSystemUI() {
        // Detectar orientación y aplicar flags correspondientes
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // FLAG_LAYOUT_NO_LIMITS is only set in portrait, and showSystemUI clears it again.
        if (isPortrait) {
            // EN MODO PORTRAIT: permitir que la ventana se extienda fuera de los límites de la pantalla
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        // Ocultar las barras del sistema (status bar y navigation bar) con insets controller moderno
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val insetsController = WindowCompat.getInsetsController(
            window,
            window.decorView
        )

        // Ocultar barras del sistema (status bar + navigation bar)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())

        // Modo transitorio: las barras aparecen con swipe y se ocultan automáticamente
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Configurar comportamiento según versión de Android
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Android 11+ (API 30+)
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            window.navigationBarColor = android.graphics.Color.TRANSPARENT
        } else {
            // Android 10 y anteriores - compatibilidad
            @Suppress("DEPRECATION")
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            @Suppress("DEPRECATION")
            window.navigationBarColor = android.graphics.Color.TRANSPARENT
        }

        // Listener que deja pasar los insets sin modificarlos
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            insets
        }
    }

    private fun showSystemUI() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        WindowCompat.setDecorFitsSystemWindows(window, true)

        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        // Mostrar todas las barras del sistema (superior e inferior)
        insetsController.show(WindowInsetsCompat.Type.systemBars())

        // Restaurar color de la status bar desde el tema
        val typedValue = TypedValue()
        // If the theme does not define colorPrimaryDark, the status bar keeps whatever color it
        // had.
        if (theme.resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true)) {
            @Suppress("DEPRECATION")
            window.statusBarColor = typedValue.data
        }

        window.navigationBarColor = android.graphics.Color.BLACK

        // Limpiar el listener para evitar que siga configurando el layout
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)
    }

    /**
     * Configura el modo de pantalla completa según los requisitos:
     * - ADMIN (modoAdmin=true): PANTALLA COMPLETA siempre
     * - USUARIO (modoAdmin=false) con pantallaCompleta=true: PANTALLA COMPLETA
     * - USUARIO (modoAdmin=false) con pantallaCompleta=false: MODO NORMAL (barras visibles)
     */
    private fun configurarModoPantallaCompleta() {
        // Admin mode forces fullscreen regardless of the pantallaCompleta setting.
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            // Activar pantalla completa (barra de estado + navegación)
            hideSystemUI()

            mostrarIconosNotificaciones()

            // Configurar WindowInsetsListener para mantener fullscreen
            configurarInsetsParaPantallaCompleta()
        } else {
            // Modo normal: barras visibles
            showSystemUI()
            ocultarIconosNotificaciones()
        }
    }

    /**
     * En pantalla completa, listener simple para manejar gestos del sistema
     */
    private fun configurarInsetsParaPantallaCompleta() {
        // Falls back to the content view when the layout has no ventas_portrait.
        val targetView = findViewById<View>(R.id.ventas_portrait)
            ?: window.decorView.findViewById<View>(android.R.id.content)

        // Listener que elimina el padding y aplica la exclusión de gestos
        ViewCompat.setOnApplyWindowInsetsListener(targetView) { view, insets ->
            // Remover todo padding que pueda interferir con fullscreen
            view.setPadding(0, 0, 0, 0)

            // Limpiar padding del AppBarLayout también
            val appBarLayout = findViewById<View>(R.id.appbarLayout)
            appBarLayout?.setPadding(0, 0, 0, 0)

            // Excluir menú lateral de gestos del sistema (evita conflictos con back)
            configurarExclusionGestosParaMenu(insets)

            // Returning CONSUMED stops the insets from reaching child views, so no child re-adds
            // padding for the bars.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Excluye la zona del menú lateral de los gestos de navegación del sistema
     * para evitar que deslizar desde la izquierda active el botón "atrás"
     */
    private fun configurarExclusionGestosParaMenu(insets: WindowInsetsCompat) {
        // Gesture exclusion rectangles exist only from API 29. On older versions this is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Obtener insets de gestos del sistema actuales
            val systemGestureInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures())

            // Definir zona de exclusión para el menú lateral (lado izquierdo)
            val menuWidth = (80 * resources.displayMetrics.density).toInt() // 80dp en píxeles

            // Crear rectángulo de exclusión: desde el borde izquierdo hasta 80dp de ancho
            val exclusionRect = Rect(
                0,  // left - desde el borde izquierdo
                0,  // top - desde la parte superior
                menuWidth,  // right - hasta 80dp de ancho
                getRootView().height  // bottom - hasta toda la altura
            )

            // Aplicar exclusión de gestos a la vista raíz
            getRootView().setSystemGestureExclusionRects(listOf(exclusionRect))
        }
    }

    private fun getRootView(): View {
        // Falls back to the decor view, which also covers the whole window.
        return findViewById(R.id.ventas_portrait) ?: window.decorView
    }
}
