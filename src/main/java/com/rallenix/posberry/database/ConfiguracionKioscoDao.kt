package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.ConfiguracionKiosco
import com.rallenix.posberry.data.ListaConfiguracionKiosco

// Data Access Object (DAO): Interactuar con la tabla configuracionkiosco
@Dao
interface ConfiguracionKioscoDao {
    @Query("UPDATE Modelos SET ultimamodificaciondml = :ultimaModificacionDML WHERE idtabla = 'ConfiguracionKiosco'")
    fun actualizarModeloDML(ultimaModificacionDML: String)

    // devuelve 1 si esta vacia
    // devuelve cero si tiene algo adentro
    @Query("SELECT CASE WHEN EXISTS (SELECT 1 FROM configuracionkiosco) THEN 0 ELSE 1 END")
    fun esTablaVacia():Int

    // Insertar o reemplazar configuraciones
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    fun insertarConfiguracionKiosco(configuraciones:ListaConfiguracionKiosco)

    // Obtener configuración activa para un punto de venta específico
    @Query("""
        SELECT * FROM configuracionkiosco 
        WHERE id_empresa = :idEmpresa 
        AND id_puntoventa = :idPuntoVenta 
        AND activo = 'S' 
    """)
    /**
     * Blocking. If several rows match, Room returns the first, in unspecified order. Null when
     * none match. activo must be exactly 'S'.
     */
    fun obtenerConfiguracionActiva(
        idEmpresa: String,
        idPuntoVenta: String
    ): ConfiguracionKiosco?
    
    // Obtener configuracion activa del punto de venta sin filtrar por empresa
    @Query("""
        SELECT * FROM configuracionkiosco 
        WHERE id_puntoventa = :idPuntoVenta 
        AND activo = 'S' 
    """)
    /**
     * Matches an active row of any company for this point of sale.
     */
    fun obtenerConfiguracionActivaSinFiltro(
        idPuntoVenta: String?
    ): ConfiguracionKiosco?

    // Obtener todas las configuraciones activas de una empresa
    @Query("""
        SELECT * FROM configuracionkiosco 
        WHERE id_empresa = :idEmpresa 
        AND activo = 'S' 
        ORDER BY id_puntoventa
    """)
    /**
     * Empty list when the company has no active rows.
     */
    fun obtenerConfiguracionesPorEmpresa(idEmpresa: String): List<ConfiguracionKiosco>

    // Verificar si existe configuración activa para una empresa
    @Query("""
        SELECT EXISTS(
            SELECT 1 FROM configuracionkiosco 
            WHERE id_empresa = :idEmpresa 
            AND activo = 'S'
        )
    """)
    /**
     * Room maps the SQLite 0 or 1 to Boolean.
     */
    fun existeConfiguracionActiva(idEmpresa: String): Boolean

    // Contar configuraciones activas por empresa
    @Query("SELECT COUNT(*) FROM configuracionkiosco WHERE id_empresa = :idEmpresa AND activo = 'S'")
    fun contarConfiguraciones(idEmpresa: String): Int

    // Eliminar todas las configuraciones
    @Query("DELETE FROM configuracionkiosco")
    fun eliminarTodo()
}
