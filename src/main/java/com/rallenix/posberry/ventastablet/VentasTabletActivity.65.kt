package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel

class VentasTabletActivity : BaseActivity() {

    private lateinit var productos: List<Productos>
    private lateinit var productosFiltrados: List<Productos>
    private lateinit var productosViewModel: ProductosViewModel
    private lateinit var ventaViewModel: VentaViewModel
    private lateinit var buscadorProductos: EditText
    private var familias: List<Familias>? = null
    private var familiaSeleccionada = 0
    private var rvFavoritos: RecyclerView? = null

    fun filtroProductos(
        str: String,
        filtrarFavoritos: Boolean,
        soloCodigoEAN: Boolean
    ) {
        try {
            if (productosViewModel.todosLosProductosParaVenta.value == null) return

            // These values from the search text are set first; a barcode match further down may
            // overwrite them.
            val (cantidad, precioTemp) = parsearCantidadDesdeBuscador(str)
            Log.d("Precios", "grCantProd4 = $cantidad")
            ventaViewModel.grCantProd = cantidad
            ventaViewModel.rPrecioTemp = precioTemp

            val cb = CodigoDeBarras().apply { sCodBarra = str }
            val codigo = Globales.ParserCodigoDeBarras(this, cb)

            val textoBusqueda = extraerTextoABuscar(str)
            val familiaElegida = if (familiaSeleccionada > 0) {
                // familiaSeleccionada 0 = sin familia; 1..N apuntan a la lista de familias
                val adapterIdx = familiaSeleccionada - 1  // convertir a 0-based para la lista de familias
                // An index beyond the family list gives null, and the search then runs as if no
                // family were chosen.
                val familiaReal = familias?.getOrNull(adapterIdx)
                Log.d("Precios", "Familia seleccionada index: $familiaSeleccionada, familia real index: $adapterIdx, familia: ${familiaReal?.sfamilia}")
                familiaReal
            } else null

            // With no search text, only the family decides the list; the barcode result is not
            // used.
            if (textoBusqueda.isEmpty()) {
                if (familiaElegida != null) {
                    // Filtrar por familia
                    productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!
                        .filter { it.idfamilia == familiaElegida.id }
                    Log.d("Precios", "Filtrando por familia: ${familiaElegida.sfamilia}, productos encontrados: ${productosFiltrados.size}")
                } else {
                    // Mostrar todos los productos
                    productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!
                    Log.d("Precios", "Mostrando todos los productos: ${productosFiltrados.size}")
                }
            } else {
                // Formats outside 1..6 give a length of 0, so padStart leaves the product code
                // unchanged.
                val codeBarLength = when (LocalPOS.getLocalPOS().codeBarFormato) {
                    1, 3 -> 5
                    2, 4 -> 4
                    5 -> 3
                    6 -> 6
                    else -> 0
                }

                // A barcode that yields a quantity or a price is matched by code only; family and
                // name search are skipped.
                if (codigo.rCantidad > 0.0 || codigo.rPrecio > 0.0) {
                    productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!.filter {
                        it.sean == codigo.sCodigo ||
                                it.sean2 == codigo.sCodigo ||
                                it.sean3 == codigo.sCodigo ||
                                it.sean4 == codigo.sCodigo ||
                                it.sean5 == codigo.sCodigo ||
                                it.scodproducto == codigo.sCodigo ||
                                it.scodproducto.padStart(codeBarLength, '0') == codigo.sCodigo
                    }

                    if (productosFiltrados.isNotEmpty()) {
                        // Only the first match sets the price and quantity, even when several
                        // products share the code.
                        val p = productosFiltrados.first()
                        // Price lists outside 1..7, or an empty optional price, give 0.0.
                        val precioListaSeleccionada = when (ventaViewModel.listaDePrecios) {
                            1 -> p.rpreciou
                            2 -> p.rpreciou2 ?: 0.0
                            3 -> p.rpreciou3 ?: 0.0
                            4 -> p.rpreciou4 ?: 0.0
                            5 -> p.rpreciou5 ?: 0.0
                            6 -> p.rpreciou6 ?: 0.0
                            7 -> p.rpreciou7 ?: 0.0
                            else -> 0.0
                        }
                        Log.d("PRECIOS", "$precioListaSeleccionada")
                        // For fractional items a price barcode becomes a quantity: a barcode price
                        // of 150 at a list price of 100 gives 1.5 units at 100. If the list price
                        // is 0, the values parsed from the search text stay.
                        if (p.besfraccionado == "T") {
                            when {
                                // Price is checked before quantity, so when a barcode carries
                                // both, the price wins.
                                codigo.rPrecio > 0.0 -> {
                                    if (precioListaSeleccionada > 0.0) {
                                        Log.d("Precios", "grCantProd5 = $cantidad")
                                        ventaViewModel.grCantProd =
                                            codigo.rPrecio / precioListaSeleccionada
                                        ventaViewModel.rPrecioTemp = precioListaSeleccionada
                                        Log.d("PRECIOS", codigo.rPrecio.toString())
                                    }
                                }

                                codigo.rCantidad > 0.0 -> {
                                    Log.d("Precios", "grCantProd6 = $cantidad")
                                    ventaViewModel.grCantProd = codigo.rCantidad
                                    ventaViewModel.rPrecioTemp = precioListaSeleccionada
                                }
                            }
                        } else {
                            when {
                                // For non-fractional items the barcode price is taken as the unit
                                // price and the quantity is fixed at 1.
                                codigo.rPrecio > 0.0 -> {
                                    ventaViewModel.rPrecioTemp = codigo.rPrecio
                                    Log.d("Precios", "grCantProd7 = $cantidad")
                                    ventaViewModel.grCantProd = 1.0
                                }

                                codigo.rCantidad > 0.0 -> {
                                    Log.d("Precios", "grCantProd8 = $cantidad")
                                    ventaViewModel.grCantProd = codigo.rCantidad
                                    ventaViewModel.rPrecioTemp = precioListaSeleccionada
                                }
                            }
                        }
                    }
                } else {
                    // Búsqueda solo por texto, pero respetar familia también
                    if (textoBusqueda.isNotEmpty()) {
                        // Primero intenta por código exacto
                        productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!
                            .filter { producto -> producto.scodproducto == textoBusqueda }
                    }
                    // Si no hay por código exacto, buscar en los códigos EAN
                    if (productosFiltrados.isEmpty() && textoBusqueda.isNotEmpty()) {
                        // Exact code and EAN matches ignore the selected family; only the name
                        // search below applies it.
                        productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!.filter { producto ->
                            (producto.sean == textoBusqueda || producto.sean2 == textoBusqueda || producto.sean3 == textoBusqueda || producto.sean4 == textoBusqueda || producto.sean5 == textoBusqueda)
                        }
                    }
                    if (productosFiltrados.isEmpty() && textoBusqueda.isNotEmpty()) {
                        // Repeated spaces produce empty terms, and an empty term is contained in
                        // every name.
                        val terminos = textoBusqueda.split(" ")
                        productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!.filter { producto ->
                            // Debe contener TODOS los términos en el nombre
                            val coincideTexto = terminos.all { termino ->
                                producto.snombre.contains(
                                    termino,
                                    ignoreCase = true
                                )
                            }
                            // Si hay familia seleccionada, también debe coincidir
                            coincideTexto && (familiaElegida == null || producto.idfamilia == familiaElegida.id)
                        }
                    }
                    // Si sigue vacío, sin familia seleccionada y no se busca solo por EAN, mostrar todos los productos
                    if (productosFiltrados.isEmpty() && familiaSeleccionada == 0 && !soloCodigoEAN) {
                        // With a family selected or in EAN-only mode, an empty result stays empty
                        // instead of listing everything.
                        productosFiltrados = productosViewModel.todosLosProductosParaVenta.value!!.toList()
                    }
                }
            }

            // The favorites adapter is only refreshed when asked for, and it must be a
            // FavoritosListAdapter.
            if (filtrarFavoritos) {
                rvFavoritos?.let {
                    (it.adapter as FavoritosListAdapter).setItems(productosFiltrados)
                }
            }
        } finally {
            // This runs also after the early return or an exception, so the search box keeps focus
            // for the next scan.
            if (!buscadorProductos.isFocused) buscadorProductos.requestFocus()
            Log.d("PRECIOS", "grCantProd al finalizar filtrado = ${ventaViewModel.grCantProd}")
        }
    }
}
