/*
 * Looks up the full product record for an optional add-on in the Room database. It then switches
 * to the main thread and hands the record to MostrarDialogoAdicionalCoroutine, which adds the cart
 * line.
 */
package com.rallenix.posberry.kiosco

import android.util.Log

import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MostrarDialogoCargaAdicionalCoroutine(
    private val activity: KioscoFamiliasActivity,
    private val adicional: ProductoOpcional,
    private val cantidad: Double,
    private val cant: Int,
    private val producto: Productos,
    private val renglon: RengVentas
) {
    /**
     * The lookup runs on the caller's dispatcher; only the hand-off moves to Main. By default,
     * Room rejects queries made on the main thread.
     */
    suspend fun run() {
        try {
            val db = POSBerryRoomDatabase.getDatabase(activity)
            // A null database or a missing product both yield null, which makes the add-on step a
            // no-op.
            val productoAdicional = db?.productosDao()?.traerProducto(adicional.idproducto)

            withContext(Dispatchers.Main) {
                MostrarDialogoAdicionalCoroutine(
                    activity,
                    productoAdicional,
                    cantidad,
                    cant,
                    producto,
                    renglon
                ).run()
            }
        } catch (e: Exception) {
            // Any exception from the lookup or the cart update is logged and swallowed, so the
            // caller never learns that the add-on was skipped.
            Log.e("KioscoFamilias", "Error al cargar adicional: ${e.message}", e)
        }
    }
}
