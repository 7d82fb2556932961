/*
 * Runs the server's cleanup of old statistics against the given database, and logs and swallows
 * any exception it throws.
 */
package com.rallenix.posberry.webserver

import android.util.Log
import com.rallenix.posberry.database.POSBerryRoomDatabase

private suspend fun RegistrarCambioEstadoKVSCleanup(server: StaticFileServer, database: POSBerryRoomDatabase) {
    try {
        server.limpiarEstadisticasAntiguas(database)
    } catch (e: Exception) {
        Log.e("KVS", "Error en limpieza de estadísticas: ${e.message}")
    }
}
