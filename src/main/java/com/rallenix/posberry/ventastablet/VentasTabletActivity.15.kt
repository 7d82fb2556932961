package com.rallenix.posberry.ventastablet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    private var rubros: List<Productos>? = null
    var familias: List<Familias>? = null
    private var rvCategorias: RecyclerView? = null
    class NavigationButtonReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra("reason")
                if (reason == "homekey" || reason == "recentapps") {
                    // The cast gives null when the receiver was registered on a context other than
                    // this activity, and then the key press is ignored.
                    val activity = context as? VentasTabletActivity
                    activity?.let {
                        if (Globales.esClover(it)) {
                            it.showCloverLockScreen()
                        } else {
                            it.showSupervisorCodeDialog()
                        }
                    }
                }
            }
        }
    }

    private fun initializePrinter() {
        val intent = Intent()
            .setPackage("com.iposprinter.iposprinterservice")
            .setAction("com.iposprinter.iposprinterservice.IPosPrintService")
        startService(intent)
        val filter = IntentFilter()
        filter.addAction("com.iposprinter.iposprinterservice.NORMAL_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.PAPERLESS_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.PAPEREXISTS_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.THP_HIGHTEMP_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.THP_NORMALTEMP_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.MOTOR_HIGHTEMP_ACTION")
        filter.addAction("com.iposprinter.iposprinterservice.BUSY_ACTION")
        filter.addAction("android.print.action.CUST_PRINTAPP_PACKAGENAME")
        registerReceiver(IPosPrinterStatusListener, filter)
    }

    override fun onStart() {
        super.onStart()
        // isServiceBound is set without checking the bindService result, so onStop always tries to
        // unbind.
        bindService(intent, connectService, Context.BIND_AUTO_CREATE)
        isServiceBound = true
    }

    override fun onStop() {
        super.onStop()
        // The flag prevents a second unregister, which would throw.
        if (isUsbReceiverRegistered) {
            unregisterReceiver(usbReceiver)
            isUsbReceiverRegistered = false
            Log.d("VentasTabletActivity", "usbReceiver desregistrado en onStop()")
        }
        loopPrintFlag = 0
        if (isServiceBound) {
            // unbindService throws IllegalArgumentException when nothing is bound; the flag then
            // stays true.
            try {
                unbindService(connectService)
                isServiceBound = false
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val stateSharedPreferences = getSharedPreferences("app_state", Context.MODE_PRIVATE)
        stateSharedPreferences.edit().putBoolean("ventas_tablet_active", false).apply()
        // These receivers may not be registered, so each call tolerates that.
        navigationButtonReceiver?.let { tryUnregisterReceiver(it) }
        tryUnregisterReceiver(syncBroadcastReceiver)
        tryUnregisterReceiver(orderBroadcastReceiver)
        tryUnregisterReceiver(deliveryBroadcastReceiver)
        tryUnregisterReceiver(changeOrderBroadcastReceiver)
        tryUnregisterReceiver(IPosPrinterStatusListener)
        tryUnregisterReceiver(mBatInfoReceiver)
        tryUnregisterReceiver(mBluetoothStateReceiver)
        tryUnregisterReceiver(deviceApprovalReceiver)

        // The barcode scanner is only used on Clover devices.
        if(Globales.esClover(this)) {
            Clover.unregisterBarcodeScanner(this)
        }

        // Stops the repeating runnables so they don't run while paused.
        updateTextHandler.removeCallbacks(updateTextRunnable)
        updateClockHandler.removeCallbacks(updateClockRunnable)

        detector?.run {
            // The detector is closed only on Jalvelia devices and only while active.
            if (Globales.esJalvelia() && isActive){
                close()
            }
        }
        progressBar.visibility = View.INVISIBLE //quito el circulo de progreso si estaba visible
        cambiarColorTitulo()
        keyboardHeightProvider?.onPause()
        handlerIcons.removeCallbacks(updateIconsRunnable)
        // Unlike the tryUnregisterReceiver calls above, this throws IllegalArgumentException if
        // printerErrorReceiver is not registered when onPause runs.
        unregisterReceiver(printerErrorReceiver)
    }

    private fun sincronizar() {
        sincro.runSyncAdapterOnDemand()
    }

    fun setearTextoCliente() {
        textViewSeleccionarCliente?.text = ventaViewModel.cliente.srazonsocial
        autoCompleteTVCliente?.setText(ventaViewModel.cliente.srazonsocial)
        tvCliente?.text = ventaViewModel.cliente.srazonsocial
        tvDireccion?.text = ventaViewModel.cliente.sdomicilio
        // adapter is lateinit; without this check, a client set before the adapter exists would
        // throw.
        if (this::adapter.isInitialized) {
            // A null IVA condition is passed on as an empty string.
            adapter.setClienteCondicionIva(ventaViewModel.cliente.scondicioniva?:"")
        }
        // En LANDSCAPE 
        sw840dp_land?.let {
            // Cargamos variables
            val shippingAddressText = findViewById<TextView>(R.id.tvDireccion)
            val linearClientes = findViewById<ConstraintLayout>(R.id.linearClientes)
            val constraintCostumer = findViewById<ConstraintLayout>(R.id.constraintCostumer)
            val set = ConstraintSet()
            // Cloning keeps the other constraints; only the two connections for constraintCostumer
            // change.
            set.clone(linearClientes)
            // Si no se ha cargado una direccion nos aseguramos que el contenido de "Customer" este centrado verticalmente.
            if (shippingAddressText.text.isEmpty()){
                set.connect(R.id.constraintCostumer, ConstraintSet.TOP, R.id.ivCliente, ConstraintSet.TOP)
                set.connect(R.id.constraintCostumer, ConstraintSet.BOTTOM, R.id.ivCliente, ConstraintSet.BOTTOM)
            // Si se ha cargado una direccion, "Customer" queda entre el borde superior y la direccion.
            }else {
                set.connect(R.id.constraintCostumer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(R.id.constraintCostumer, ConstraintSet.BOTTOM, R.id.tvDireccion, ConstraintSet.TOP)
            }
            set.applyTo(linearClientes)
        }
    }

    private fun traerFamilias(seleccionarId: String, desdeSavedInstance : String = "") {


        // Each call adds another observer tied to this activity's lifecycle.
        productosDao.traerTodosLosRubros().observe(this , object : Observer<List<Productos>>{
            override fun onChanged(rubroList: List<Productos>) {
                rubros = rubroList.sortedBy { it.snombre }
                val rubrosArr = ArrayList<String?>()
                for (rubro in rubros!!) {
                    rubrosArr.add(rubro.snombre)
                }
                val adaptadorRubros = ArrayAdapter(this@VentasTabletActivity, R.layout.spinner_dropdown_item, rubrosArr)
                // LiveData calls onChanged on the main thread, so this block runs at once.
                this@VentasTabletActivity.runOnUiThread {

                    // The first rubro is preselected; an empty list leaves the text unchanged.
                    if (rubrosArr.size > 0){
                        autoCompleteTVRubros?.setText(rubrosArr[0])
                    }

                    autoCompleteTVRubros?.setAdapter(adaptadorRubros)
                }
            }

        })

        lifecycleScope.launch(Dispatchers.IO) {
            val familiasArr = ArrayList<String?>()
            val familiasList = ArrayList<Familias>()
            val todasLasFamilias = getString(R.string.sales_all_families)
            // Position 0 is the "all families" label, so familiasArr is shifted one place from
            // familiasList: familiasList[2] shows as familiasArr[3].
            familiasArr.add(todasLasFamilias)
            // familias must be set before this coroutine runs, or the !! throws a
            // NullPointerException on the IO thread.
            for (familia in familias!!) {
                familiasArr.add(familia.sfamilia)
                familiasList.add(familia)
            }
            val adaptadorFamilias = ArrayAdapter(
                this@VentasTabletActivity,
                R.layout.spinner_dropdown_item,
                familiasArr
            )

            this@VentasTabletActivity.runOnUiThread {

                autoCompleteTVFamilias.setAdapter(adaptadorFamilias)
                // The category list exists only in the sw600dp and sw840dp landscape layouts.
                if (sw600dp_land != null || sw840dp_land != null) {
                    // The previous selection is carried over by id; if that id is gone, or nothing
                    // was selected, the first family is chosen, or "" with index 0 when the list
                    // is empty.
                    familiaSeleccionadaStr = categoryAdapter?.selectedItemID ?: ""
                    if (familiaSeleccionadaStr != "") {
                        val familia = familiasList.firstOrNull { item -> item.id == familiaSeleccionadaStr}
                        familiaSeleccionada = if (familia != null) {
                            // This index is into familiasList, which has no "all" entry, so it
                            // matches the positions CategoryAdapter receives.
                            familiasList.indexOf(familia)
                        } else {
                            familiaSeleccionadaStr = if (familiasList.size > 0) familiasList[0].id else ""
                            0
                        }
                    } else {
                        familiaSeleccionadaStr = if (familiasList.size > 0) familiasList[0].id else ""
                        familiaSeleccionada = 0
                    }
                    // A new adapter replaces the old one each time, with the selection restored
                    // from the values above.
                    categoryAdapter = CategoryAdapter(familiasList)
                    categoryAdapter?.setSelectedItemPosition(familiaSeleccionada)
                    categoryAdapter?.setSelectedItemID(familiaSeleccionadaStr)
                    categoryAdapter?.setFamiliaSeleccionadaListener(object : CategoryAdapter.FamiliaSeleccionadaListener {
                        override fun onFamiliaSeleccionada(familia: Familias, position: Int) {
                            familiaSeleccionada = position
                            familiaSeleccionadaStr = familia.id
                            filtroProductos2()
                        }
                    })
                    val layoutManager = LinearLayoutManager(this@VentasTabletActivity, RecyclerView.VERTICAL, false)
                    rvCategorias?.adapter = categoryAdapter
                    rvCategorias?.layoutManager = layoutManager
                    filtroProductos2()
                }
            }
        }
    }
}
