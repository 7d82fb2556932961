package com.rallenix.posberry.database

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clase para ejecutar consultas SQL dinámicas en POSBerryRoomDatabase
 * Permite realizar consultas sin necesidad de definir Entity o Dao previo
 */
class DatabaseQueryHelper(private val database: POSBerryRoomDatabase) {

    /**
     * Obtiene el valor de un campo específico desde una tabla
     * @param campo Campo a consultar
     * @param tabla Nombre de la tabla
     * @param condicion Condición WHERE opcional (sin incluir la palabra WHERE)
     * @return Valor del campo o cadena vacía si no hay resultados
     */
    suspend fun obtenerValorTabla(campo: String, tabla: String, condicion: String = ""): String {
        return database.obtenerValorTablaRaw(campo, tabla, condicion)
    }
    /**
     * Obtiene múltiples valores de la misma fila en una tabla
     * @param campos Lista de campos a consultar
     * @param tabla Nombre de la tabla
     * @param condicion Condición WHERE opcional (sin incluir la palabra WHERE)
     * @return Mapa con nombre de campo como clave y su valor como valor del mapa
     */
    suspend fun obtenerValoresTabla(campos: List<String>, tabla: String, condicion: String = ""): Map<String, String> = withContext(Dispatchers.IO) {
        val resultado = mutableMapOf<String, String>()

        val camposStr = campos.joinToString(", ")
        val condicionStr = if (condicion.isNotEmpty()) " WHERE $condicion" else ""
        val sql = "SELECT $camposStr FROM $tabla$condicionStr"

        val query = SimpleSQLiteQuery(sql)

        database.query(query).use { cursor ->
            if (cursor.moveToFirst()) {
                // Column index i lines up with campos[i] because the SELECT lists the fields in
                // the same order.
                for (i in campos.indices) {
                    if (!cursor.isNull(i)) {
                        val valor = when (cursor.getType(i)) {
                            Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i).toString()
                            Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i).toString()
                            Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
                            else -> ""
                        }
                        resultado[campos[i]] = valor
                    } else {
                        resultado[campos[i]] = ""
                    }
                }
            }
        }
        return@withContext resultado
    }



    /**
     * Ejecuta una consulta SQL personalizada y devuelve un lista de mapas
     * @param sql Consulta SQL completa
     * @param parametros Argumentos para la consulta (opcional)
     * @return Lista de mapas, donde cada mapa representa una fila con nombres de columna como claves
     */
    suspend fun ejecutarConsulta(sql: String, parametros: Array<Any?>? = null): List<Map<String, Any?>> = withContext(Dispatchers.IO) {
        val resultados = mutableListOf<Map<String, Any?>>()

        val query = if (parametros != null) {
            // Each "?" placeholder in sql is bound from parametros in order; a null array binds no
            // arguments.
            SimpleSQLiteQuery(sql, parametros)
        } else {
            SimpleSQLiteQuery(sql)
        }

        database.query(query).use { cursor ->
            val columnNames = cursor.columnNames

            while (cursor.moveToNext()) {
                val fila = mutableMapOf<String, Any?>()

                for (i in columnNames.indices) {
                    val nombreColumna = columnNames[i]
                    val valor = when (cursor.getType(i)) {
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                        Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
                        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                        Cursor.FIELD_TYPE_NULL -> null
                        else -> cursor.getString(i)
                    }

                    // When two result columns share a name, the later column overwrites the
                    // earlier one in this row map.
                    fila[nombreColumna] = valor
                }

                resultados.add(fila)
            }
        }

        return@withContext resultados
    }

}
