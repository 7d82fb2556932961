/*
 * Passes a cutoff diasAMantener days before now, as an ISO string, to the statistics DAO's
 * limpiarAntiguos and logs the returned count; exceptions are caught and logged.
 */
package com.rallenix.posberry.ventas

import android.app.Application
import android.util.Log

import com.rallenix.posberry.Globales
import com.rallenix.posberry.database.POSBerryRoomDatabase

import java.util.Calendar

/**
 * Función de utilidad para limpiar estadísticas antiguas
 */
@Suppress("NOTHING_TO_INLINE")
suspend inline fun limpiarEstadisticasAntiguas(application: Application, diasAMantener: Int) {
  try {
    // A null database ends the call silently.
    val database = POSBerryRoomDatabase.getDatabase(application) ?: return
    val dao = database.estadisticasKVSDao()

    val calendario = Calendar.getInstance()
    // Time of day is kept: 7 days back from the 10th gives the 3rd.
    calendario.add(Calendar.DAY_OF_YEAR, -diasAMantener)
    val fechaLimite = calendario.time

    val fechaLimiteIso = Globales.toISOString(fechaLimite)
    val eliminados = dao.limpiarAntiguos(fechaLimiteIso)

    Log.d("KVS", "Limpieza de estadísticas: $eliminados registros eliminados")
  } catch (e: Exception) {
    Log.e("KVS", "Error limpiando estadísticas antiguas", e)
  }
}
