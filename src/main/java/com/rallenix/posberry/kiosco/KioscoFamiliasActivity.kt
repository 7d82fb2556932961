package com.rallenix.posberry.kiosco

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.CloverDeviceHelper
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.databinding.ActivityKioscoFamiliasBinding
import com.rallenix.posberry.familias.FamiliasViewModel
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Categorías del kiosco: grilla de familias con imagen; cada una abre sus productos
 * (KioscoProductosActivity) y el botón de pagar abre el cobro.
 */
class KioscoFamiliasActivity : KioscoBaseActivity() {

    private lateinit var binding: ActivityKioscoFamiliasBinding
    internal lateinit var familiasViewModel: FamiliasViewModel
    internal lateinit var adapter: FamiliaConImagenAdapter
    lateinit var ventaViewModel: VentaViewModel

    // Productos activos, para descartar familias sin productos con precio en la lista actual
    private var todosLosProductosParaFiltro: List<Productos> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        binding = ActivityKioscoFamiliasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupSpoolerMonitoring()

        LocalPOS.getLocalPOS().bAgruparProductosIdenticos = true // Para el Kiosco siempre debe agruparse
        ventaViewModel = VentaViewModel.getVentaViewModel(application)
        // The price list comes from the "kiosco_lista_precios" preference, 1 when unset, and
        // drives obtenerPrecioSegunLista.
        ventaViewModel.listaDePrecios = PreferenceManager.getDefaultSharedPreferences(this)
            .getInt("kiosco_lista_precios", 1)

        val config = KioscoConfigManager.getConfig()
        // Both banners are hidden when either flag is off; otherwise each is started by its own
        // coroutine helper.
        if (!config.videos.banner.habilitado || !config.videos.banner.mostrarBanner) {
            binding.bannerPublicitario?.visibility = View.GONE
            binding.bannerTitulo?.visibility = View.GONE
        } else {
            ConfigurarBannerCoroutine(config, binding.videoViewBanner, binding.animationBanner, this).run()
            ConfigurarBannerTituloCoroutine(config, binding.videoViewBannerTitulo, binding.animationBannerTitulo, this).run()
        }

        binding.tvTituloCategorias?.text = t.carrito.personalizaTuPedido
        binding.sectionFavoritos?.visibility = View.GONE
        binding.dividerFavoritosCategorias?.visibility = View.GONE

        // Two columns in real portrait orientation, four otherwise.
        val columnas = if (CloverDeviceHelper.isRealOrientationPortrait(this)) 2 else 4
        binding.rvFamiliasConImagenes.layoutManager = GridLayoutManager(this, columnas)
        adapter = FamiliaConImagenAdapter().also { a ->
            a.setFamiliaListener(object : FamiliaConImagenAdapter.FamiliaListener {
                override fun onClick(familia: Familias) {
                    KioscoUIHelper.reproducirSonidoClick(this@KioscoFamiliasActivity)
                    val intent = Intent(this@KioscoFamiliasActivity, KioscoProductosActivity::class.java)
                    // The product screen receives the family's id and name as extras.
                    intent.putExtra("id", familia.id)
                    intent.putExtra("nombre", familia.sfamilia)
                    startActivity(intent)
                }
            })
        }
        binding.rvFamiliasConImagenes.adapter = adapter

        familiasViewModel = ViewModelProvider(this).get(FamiliasViewModel::class.java)
        familiasViewModel.familiasConProductosKiosco.observe(this) { familias ->
            if (familias != null) {
                // Until the products load, and whenever the database has no active products or the
                // load failed, families are shown unfiltered.
                val filtradas = if (todosLosProductosParaFiltro.isEmpty()) familias
                    else familias.filter { familiaTieneProductosConPrecio(it.id) }
                adapter.setFamilias(filtradas)
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                todosLosProductosParaFiltro = POSBerryRoomDatabase.getDatabase(this@KioscoFamiliasActivity)
                    ?.productosDao()?.traerTodosLosProductosActivos() ?: emptyList()
                // After loading, the filter is re-applied on the main thread, because the observer
                // may already have shown the unfiltered list.
                withContext(Dispatchers.Main) { refiltrarFamilias() }
            } catch (e: Exception) {
                Log.e("KioscoFamilias", "Error cargando productos para filtro", e)
            }
        }

        binding.cardVolver.setOnClickListener {
            KioscoUIHelper.reproducirSonidoClick(it.context)
            onBackPressed()
        }
        binding.btnIrAPagar?.setOnClickListener { irAPagar() }
        binding.btnIrAPagarCategorias?.setOnClickListener { irAPagar() }

        actualizarCarrito()
    }

    override fun onResume() {
        super.onResume()
        actualizarCarrito()
    }

    private fun irAPagar() {
        KioscoUIHelper.reproducirSonidoClick(this)
        startActivity(Intent(this, KioscoCobrarActivity::class.java))
    }

    private fun obtenerPrecioSegunLista(producto: Productos): Double {
        // Lists 2 to 9 use their own price and fall back to rpreciou when it is null; list 1 or
        // any other value uses rpreciou. With list 3 and rpreciou3 null, rpreciou is used.
        return when (ventaViewModel.listaDePrecios) {
            2 -> producto.rpreciou2 ?: producto.rpreciou
            3 -> producto.rpreciou3 ?: producto.rpreciou
            4 -> producto.rpreciou4 ?: producto.rpreciou
            5 -> producto.rpreciou5 ?: producto.rpreciou
            6 -> producto.rpreciou6 ?: producto.rpreciou
            7 -> producto.rpreciou7 ?: producto.rpreciou
            8 -> producto.rpreciou8 ?: producto.rpreciou
            9 -> producto.rpreciou9 ?: producto.rpreciou
            else -> producto.rpreciou
        }
    }

    internal fun familiaTieneProductosConPrecio(familiaId: String): Boolean {
        // A family counts if any of its products has type "P" or "R", is marked "T" for the kiosk
        // and has a price above 0 on the current list; a family whose only priced product costs 0
        // is hidden.
        return todosLosProductosParaFiltro.any { producto ->
            producto.idfamilia == familiaId &&
            (producto.stipoproducto == "P" || producto.stipoproducto == "R") &&
            producto.bmostrarenKiosco == "T" &&
            obtenerPrecioSegunLista(producto) > 0
        }
    }

    /**
     * Cantidad de artículos del pedido y botón de pagar habilitado solo con total mayor a 0.
     */
    fun actualizarCarrito() {
        ventaViewModel.totales.calcularTotales()
        val total = ventaViewModel.totales.total
        runOnUiThread {
            binding.tvItemsCarrito?.text = ventaViewModel.renglones.sumOf { it.rcantidad }.toString()
            // Payment is allowed only for a total above 0, so a cart whose lines add up to 0 keeps
            // the button disabled and grey.
            val hayTotal = total > 0
            binding.btnIrAPagar?.isEnabled = hayTotal
            binding.btnIrAPagar?.setBackgroundColor(
                ContextCompat.getColor(this, if (hayTotal) R.color.verde_cobrar else R.color.gray)
            )
        }
    }
}
