/*
 * Loads sales families from the Room database on the calling thread and publishes them to the
 * family list on the UI thread, behind a leading all-families row.
 * FavoritosRubrosFamiliasPreDrawListener runs it on Dispatchers.IO after installing the
 * FamiliasVentasListAdapter that the cast here requires.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.database.POSBerryRoomDatabase

fun cargarFamiliasRubros(activity: VentasTabletActivity) {
    val database: POSBerryRoomDatabase =
        POSBerryRoomDatabase.getDatabase(
            activity
        )!!
    val familiasDao = database.familiasDao()
    // Al cargar las familias es donde traemos las familias y rubros filtradas.
    activity.familias =
        if (!LocalPOS.getLocalPOS().mostrarSoloRubros && !LocalPOS.getLocalPOS().modoRegistradora)
            familiasDao.traerFamilias(LocalPOS.getLocalPOS().mostrarSoloFavoritos)
    else
        familiasDao.traerTodasLasFamiliasConRubros(LocalPOS.getLocalPOS().mostrarSoloFavoritos)

    activity
        .runOnUiThread(object : java.lang.Runnable {
            override fun run() {
                val familiasVentas = java.util.ArrayList<Familias>()
                // Primera entrada: todas las familias
                familiasVentas.add(
                    Familias("", "", activity.getString(R.string.sales_all_families))
                )

                // The families follow the synthetic first row, so each one's list position is its
                // index in activity.familias plus one.
                for (i in activity.familias!!.indices) {
                    familiasVentas.add(activity.familias!![i])
                }
                (activity.rvFamilias?.adapter as FamiliasVentasListAdapter).setFamilias(
                    familiasVentas
                )
                // traerFamilias runs only after the adapter has received the new list.
                activity.traerFamilias("")
            }
        })
}
