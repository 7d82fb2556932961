package com.rallenix.posberry.ventastablet

import android.app.Presentation
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.CloverCustomerDisplayService
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Timer
import kotlin.math.roundToInt

class VentasTabletActivity : BaseActivity() {

    companion object {
        /**
         * This dialog is held in the companion, so it outlives any one activity. onDestroy
         * dismisses it and sets it to null.
         */
        private var supervisorDialog: AlertDialog? = null
        var printerStatus: Int = 0
    }

    private var menuProductos: ProductoDropdownMenu? = null
    private var menuClientes: ClientesDropdownMenu? = null
    private var imageViewMenuHamburguesa: ImageView? = null


    private var tecladoFlotante: View? = null


    lateinit var buscadorProductos: EditText

    lateinit var productos: List<Productos>
    lateinit var productosViewModel: ProductosViewModel
    lateinit var ventaViewModel: VentaViewModel
    private lateinit var clientes: List<Clientes>

    lateinit var productosFiltrados: List<Productos>
    private lateinit var productosFiltradosPanel: List<Productos>



    private var sw840dp_land: ConstraintLayout? = null
    private var sw600dp_land: ConstraintLayout? = null



    // Referencia al Job del servidor UDP
    private var udpServerJob: Job? = null


    private var timerActualizaciones: Timer? = null
    private val timerComanderas: Timer = Timer()



    // Presentation para la pantalla externa
    private var presentation: Presentation? = null

    // Dialog reference for Clover device pairing flow
    private var cloverPairingDialog: androidx.appcompat.app.AlertDialog? = null

    var rvFavoritos: RecyclerView? = null

    /**
     * The result is truncated. Example: 3 dp at density 1.33 is 3.99, which becomes 3 px.
     */
    private fun getPxFromDp(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    // Vuelve a traer la actividad al frente cuando se presiona el botón de inicio
    private val homeButtonReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the "homekey" reason triggers this. Other reasons for closing system dialogs
            // are ignored.
            if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS && intent.getStringExtra("reason") == "homekey") {
                val volver = Intent(context, VentasTabletActivity::class.java)
                // NEW_TASK is needed because the receiver's context may not be an activity.
                // REORDER_TO_FRONT brings an existing instance forward.
                volver.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(volver)
            }
        }
    }

    /**
     * Filtra los productos del panel según la familia seleccionada.
     * Esta función actualiza productosFiltradosPanel sin afectar productosFiltrados del buscador del modal.
     */
    fun filterPanel(str: String) {
        val startTime = System.currentTimeMillis()
        Log.d("PERFORMANCE", "filterPanel: Inicio con familia '$str', Total productos: ${productosViewModel.todosLosProductosParaVenta.value?.size ?: 0}")

        // When the product list is null, the previous panel list is kept and sent to the adapter
        // again.
        if (productosViewModel.todosLosProductosParaVenta.value != null) {
            val filterStartTime = System.currentTimeMillis()

            // An empty family string means every family. Types "U" and "I" are always excluded
            // from the panel.
            productosFiltradosPanel = if (str != "") {
                productosViewModel.todosLosProductosParaVenta.value!!.filter { prod ->
                    prod.idfamilia == str && prod.stipoproducto != "U" && prod.stipoproducto != "I"
                }
            } else {
                productosViewModel.todosLosProductosParaVenta.value!!.filter { prod ->
                    prod.stipoproducto != "U" && prod.stipoproducto != "I"
                }
            }

            val filterTime = System.currentTimeMillis() - filterStartTime
            Log.d("PERFORMANCE", "filterPanel: Tiempo filtrado: ${filterTime}ms, Productos filtrados: ${productosFiltradosPanel.size}")
        }

        // Actualizar el adapter del panel
        val adapterStartTime = System.currentTimeMillis()
        
        // Only a FavoritosListAdapter receives the items. Any other adapter is left untouched.
        rvFavoritos?.adapter?.let { adapter ->
            if (adapter is FavoritosListAdapter) {
                adapter.setItems(productosFiltradosPanel)
            }
        }

        val adapterTime = System.currentTimeMillis() - adapterStartTime
        val totalTime = System.currentTimeMillis() - startTime
        Log.d("PERFORMANCE", "filterPanel: Tiempo actualización adapter: ${adapterTime}ms, Tiempo total: ${totalTime}ms")
    }

    private fun showPopupClientes() {
        try {
            if (menuClientes == null) {
                menuClientes = ClientesDropdownMenu(this)
                // The size and listener are set only when the popup is first built. Example: a
                // 1200 px high screen gives 840 px.
                menuClientes?.height = (resources.displayMetrics.heightPixels * 0.7).roundToInt()
                menuClientes?.width = resources.displayMetrics.widthPixels
                menuClientes?.isOutsideTouchable = true
                menuClientes?.setClienteSelectedListener(object : ClientesDropdownAdapter.ClientesSelectedListener {
                    override fun onClienteSelected(position: Int, cliente: Clientes) {
                        try {
                            menuClientes?.dismiss()
                            ventaViewModel.cliente = cliente
                            setearListaDePreciosDelCliente()
                            actualizarPromocionesYTotales()
                            setearTextoCliente()

                            // The screen is already updated by this point. Only the customer
                            // update runs on the IO dispatcher.
                            lifecycleScope.launch(Dispatchers.IO) {
                                actualizarClienteEnSegundoPlano(this@VentasTabletActivity, cliente)
                            }
                        } catch (e: Exception) {
                            Log.e("POPUP", e.message ?: "")
                        }
                    }
                })
            }

            menuClientes?.isFocusable = true

            // A popup is its own window, so the activity's full-screen flags are applied to its
            // content separately.
            if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
                menuClientes?.contentView?.let { Globales.hideSystemUIForPopup(it) }
            }

            // Customers and the dismiss listener are set on every show, so the popup always
            // reflects the current list.
            menuClientes?.setClientes(clientes)

            menuClientes?.setOnDismissListener {
                // Hiding the keyboard waits 200 ms after the popup closes.
                Handler(Looper.getMainLooper()).postDelayed({
                    this@VentasTabletActivity.hideKeyboard()
                }, 200)
            }

            menuClientes?.showAsDropDown(imageViewMenuHamburguesa)
        } catch (e: Exception) {
            Log.e("POPUP", e.message ?: "")
        }
    }

    fun showHidePopupProductos() {
        // Wide landscape layouts use neither the popup nor the keypad check, so this returns
        // before either.
        if (sw840dp_land != null || sw600dp_land != null)
            return

        try {
            // While the floating keypad is attached to a parent, the popup is not shown.
            if (tecladoFlotante?.parent as? ViewGroup != null) {
                return
            }

            // Calling this while the popup is showing closes it, so the same action toggles the
            // popup.
            menuProductos?.let { menu ->
                if (menu.isShowing) {
                    menu.dismiss()
                    return
                }
            }

            // The popup is rebuilt when the grid mode changes. The flag is reset right away so
            // later calls reuse the new popup.
            if (menuProductos == null || LocalPOS.getLocalPOS().cambioModoGrid) {

                LocalPOS.getLocalPOS().cambioModoGrid = false

                // Resources.getSystem() gives the full display height, so the popup fills the
                // space below the search field. Example: screen 1920 px, field top at y=300 and
                // 100 px tall gives 1920 - 300 - 100 = 1520 px.
                val screenHeightPx = Resources.getSystem().displayMetrics.heightPixels
                val location = IntArray(2)
                buscadorProductos.getLocationOnScreen(location)
                val inputY = location[1]
                val bottomSpacePx = screenHeightPx - inputY
                val adjustedHeightPx = bottomSpacePx - buscadorProductos.height

                menuProductos = ProductoDropdownMenu(this)
                menuProductos?.height = adjustedHeightPx
                menuProductos?.width = buscadorProductos.width
                // The popup is not focusable, so the search field keeps focus and typing continues
                // while the list is open.
                menuProductos?.isFocusable = false
                menuProductos?.isOutsideTouchable = true
                // A non-null background lets outside touches dismiss the popup on older platform
                // versions.
                menuProductos?.setBackgroundDrawable(ColorDrawable())

                menuProductos?.setCategorySelectedListener(object : ProductosDropdownAdapter.ProductosSelectedListener {
                    override fun onProductoSelected(position: Int, prod: Productos) {
                        try {
                            menuProductos?.dismiss()
                            val (cantidad, uxc) = parsearCantidadDesdeBuscador(buscadorProductos.text.toString())
                            agregarItem(prod, cantidad = cantidad, uxc = uxc)
                            buscadorProductos.setText("")
                        } catch (_: Exception) {
                        }
                    }
                })

            }

            // An empty list is refilled with an empty query before it is handed to the popup.
            if (productosFiltrados.isEmpty()) {
                filtroProductos("")
            }

            menuProductos?.setProductos(productosFiltrados)
            menuProductos?.setListaDePrecios(ventaViewModel.listaDePrecios)
            menuProductos?.showAsDropDown(buscadorProductos)
        } catch (e: Exception) {
            Log.e("POPUP", e.message ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        udpServerJob?.cancel()

        presentation?.dismiss()
        presentation = null

        // Desconectar el servicio de pantalla de cliente Clover
        try {
            CloverCustomerDisplayService.disconnect()
        } catch (e: Exception) {
            Log.e("CloverCustomerDisplay", "Error desconectando pantalla de cliente Clover", e)
        }

        // Descartar diálogo de vinculación Clover
        cloverPairingDialog?.dismiss()
        cloverPairingDialog = null

        timerActualizaciones?.cancel()

        // Limpieza del menuProductos para evitar ventana leaked
        menuProductos?.let {
            try {
                it.dismiss()
            } catch (ignored: Exception) {
            }
        }
        // A cancelled Timer cannot be scheduled again. This timer is created once per activity
        // instance.
        timerComanderas.cancel()

        // ✅ Limpieza del SoundPool
        LocalPOS.getLocalPOS().soundPool?.release()
        LocalPOS.getLocalPOS().soundPool = null


        // ✅ Desregistrar BroadcastReceiver si estaba activo
        if (LocalPOS.getLocalPOS().bloquearLaPantalla && !Globales.esClover(this)) {
            try {
                unregisterReceiver(homeButtonReceiver)
            } catch (e: IllegalArgumentException) {
                // El receiver no estaba registrado, ignorar
            }
        }

        // ✅ Desactivar el modo cliente en Clover si corresponde
        if (LocalPOS.getLocalPOS().bloquearLaPantalla && Globales.esClover(this)) {
            Clover.disableCustomerMode(this)
        }


        // Cerrar el diálogo de supervisor estático
        Log.d("CloverAuth", "onDestroy called, dismissing supervisor dialog if exists")
        supervisorDialog?.dismiss()
        supervisorDialog = null

        // Nota: PaymentConnector no se desconecta aquí para permitir su reutilización entre activities
        if (Globales.esClover(this)) {
            Log.d("CloverAuth", "✅ PaymentConnector se mantiene activo para reutilización entre activities")
        }
    }


}
