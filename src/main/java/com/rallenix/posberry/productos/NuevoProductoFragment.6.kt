package com.rallenix.posberry.productos

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.ventas.ProductoOpcional
import java.util.UUID

class NuevoProductoFragment : Fragment() {

    // Campos de precio, costo y margen
    lateinit var editPrecio: EditText
    lateinit var editCosto: EditText
    lateinit var editMargenGanancia: EditText

    // Listeners: uno para costo/margen y otro para precio
    private var editCostoListener: TextWatcher? = null
    private var editPrecioListener: TextWatcher? = null

    // Adapters
    var adapterOpcionales: ProductosOpcionalesAdapter?=null
    var adapterAdicionales: ProductosOpcionalesAdapter?=null

    // DAOs
    private var productosDao: ProductosDao? = null

    // Listas principales (en memoria)
    private var productos: List<Productos>? = null
    private var productosextendido: List<Productosextendido>? = null

    // Control de estado
    private var id: String = ""
    private var idproductoadicional: String = ""
    private var idproductoopcional: String = ""

    var opcionales: MutableList<ProductoOpcional> = mutableListOf()
    var adicionales: MutableList<ProductoOpcional> = mutableListOf()


    /**
     * Adds one link row per non-empty selected id, each with a fresh UUID, quantity 1.0 and active
     * "T", then reloads the lists. Throws if the fragment has no activity.
     */
    private suspend fun crearOpcionalesAdicionales() {
        val db = POSBerryRoomDatabase.getDatabase(activity!!)!!
        val productosextendidos = db.productosextendidoDao()

        if (idproductoopcional.isNotEmpty()) {
            productosextendidos.reemplazarItem(
                Productosextendido(
                    UUID.randomUUID().toString(),
                    LocalPOS.getLocalPOS().idEmpresa,
                    "O",
                    idproductoopcional,
                    id,
                    1.0,
                    "T",
                )
            )
        }

        if (idproductoadicional.isNotEmpty()) {
            productosextendidos.reemplazarItem(
                Productosextendido(
                    UUID.randomUUID().toString(),
                    LocalPOS.getLocalPOS().idEmpresa,
                    "A",
                    idproductoadicional,
                    id,
                    1.0,
                    "T",
                )
            )
        }

        // Reloads only when at least one row was written above.
        if (idproductoadicional.isNotEmpty() || idproductoopcional.isNotEmpty()) {
            rellenarOpcionalesAdicionales()
        }

    }

    /**
     * Rebuilds both lists from the database and returns without changes if the fragment is
     * detached. The reads run on the calling thread, and only the adapter refresh is posted to the
     * UI thread.
     */
    private fun rellenarOpcionalesAdicionales() {
        val ctx = context ?: return

        // 1) Leer de BD
        productosextendido = POSBerryRoomDatabase.getDatabase(ctx)!!
            .productosextendidoDao()
            .traerPorProductoExtendido(id)

        productos = POSBerryRoomDatabase.getDatabase(ctx)!!
            .productosDao()
            .traerTodosLosProductosActivos()

// 2) Procesar en listas y ORDENAR
        opcionales.clear()
        adicionales.clear()

        // Rows whose type is neither "O" nor "A" are ignored.
        productosextendido!!.forEach { comp ->

            // OPCIONALES
            if (comp.stipoextendido == "O") {
                // Rows whose parent or child is not among the active products are dropped.
                val prodPadre = productos!!.find { it.id == comp.idproductoextendido }
                val prodHijo  = productos!!.find { it.id == comp.idproducto }
                if (prodPadre != null && prodHijo != null) {
                    // A null quantity becomes 0.0, a null parent type becomes "P", and the row
                    // counts as active only when bactivo is "T".
                    opcionales.add(
                        ProductoOpcional(
                            prodHijo.snombre,
                            comp.id,
                            comp.idproducto!!,
                            comp.idproductoextendido!!,
                            comp.rcantidad ?: 0.0,
                            (prodPadre.stipoproducto ?: "P"),
                            comp.bactivo == "T",
                            "",
                            ""
                        )
                    )
                }
                // Ordena al agregar
                opcionales.sortBy { it.nombre }
            }

            // ADICIONALES
            else if (comp.stipoextendido == "A") {
                val prodPadre = productos!!.find { it.id == comp.idproductoextendido }
                val prodHijo  = productos!!.find { it.id == comp.idproducto }
                if (prodPadre != null && prodHijo != null) {
                    adicionales.add(
                        ProductoOpcional(
                            prodHijo.snombre,
                            comp.id,
                            comp.idproducto!!,
                            comp.idproductoextendido!!,
                            comp.rcantidad ?: 0.0,
                            (prodPadre.stipoproducto ?: "P"),
                            comp.bactivo == "T",
                            "",
                            ""
                        )
                    )
                }
                // Ordena al agregar
                adicionales.sortBy { it.nombre }
            }
        }

        // 3) Refrescar UI en Main SOLO los adapters
        requireActivity().runOnUiThread {
            adapterOpcionales?.notifyDataSetChanged()
            adapterAdicionales?.notifyDataSetChanged()
        }
    }

    /**
     * Swaps the selection layout for the edit layout. Does nothing if the view is not created.
     */
    fun ocultarLayout() {
        val btn = view?.findViewById<View>(R.id.layoutSeleccionar)
        val lay = view?.findViewById<View>(R.id.layoutEditar)

        btn?.visibility = View.GONE
        lay?.visibility = View.VISIBLE
    }

    /**
     * The cost watcher is shared by the cost and margin fields. Calls must pair with
     * activarPrecioCostoChange, because adding a watcher that is already attached registers it
     * twice.
     */
    fun desactivarPrecioCostoChange(){
        editCosto.removeTextChangedListener(editCostoListener)
        editMargenGanancia.removeTextChangedListener(editCostoListener)
        editPrecio.removeTextChangedListener(editPrecioListener)
}

    fun activarPrecioCostoChange(){
        editCosto.addTextChangedListener(editCostoListener)
        editMargenGanancia.addTextChangedListener(editCostoListener)
        editPrecio.addTextChangedListener(editPrecioListener)
    }
}
