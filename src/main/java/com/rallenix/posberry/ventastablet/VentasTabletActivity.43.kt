package com.rallenix.posberry.ventastablet

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Motivoseliminacion
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.VendedoresViewModel
import com.rallenix.posberry.notifications.NotificationViewModel
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.Security
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VentasTabletActivity:BaseActivity() {
    companion object {
        var printerStatus: Int = 0
    }

    private lateinit var clientes: List<Clientes>
    lateinit var ventaViewModel: VentaViewModel
    lateinit var clientesViewModel: ClientesViewModel
    private lateinit var vendedoresViewModel: VendedoresViewModel
    private lateinit var notificationViewModel: NotificationViewModel

    private fun inicializarPromociones(onComplete: () -> Unit) {
        val promocionesDao = POSBerryRoomDatabase.getDatabase(this)!!.promocionesDao()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                ventaViewModel.promociones = promocionesDao.traerPromociones()
                Log.d("PROMOCIONES", "inicializarPromociones() - Promociones cargadas: ${ventaViewModel.promociones?.size ?: 0}")
                ventaViewModel.promociones?.forEach {
                    Log.d("PROMOCIONES", "Promoción: ${it.sdescripcion}, tipo: ${it.itipo}, activa: ${it.bactivo}")
                }
                // onComplete runs on the main thread and only after the load succeeds. If loading
                // throws, the error is logged and onComplete is never called.
                withContext(Dispatchers.Main) {
                    onComplete()
                }
            } catch (e: Exception) {
                Log.e("PROMOCIONES", "Error cargando promociones: ${e.message}", e)
            }
        }
    }


    // Inicializa la lógica de negocios
    private fun inicializarLogicaDeNegocios(){
        ventaViewModel = VentaViewModel.getVentaViewModel(this.application)
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel::class.java)
        val sucursalesDao = POSBerryRoomDatabase.getDatabase(this)!!.sucursalesDao()
        val empresasDao = POSBerryRoomDatabase.getDatabase(this)!!.empresasDao()
        lifecycleScope.launch(Dispatchers.IO) {           // Primero trayendo datos necesarios desde room con coroutinas
            ventaViewModel.sucursales = sucursalesDao.traerSucursales()
            ventaViewModel.empresas = empresasDao.traerEmpresas()
            ventaViewModel.empresas?.let {
                // Null names become empty strings, so LocalPOS never holds null here.
                LocalPOS.getLocalPOS().nombreFantasiaEmpresa = it.snombrefantasia ?: ""
                LocalPOS.getLocalPOS().razonSocialEmpresa = it.srazonsocial ?: ""
                val pedirNumeros = it.bpedirnumerostarjeta
                // Only the exact value "T" enables asking for card numbers. Null or any other
                // value disables it.
                LocalPOS.getLocalPOS().bPedirNumerosTarjeta = pedirNumeros == "T"
            }
            // CAEA is refreshed only when iTipo is 3 and the country is "argentina", compared
            // without regard to case.
            if (LocalPOS.getLocalPOS().iTipo == 3) {
                if(LocalPOS.getLocalPOS().pais.lowercase() == "argentina")
                try {
                    if (LocalPOS.getLocalPOS().iTipo == 3) {
                        ventaViewModel.run {
                            val error = refrescarCAEA(this@VentasTabletActivity)
                            if (error.isNotEmpty()) {
                                // This coroutine runs on Dispatchers.IO, so the alert must be
                                // posted back to the UI thread.
                                this@VentasTabletActivity.runOnUiThread {
                                    Globales.showAlertDialog(this@VentasTabletActivity, "Error CAEA: $error")
                                }
                            }
                        }
                    }
                }  catch (e: NoSuchMethodError) {
                    Log.e("VentasTabletActivity", "Error al refrescar CAEA: ${e.message}")
                    val secProvidersInfo = getSecurityProvidersInfo()
                    FirebaseCrashlytics.getInstance().log(secProvidersInfo)
                    val analytics = FirebaseAnalytics.getInstance(this@VentasTabletActivity)
                    val builder = ParametersBuilder()
                    builder.param("error_message", e.message ?: "Unknown error")
                    analytics.logEvent("error_refrescar_caea", builder.bundle)
                }
            }
        }
    }

    private fun getSecurityProvidersInfo(): String {
        // Produces one line per provider, joined with newlines.
        return Security.getProviders().joinToString("\n") { provider ->
            "Provider: ${provider.name} version ${provider.version}"
        }
    }


    private fun inicializarCliente(savedInstanceState: Bundle?){
        // The generic client is loaded only on a fresh start with no pending fiscal print or
        // generic charge action. Otherwise the client already held by ventaViewModel is kept and
        // only its text is refreshed.
        if (savedInstanceState == null && LocalPOS.getLocalPOS().accionImprimirJalvelia == 0 && LocalPOS.getLocalPOS().accionCobroGenerico == 0) {
            lifecycleScope.launch(Dispatchers.IO) {
                LocalPOS.getLocalPOS()
                val cliente = clientesViewModel.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())
                if (cliente != null) {
                    ventaViewModel.cliente = cliente
                    ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                    setearListaDePreciosDelCliente()
                }
                // The client text is set even when no generic client was found, so the screen is
                // updated either way.
                runOnUiThread {
                    setearTextoCliente()
                }
            }
        } else {
            setearTextoCliente()
        }
    }

    private fun inicializarVendedor(savedInstanceState: Bundle?){
        // Seller code "1" is loaded only on a fresh start. After a restore the existing seller is
        // kept.
        if (savedInstanceState==null) {
            lifecycleScope.launch(Dispatchers.IO) {
                val vendedor = vendedoresViewModel.traerVendedorPorCodigo("1")
                if (vendedor != null)
                    ventaViewModel.vendedor = vendedor
            }
        }
    }

    fun eliminar(viewHolder: RecyclerView.ViewHolder, direction: Int, motivo: Motivoseliminacion? = null){
        val adapterPosition = viewHolder.adapterPosition
        // Reads the position and row on the main thread before switching to IO.
        // RecyclerView.NO_POSITION is -1, so a detached holder is logged and nothing is deleted.
        if(adapterPosition != RecyclerView.NO_POSITION && adapterPosition >= 0 && adapterPosition < ventaViewModel.renglones.size) {
            val renglon = ventaViewModel.renglones[adapterPosition] as RengVentas
            lifecycleScope.launch(Dispatchers.IO) {
                eliminarVentaRenglon(motivo, this@VentasTabletActivity, renglon, adapterPosition)
            }
        } else {
            Log.e("VentasTablet", "Posición inválida al eliminar: $adapterPosition (tamaño: ${ventaViewModel.renglones.size})")
        }

    }
}
