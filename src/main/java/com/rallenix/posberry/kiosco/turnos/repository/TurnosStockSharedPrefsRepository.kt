/*
 * Keeps a stock count for each turno key in a map held in memory, which is read once from a JSON
 * string in SharedPreferences and written back whole after each change. Every public method except
 * resetear first calls loadCacheIfNeeded and then works while holding the lock on stockCache. Keys
 * start with a yyyy-MM-dd date before the first underscore, and limpiarTurnosAntiguos uses that
 * date to drop past turnos.
 */
package com.rallenix.posberry.kiosco.turnos.repository

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Repositorio de disponibilidad de turnos basado en SharedPreferences.
 *
 * Mantiene un cache en memoria que se persiste como JSON.
 */
class TurnosStockSharedPrefsRepository(private val context: Context) : TurnosStockRepository {

    companion object {
        private const val PREFS_NAME = "turnos_stock_prefs"
        private const val KEY_STOCK_DATA = "stock_data"
    }

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val stockCache: MutableMap<String, Int> = mutableMapOf()
    private var cacheLoaded = false

    /**
     * The flag is checked once without the lock and again inside it, so the JSON is parsed only
     * once even if several threads arrive together.
     */
    private fun loadCacheIfNeeded() {
        if (cacheLoaded) return

        synchronized(stockCache) {
            if (cacheLoaded) return
            val jsonStr = prefs.getString(KEY_STOCK_DATA, null)
            if (jsonStr != null) {
                try {
                    val json = JSONObject(jsonStr)
                    for (key in json.keys()) {
                        stockCache[key] = json.getInt(key)
                    }
                } catch (e: Exception) {
                    // If the stored JSON can't be read, the cache starts empty, and the next
                    // persist overwrites the stored string.
                    stockCache.clear()
                }
            }
            cacheLoaded = true
        }
    }

    private fun persistCache() {
        // Java monitors are reentrant, so this can run from blocks that already hold the same
        // lock; apply() writes to disk in the background.
        synchronized(stockCache) {
            val json = JSONObject()
            for ((key, value) in stockCache) {
                json.put(key, value)
            }
            prefs.edit().putString(KEY_STOCK_DATA, json.toString()).apply()
        }
    }

    override fun getDisponibilidad(keyTurno: String, capacidadDefault: Int): Int {
        loadCacheIfNeeded()
        synchronized(stockCache) {
            // An unknown key is added with capacidadDefault, so a default of 10 gives 10 now, and
            // later reads return the count stored for that key.
            return stockCache[keyTurno] ?: run {
                persistCache()
                capacidadDefault.also { stockCache[keyTurno] = it }
            }
        }
    }

    override fun setDisponibilidad(keyTurno: String, cantidad: Int) {
        loadCacheIfNeeded()
        synchronized(stockCache) {
            // Negative amounts are stored as 0, so -3 becomes 0.
            stockCache[keyTurno] = cantidad.coerceAtLeast(0)
            persistCache()
        }
    }

    override fun descontarStock(keyTurno: String, cantidad: Int): Boolean {
        loadCacheIfNeeded()
        synchronized(stockCache) {
            // An unknown key returns false and is not created; with stock 5, taking 3 leaves 2 and
            // returns true, while taking 6 returns false and leaves 5.
            val stockActual = stockCache[keyTurno] ?: return false
            return if (stockActual >= cantidad) {
                stockCache[keyTurno] = (stockActual - cantidad).coerceAtLeast(0)
                persistCache()
                true
            } else {
                false
            }
        }
    }

    override fun existeTurno(keyTurno: String): Boolean {
        loadCacheIfNeeded()
        synchronized(stockCache) {
            return stockCache.containsKey(keyTurno)
        }
    }

    override fun getAll(): Map<String, Int> {
        loadCacheIfNeeded()
        synchronized(stockCache) {
            // Returns a copy, so callers never see or change the live map.
            return stockCache.toMap()
        }
    }

    override fun limpiarTurnosAntiguos() {
        loadCacheIfNeeded()
        val hoy = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(Date())
        synchronized(stockCache) {
            // La fecha del turno es el prefijo de la clave, antes del primer "_"
            val antiguos = stockCache.keys.filter { key ->
                val fecha = key.substringBefore("_")
                // yyyy-MM-dd strings sort in the same order as the days they stand for, so
                // comparing them as strings finds earlier days.
                fecha < hoy
            }
            antiguos.forEach { stockCache.remove(it) }
            if (antiguos.isNotEmpty()) {
                persistCache()
            }
        }
    }

    override fun resetear() {
        synchronized(stockCache) {
            stockCache.clear()
            prefs.edit().remove(KEY_STOCK_DATA).apply()
            // Marking the cache as loaded stops a later call from reading the store again.
            cacheLoaded = true
        }
    }
}
