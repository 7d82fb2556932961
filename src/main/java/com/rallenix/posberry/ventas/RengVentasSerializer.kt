/*
 * Saves a list of RengVentas as pretty-printed JSON, nulls included, in a named file in the app's
 * private files directory, and reads it back as a list. Both methods log any exception under one
 * tag instead of throwing: saving then returns false, and loading returns an empty list, as it
 * also does when the file is absent.
 */
package com.rallenix.posberry.ventas

import android.content.Context
import com.rallenix.posberry.Globales
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileReader
import java.io.FileWriter

class RengVentasSerializer (private val context: Context) {
    private val gson: Gson = GsonBuilder()
        .serializeNulls()
        .setPrettyPrinting()
        .create()

    fun guardarRenglones(renglones: List<RengVentas>, fileName: String): Boolean {
        return try {
            val file = File(context.filesDir, fileName)
            // FileWriter overwrites the file, so each save stores only the list passed in.
            FileWriter(file).use { writer ->
                gson.toJson(renglones, writer)
            }
            true
        } catch (e: Exception) {
            Globales.logException("POSBERRY_GO", e)
            false
        }
    }

    fun cargarRenglones(fileName: String): List<RengVentas> {
        return try {
            val file = File(context.filesDir, fileName)
            if (!file.exists()) return mutableListOf()

            FileReader(file).use { reader ->
                val tipoLista = object : TypeToken<List<RengVentas>>() {}.type
                gson.fromJson(reader, tipoLista)
            }
        } catch (e: Exception) {
            Globales.logException("POSBERRY_GO", e)
            mutableListOf()
        }
    }
}
