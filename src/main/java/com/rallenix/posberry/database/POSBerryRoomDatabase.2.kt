package com.rallenix.posberry.database

import android.database.Cursor

import androidx.sqlite.db.SimpleSQLiteQuery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun POSBerryRoomDatabase.obtenerValorTablaRaw(
    campo: String,
    tabla: String,
    condicion: String=""
): String = withContext(Dispatchers.IO) {
    var resultado = ""
    var condicion = condicion

    // 1. Verificación de existencia
    if (tabla.uppercase() == "FAMILIAS" && !this@obtenerValorTablaRaw.existeTabla("familias")) {
        return@withContext ""
    }

    // 2. Construcción de la Query
    if (condicion.isNotEmpty()) condicion = " WHERE $condicion"
    val sql = "SELECT $campo FROM $tabla$condicion"

    // 3. Ejecución con Reintento de Bloqueo (LOCK fs)
    var intentos = 0
    var error = ""
    var salidaConError = false;
    while (intentos < 10) {
        try {
            this@obtenerValorTablaRaw.query(SimpleSQLiteQuery(sql)).use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    // 4. Detección de tipo dinámica
                    val type = cursor.getType(0)
                    resultado = when (type) {
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(0).toString()
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(0).toString()
                        Cursor.FIELD_TYPE_STRING -> cursor.getString(0)
                        Cursor.FIELD_TYPE_NULL -> ""
                        else -> cursor.getString(0) ?: "" // Por defecto intentamos String
                    }
                }
            }
            break // Salida exitosa del bucle de reintento
        } catch (e: Exception) {
            error = e.message ?: "Error desconocido"
            if (error.uppercase().contains("DATABASE IS LOCKED") ||
                error.uppercase().contains("DATABASE_LOCKED")) {
                intentos++
                kotlinx.coroutines.delay(50)
            } else {
                salidaConError = true;
                break
            }
        }
    }
    if (salidaConError || intentos >= 10) {
        throw Exception("Error al obtener valor tabla desde FS: $error")
    }

    resultado
}


// Función auxiliar para verificar si una tabla existe
suspend fun POSBerryRoomDatabase.existeTabla(nombreTabla: String): Boolean = withContext(Dispatchers.IO) {
    val query = SimpleSQLiteQuery(
        "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
        arrayOf(nombreTabla)
    )
    return@withContext try {
        this@existeTabla.query(query).use { cursor ->
            cursor.count > 0
        }
    } catch (e: Exception) {
        false
    }
}
