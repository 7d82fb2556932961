package com.rallenix.posberry.ventastablet

import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Motivoseliminacion
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.facturaelectronica.HandlerUtils
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.RubrosListAdapter
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.VentasListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    lateinit var ventaViewModel: VentaViewModel
    private lateinit var recyclerview: RecyclerView
    private lateinit var rvRegistradora: RecyclerView
    private var handler: HandlerUtils.MyHandler? = null
    private var imageViewMenuHamburguesa: ImageView? = null


    lateinit var recyclerView: RecyclerView
    lateinit var productos: List<Productos>

    lateinit var adapter: VentasListAdapter
    private lateinit var rubrosAdapter: RubrosListAdapter

    companion object {
        /**
         * Kept in the companion object, so every instance shares this value and it outlives
         * recreation of the activity within the process.
         */
        var printerStatus: Int = 3
    }

    /**
     * Deletion runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the activity
     * is destroyed.
     */
    fun eliminarItemPorPosicion(position: Int, motivo: Motivoseliminacion) {
        lifecycleScope.launch(Dispatchers.IO) {
            eliminarItemPorPosicionCoroutine(position, this@VentasTabletActivity, motivo)
        }
    }

    /**
     * Shows the deletion-reason dialog for the renglon at the given position. Cancelling only
     * refreshes promotions and totals.
     */
    fun dialogoMotivoEliminarPorPosicion(position: Int) {
        val builder = AlertDialog.Builder(this, R.style.POSBerryAlertDialog)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialogo_eliminar, null)

        val tvMessage = dialogLayout.findViewById<TextView>(R.id.tvMessage)
        val rvMotivos = dialogLayout.findViewById<RecyclerView>(R.id.rvMotivoEliminar)
        val btnCancelar = dialogLayout.findViewById<Button>(R.id.btnCancelar)

        builder.setView(dialogLayout)
        val dialog = builder.create()

        // The !! throws before the dialog is shown if getDatabase returns null.
        val db = POSBerryRoomDatabase.getDatabase(this)!!


        rvMotivos.layoutManager = LinearLayoutManager(this)
        val motivosLiveData = db.motivoseliminacionDao().traerTodosLosMotivoseliminacion()

        // The activity is the lifecycle owner, so this callback fires on every change to the
        // motivos table while the activity lives, not only while the dialog is open. Each emission
        // re-runs dialogoMotivoEliminarCoroutine with the new list.
        motivosLiveData.observe(this as LifecycleOwner) { motivosList ->
            dialogoMotivoEliminarCoroutine(rvMotivos,this,position,dialog,motivosList)
        }

        // Listener para el botón Cancelar
        btnCancelar.setOnClickListener {
            // Promotions and totals are recomputed before the dialog closes, even though nothing
            // was deleted.
            actualizarPromocionesYTotales()
            dialog.dismiss()
        }

        dialog.show()


    }

    /**
     * Wires the main renglones list and the rubros list. ventaViewModel and rvRegistradora must
     * already be initialised before this is called.
     */
    private fun inicializarRenglones() {
        recyclerView = findViewById(R.id.recyclerview)
        adapter = VentasListAdapter(this)
        recyclerView.adapter = adapter
        var linearLayoutManager = LinearLayoutManager(this)
        // With reverseLayout and stackFromEnd, the first renglon is drawn at the bottom and the
        // list is anchored there.
        linearLayoutManager.reverseLayout = true
        linearLayoutManager.stackFromEnd = true
        recyclerView.layoutManager = linearLayoutManager
        adapter?.let {
            recyclerView.scrollToPosition(it.itemCount)
        }
        adapter.setVentas(ventaViewModel.renglones)
        adapter?.setVentasListener(object : VentasListAdapter.VentasListener {
            override fun onPopup(ventaIn: RengVentas?) {
                if(ventaIn!!.stipoproducto=="U" && ventaIn.stipoproducto!! == "S") return
                Handler(Looper.getMainLooper()).postDelayed({
                    hideKeyboard()
                }, 200)
            }



            override fun onAgregarItem(productoOpcional: ProductoOpcional) {
                // Products are resolved from the cached productos list. If idproducto is missing,
                // nothing is added, though the toast below still shows. If the extended product is
                // missing, the name reads "Adic. null".
                val productoAgregado = productos.find { it.id == productoOpcional.idproducto }
                val productoAdicional = productos.find { it.id == productoOpcional.idproductoextendido }
                productoAgregado?.let{
                    agregarItem(
                        producto = it,
                        nombreOriginal = "Adic. ${productoAdicional?.snombre}"
                    )
                }
                Toast.makeText(this@VentasTabletActivity,"Producto Agregado", Toast.LENGTH_SHORT).show()
            }


            override fun onVentaChanged() {
                // The debounced promotion update is requested on the main thread before the IO
                // coroutine starts.
                actualizarPromocionesConDebounce()
                lifecycleScope.launch(Dispatchers.IO) {
                    onVentaChangedCoroutine(this@VentasTabletActivity)
                }
            }

            override fun onChangeVentas(ventaIn: RengVentas?) {
                actualizarPromocionesConDebounce()
                lifecycleScope.launch(Dispatchers.IO) {
                    onChangeVentasCoroutine(this@VentasTabletActivity, ventaIn)
                }
            }

            override fun onVentaClick(ventaIn: RengVentas, position: Int) {
                onPopup(ventaIn)

            }

            override fun onEliminarItem(position: Int) {
                // The deletion is wrapped in a lambda so the same action runs either directly or
                // from the supervisor's onSuperuser callback.
                val accion = { ejecutarEliminacionCoroutine(this@VentasTabletActivity, position) }

                // With "cashless_enabled" set, an item is deleted at once. When it is unset or
                // false, a supervisor code is required first.
                if (PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        .getBoolean("cashless_enabled", false)
                ) {
                    accion()
                } else {
                    Globales.solicitarCodigoSupervisorUnificado(
                        this@VentasTabletActivity,
                        onSuperuser = { accion() },
                        onCanceled = { onEliminarItemCancelado(this@VentasTabletActivity) },
                        onFailed = { onEliminarItemSupervisorFallido(this@VentasTabletActivity, position) }
                    )
                }
            }

        })

        adapter?.setPopupPoint(imageViewMenuHamburguesa)
        // The same handler serves as the ItemTouchHelper callback and as a raw touch listener, so
        // it must be attached in both ways.
        val swipeHandler = swipeHandlerInicializarRenglones(this)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        swipeHandler.attachTouchListener(recyclerView)

        rubrosAdapter =
            RubrosListAdapter(this)
        // The rubros list is fed the same ventaViewModel.renglones as the main list, so both views
        // show one sale.
        rvRegistradora.adapter = rubrosAdapter
        var linearLayoutManagerRubros = LinearLayoutManager(this)
        linearLayoutManagerRubros.reverseLayout = true
        linearLayoutManagerRubros.stackFromEnd = true
        rvRegistradora.layoutManager = linearLayoutManagerRubros

        adapter?.let {
            rvRegistradora.scrollToPosition(it.itemCount)
        }


        // 🔹 Listener para actualizar datos
        rubrosAdapter.setVentas(ventaViewModel.renglones)
        rubrosAdapter.setVentasListener(object : VentasListAdapter.VentasListener {
            override fun onPopup(ventaIn: RengVentas?) {
                if(ventaIn!!.stipoproducto=="U" && ventaIn.stipoproducto!! == "S") return
                Handler(Looper.getMainLooper()).postDelayed({
                    hideKeyboard()
                }, 200)
            }



            override fun onAgregarItem(productoOpcional: ProductoOpcional) {
                val productoAgregado = productos.find { it.id == productoOpcional.idproducto }
                val productoAdicional = productos.find { it.id == productoOpcional.idproductoextendido }
                productoAgregado?.let{
                    agregarItem(
                        producto = it,
                        nombreOriginal = "Adic. ${productoAdicional?.snombre}"
                    )
                }
                Toast.makeText(this@VentasTabletActivity,"Producto Agregado", Toast.LENGTH_SHORT).show()

            }


            override fun onVentaChanged() {
                actualizarPromocionesConDebounce()
                lifecycleScope.launch(Dispatchers.IO) {
                    onVentaChangedRubrosCoroutine(this@VentasTabletActivity)
                }
            }


            override fun onChangeVentas(ventaIn: RengVentas?) {
                actualizarPromocionesConDebounce()
                lifecycleScope.launch(Dispatchers.IO) {
                    onChangeVentasRubrosCoroutine(this@VentasTabletActivity, ventaIn)
                }
            }

            override fun onVentaClick(ventaIn: RengVentas, position: Int) {
                onPopup(ventaIn)

            }

            override fun onEliminarItem(position: Int) {
                val accion = { ejecutarEliminacionRubrosCoroutine(this@VentasTabletActivity, position) }

                // This follows the same cashless or supervisor rule as the main list, but uses the
                // rubros deletion and cancel handlers.
                if (PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
                        .getBoolean("cashless_enabled", false)
                ) {
                    accion()
                } else {
                    Globales.solicitarCodigoSupervisorUnificado(
                        this@VentasTabletActivity,
                        onSuperuser = { accion() },
                        onCanceled = { onEliminarItemRubrosCancelado(this@VentasTabletActivity) },
                        onFailed = { onEliminarItemRubrosSupervisorFallido(this@VentasTabletActivity, position) }
                    )
                }
            }

        })

        adapter?.setPopupPoint(imageViewMenuHamburguesa)
        val swipeHandlerRubros = swipeHandlerRubrosInicializarRenglones(this)
        val itemTouchHelperRubros = ItemTouchHelper(swipeHandlerRubros)
        itemTouchHelperRubros.attachToRecyclerView(rvRegistradora)
        swipeHandlerRubros.attachTouchListener(rvRegistradora)

    }

}
