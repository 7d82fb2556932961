package com.rallenix.posberry.utils

import android.content.Context
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Helper para obtener restricciones de proveedor del operador actual.
 * Permite filtrar productos y ventas según los proveedores asignados al operador logueado.
 */
object OperadorProveedorHelper {
    
    /**
     * Obtiene el primer ID de proveedor asociado al operador actual logueado.
     * @param context Contexto de la aplicación
     * @return El primer ID de proveedor restringido, o null si no hay restricción (operador sin proveedores = puede ver todo)
     * @deprecated Usar obtenerIdsProveedoresOperadorActual() para soportar múltiples proveedores
     */
    @Deprecated("Usar obtenerIdsProveedoresOperadorActual()", ReplaceWith("obtenerIdsProveedoresOperadorActual(context)?.firstOrNull()"))
    fun obtenerIdProveedorOperadorActual(context: Context): String? {
        val ids = obtenerIdsProveedoresOperadorActual(context)
        return ids?.firstOrNull()
    }
    
    /**
     * Obtiene todos los IDs de proveedores asociados al operador actual logueado.
     * Un operador puede tener uno o varios proveedores (sIdProveedores separados por coma).
     * @param context Contexto de la aplicación
     * @return Lista de IDs de proveedores restringidos, o null si no hay restricción (operador sin proveedores = puede ver todo)
     */
    fun obtenerIdsProveedoresOperadorActual(context: Context): List<String>? {
        val room = POSBerryRoomDatabase.getDatabase(context)
        if (room == null) {
            return null
        }
        
        // Only the part before the first "@" names the operator, e.g. "caja1@sucursal" looks up
        // "caja1".
        val usuario = LocalPOS.getLocalPOS().usuario
        val usuarioBase = usuario.split("@").firstOrNull()
        // With no usable user name, the result is null, which means no restriction.
        if (usuarioBase.isNullOrEmpty()) {
            return null
        }
        
        // This blocks the calling thread until the DAO query on the IO dispatcher returns.
        return runBlocking(Dispatchers.IO) {
            val operador = room.operadoresDao().traerOperador(usuarioBase)
            operador?.sIdProveedores?.let { idProveedorStr ->
                if (idProveedorStr.isNullOrBlank()) {
                    null
                } else {
                    // For example, " 12, ,34 " gives ["12", "34"]. If every entry is blank, the
                    // result is null rather than an empty list, so callers treat it as no
                    // restriction.
                    idProveedorStr.split(",").map { it.trim() }.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }
                }
            }
        }
    }
    
    /**
     * Determina si el operador actual tiene restricción de proveedor.
     * @param context Contexto de la aplicación
     * @return true si el operador tiene un proveedor específico asignado
     */
    fun operadorTieneRestriccionProveedor(context: Context): Boolean {
        // A non-null first id is equivalent to a non-null list, because the list is never empty.
        return obtenerIdProveedorOperadorActual(context) != null
    }
    
    /**
     * Filtra una lista de productos según el proveedor del operador.
     * Si el operador no tiene restricción, devuelve todos los productos.
     * 
     * @param context Contexto de la aplicación
     * @param productos Lista de productos a filtrar
     * @param obtenerIdProveedor Función para extraer el ID del proveedor de cada producto
     * @return Lista filtrada de productos
     */
    fun <T> filtrarPorProveedor(
        context: Context,
        productos: List<T>,
        obtenerIdProveedor: (T) -> String?
    ): List<T> {
        val idsProveedores = obtenerIdsProveedoresOperadorActual(context)
        // Null or empty ids mean no restriction, and the same list instance comes back.
        if (idsProveedores.isNullOrEmpty()) {
            return productos
        }
        // Under a restriction, items whose supplier id is null are always excluded.
        return productos.filter { producto ->
            val idProv = obtenerIdProveedor(producto)
            idProv != null && idProv in idsProveedores
        }
    }
    
    /**
     * Filtra una lista de productos según los [idsProveedores] permitidos (o todos si la lista está vacía/null).
     */
    fun <T> filtrarPorProveedores(
        productos: List<T>,
        idsProveedores: List<String>?,
        obtenerIdProveedor: (T) -> String?
    ): List<T> {
        // Works on ids already obtained, so no database or session lookup happens here.
        if (idsProveedores.isNullOrEmpty()) return productos
        return productos.filter { producto ->
            val idProv = obtenerIdProveedor(producto)
            idProv != null && idProv in idsProveedores
        }
    }
}
