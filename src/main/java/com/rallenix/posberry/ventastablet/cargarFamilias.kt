/*
 * Loads families from the DAO, called with false, and stores them on the view model.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.database.FamiliasDao

internal fun cargarFamilias(familiasDao: FamiliasDao, activity: VentasTabletActivity) {
    val familias = familiasDao.traerFamilias(false)
    activity.ventaViewModel.familias = familias
}
