package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rallenix.posberry.data.ListaMovcaja
import com.rallenix.posberry.data.Movcaja

@Dao
interface MovcajaDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarMovcaja( movcaja:Movcaja)

    // Changes only rows whose idtabla is 'Movcaja'.
    @Query("UPDATE Movcaja SET  ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Movcaja'")
    abstract fun actualizarModeloDML(ultimaModificacionDMLRemota : String)

    // The transaction makes the list all-or-nothing: a failure on one row rolls back the rows
    // already inserted.
    @Transaction
    suspend fun insertarMovcaja( movcaja: ListaMovcaja) {
        for (cliente in movcaja) {
            // Each element goes through the single-row REPLACE insert, so a repeated key keeps the
            // last one in the list.
            insertarMovcaja(cliente)
        }
    }

    // No filter here, unlike the establa = 1 queries in the other DAOs. Every row is returned.
    @Query("SELECT * FROM Movcaja  ") //1 es Venta
    abstract fun traerParaCargarEnApi():List<Movcaja>

    // LIMIT offset,count. Offset "0" with limit 50 returns the first 50 rows. Ordering by idventa
    // then idmovcaja keeps each page's rows in a fixed sequence.
    @Query("SELECT * FROM Movcaja  order by idventa,idmovcaja limit :offset,:limit") //1 es Venta
    abstract fun traerLoteParaCargarEnApi(offset: String, limit: Int): List<Movcaja>

    // Counts all rows. 0 means empty.
    @Query("SELECT COUNT(*) FROM Movcaja")
    abstract fun esTablaVacia(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun reemplazarItem( item:Movcaja )

    // Deletes every row in the table, with no filter.
    @Query("DELETE FROM Movcaja")
    suspend fun borrarMovcaja()

    @Query("select *  from Movcaja where idventa = :idVenta")
    fun traerMovcajaDeVenta(idVenta : String ) : List<Movcaja>

    // Returns the sref of the highest idmovcaja for that sale, or an empty string when there is none.
    @Query("select coalesce((select sref  from Movcaja where idventa = :ref order by idmovcaja desc Limit 1), '')")
    fun traerRefPago(ref : String ) : String

    // Every NFC query here matches by substring: '%' || pattern || '%' finds the pattern anywhere
    // in ireferenciapago. A % or _ inside the pattern also acts as a wildcard. The fhsistema
    // ordering and the > comparisons against a reset time are text comparisons, so they follow
    // time order only if all values share one sortable format. In these queries a NULL bReset
    // counts as not reset.
    @Query("SELECT * FROM Movcaja WHERE ireferenciapago LIKE '%' || :nfcPattern || '%' AND ireferenciapago IS NOT NULL ORDER BY fhsistema DESC LIMIT :limit")
    fun traerHistorialNFC(nfcPattern: String, limit: Int = 20): List<Movcaja>

    /**
     * Obtiene el último writeCounter registrado para un tag NFC en una empresa
     * Excluye movimientos con performReset = true
     * @param nfcPattern Patrón del UID del tag NFC (ej: "&&04486&&")
     * @param idempresa ID de la empresa
     * @return Último writeCounter registrado o null si no hay movimientos
     */
    @Query("SELECT CAST(ilotes AS INTEGER) as writeCounter FROM Movcaja WHERE ireferenciapago LIKE '%' || :nfcPattern || '%' AND idempresa = :idempresa AND (bReset IS NULL OR bReset = 0) ORDER BY CAST(ilotes AS INTEGER) DESC LIMIT 1")
    suspend fun obtenerUltimoWriteCounter(nfcPattern: String, idempresa: String): Int?

    /**
     * Busca movimientos NFC que contengan el patrón especificado en ireferenciapago
     * Excluye movimientos con performReset = true
     * @param nfcPattern Patrón del UID del tag NFC (ej: "&&04486&&")
     * @return Número de movimientos NFC encontrados que coinciden con el patrón
     */
    @Query("SELECT COUNT(*) FROM Movcaja WHERE ireferenciapago LIKE '%' || :nfcPattern || '%' AND ireferenciapago IS NOT NULL AND (bReset IS NULL OR bReset = 0)")
    fun contarMovimientosNFC(nfcPattern: String): Int

    /**
     * Obtiene los movimientos NFC paginados desde la base de datos local
     * @param nfcPattern Patrón del UID del tag NFC
     * @param limit Límite de resultados por página
     * @param offset Desplazamiento para paginación
     * @return Lista de movimientos NFC paginados
     */
    @Query("SELECT * FROM Movcaja WHERE ireferenciapago LIKE '%' || :nfcPattern || '%' AND ireferenciapago IS NOT NULL ORDER BY fhsistema DESC LIMIT :limit OFFSET :offset")
    fun traerHistorialNFCPaginado(nfcPattern: String, limit: Int, offset: Int): List<Movcaja>

    /**
     * Obtiene la fecha/hora del último reset (performReset = true) de un tag NFC
     * @param resetPattern Patrón del UID del tag NFC
     * @return fhsistema del último reset, o null si no hay reset
     */
    @Query("SELECT fhsistema FROM Movcaja WHERE ireferenciapago LIKE '%' || :resetPattern || '%' AND bReset = 1 ORDER BY fhsistema DESC LIMIT 1")
    fun obtenerFechaUltimoReset(resetPattern: String): String?

    /**
     * Cuenta movimientos NFC desde el último reset
     * Excluye movimientos con performReset = true
     * @param nfcPattern Patrón del UID del tag NFC
     * @param resetPattern Fecha/hora del último reset
     * @return Número de movimientos después del reset
     */
    @Query("SELECT COUNT(*) FROM Movcaja WHERE ireferenciapago LIKE '%' || :nfcPattern || '%' AND ireferenciapago IS NOT NULL AND (bReset IS NULL OR bReset = 0) AND fhsistema > :resetPattern")
    fun contarMovimientosNFCDesdeReset(nfcPattern: String, resetPattern: String): Int

    /**
     * Obtiene historial NFC desde el último reset
     * Excluye movimientos con performReset = true
     * @param nfcPattern Patrón del UID del tag NFC
     * @param resetPattern Fecha/hora del último reset
     * @param limit Límite de resultados
     * @return Lista de movimientos desde el reset
     */
    @Query("SELECT * FROM Movcaja WHERE ireferenciapago LIKE '%' || :nfcPattern || '%' AND ireferenciapago IS NOT NULL AND (bReset IS NULL OR bReset = 0) AND fhsistema > :resetPattern ORDER BY fhsistema DESC LIMIT :limit")
    fun traerHistorialNFCDesdeReset(nfcPattern: String, resetPattern: String, limit: Int = 20): List<Movcaja>

    /**
     * Obtiene historial NFC paginado desde el último reset
     * Excluye movimientos con performReset = true
     * @param nfcPattern Patrón del UID del tag NFC
     * @param resetPattern Fecha/hora del último reset
     * @param limit Límite de resultados por página
     * @param offset Desplazamiento para paginación
     * @return Lista de movimientos paginados desde el reset
     */
    @Query("SELECT * FROM Movcaja WHERE ireferenciapago LIKE '%' || :nfcPattern || '%' AND ireferenciapago IS NOT NULL AND (bReset IS NULL OR bReset = 0) AND fhsistema > :resetPattern ORDER BY fhsistema DESC LIMIT :limit OFFSET :offset")
    fun traerHistorialNFCDesdeResetPaginado(nfcPattern: String, resetPattern: String, limit: Int, offset: Int): List<Movcaja>
}
