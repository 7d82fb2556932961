/*
 * Loads an add-on product by id from the Room database inside a coroutine, then passes it to
 * AgregarAdicionalRenglon on the main thread. The query runs on whatever dispatcher calls cargar.
 * A null database or a missing product gives a null product, and agregar only logs that case.
 */
package com.rallenix.posberry.kiosco

import android.util.Log
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class CargarAdicionalProducto(
    private val activity: KioscoProductosActivity,
    private val adicional: ProductoOpcional,
    private val cantidad: Double,
    private val cant: Int,
    private val iTagPrincipal: Ref.IntRef,
    private val iTag2Principal: Ref.IntRef,
    private val producto: Productos,
    private val renglonPrincipal: RengVentas?
) {
    suspend fun cargar() {
        try {
            val database = POSBerryRoomDatabase.getDatabase(activity)
            val productoAdicional = database?.productosDao()?.traerProducto(adicional.idproducto)

            // Switches to the main thread because adding the row changes activity state and the
            // list adapter.
            withContext(Dispatchers.Main) {
                AgregarAdicionalRenglon(
                    activity,
                    productoAdicional,
                    cantidad,
                    cant,
                    iTagPrincipal,
                    iTag2Principal,
                    producto,
                    renglonPrincipal
                ).agregar()
            }
        } catch (e: Exception) {
            // Also catches failures thrown while adding the row, so they are logged here and not
            // thrown to the caller.
            Log.e("KioscoProductos", "  ❌ ERROR al cargar adicional: ${e.message}", e)
        }
    }
}
