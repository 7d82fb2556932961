/*
 * Room DAO for operators. It handles synced inserts, establa = 8 reads (whole or paged by
 * idtabla), lookups by idoperador as a nullable value or as LiveData, and supervisor checks. The
 * plain supervisor queries compare only icodigosupervisor. codigoDeSupervisorEsValidoUnificado
 * also accepts a spin equal to the code for operators that require authorization and have no
 * spinhash. traerOperadorPorCodigoSupervisorUnificado accepts that spin without checking
 * brequiereautorizacion and returns at most one row. traerOperadorPorTarjetaNFC joins Tarjetas and
 * matches sid with LIKE, so the argument is a pattern.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.ListaOperadores
import com.rallenix.posberry.data.Operadores

@Dao
interface OperadoresDao
{
    @Query("UPDATE Operadores SET  ultimamodificaciondml = :ultimaModificacionDMLRemota WHERE idtabla = 'Operadores'")
    abstract fun actualizarModeloDML(ultimaModificacionDMLRemota : String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarOperadores( operadores: ListaOperadores)

    @Query("SELECT * FROM Operadores where establa = 8 ")
    abstract fun traerParaCargarEnApi():List<Operadores>

    // LIMIT offset,count with the offset bound as text. For example, offset "0" with limit 25
    // returns the first 25 rows.
    @Query("SELECT * FROM Operadores where establa = 8 order by idtabla limit :offset,:limit")
    abstract fun traerLoteParaCargarEnApi(offset: String,limit: Int ): List<Operadores>

    @Query("SELECT COUNT(*) FROM Operadores")
    abstract fun esTablaVacia(): Int

    // Returns null when no row has that idoperador.
    @Query("SELECT * from Operadores where idoperador=:sOperador")
    abstract fun traerOperador(sOperador: String): Operadores?

    @Query("SELECT * from Operadores where idoperador=:sOperador")
    abstract fun traerOperadorLive(sOperador: String): LiveData<Operadores>

    // Returns the number of operators holding that integer code, so callers test for a value above
    // zero.
    @Query("SELECT COUNT(*) from Operadores where icodigosupervisor=:iCodigoSupervisor")
    abstract suspend fun codigoDeSupervisorEsValido(iCodigoSupervisor: Int): Int

    // Counts all operator rows without looking at any code column.
    @Query("SELECT COUNT(*) from Operadores")
    abstract suspend fun existeCodigoSupervisor(): Int

    // Métodos unificados: primero el código de supervisor, fallback a PIN plano
    @Query("SELECT COUNT(*) from Operadores where icodigosupervisor=:codigo OR (brequiereautorizacion = 1 AND coalesce(spinhash,'')='' AND spin=:codigo)")
    abstract suspend fun codigoDeSupervisorEsValidoUnificado(codigo: String): Int

    // Devuelve count de operadores que requieren el PIN de ESTE operador (por código o por nombre)
    @Query("SELECT COUNT(*) FROM Operadores WHERE (brequiereautorizacion = 1 AND coalesce(spinhash,'') = '') AND (idoperador=:sOperador OR soperador=:sOperador)")
    abstract suspend fun usuarioTieneCodigoSupervisor(sOperador: String): Int

    // Uses the same SQL as usuarioTieneCodigoSupervisor. It counts operators that require
    // authorization and have an empty or null spinhash, matched on either idoperador or soperador.
    @Query("SELECT COUNT(*) FROM Operadores WHERE (brequiereautorizacion = 1 AND coalesce(spinhash,'') = '') AND (idoperador=:sOperador OR soperador=:sOperador)")
    abstract suspend fun usuarioTieneCodigoSupervisorUnificado(sOperador: String): Int

    // Live operators that can act as supervisor by integer code or by NFC code.
    @Query("SELECT count() FROM Operadores WHERE deletedon IS NULL AND ((icodigosupervisor IS NOT NULL AND icodigosupervisor <> 0) OR (scodigosupervisornfc IS NOT NULL AND scodigosupervisornfc <> ''))")
    suspend fun existeCodigoSupervisorUnificado(): Int

    // REPLACE overwrites an existing row with the same primary key.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun reemplazarItem( item:Operadores )

    // Removes every operator row.
    @Query("DELETE FROM Operadores")
    suspend fun borrarOperadores()

    // COLLATE NOCASE sorts names while ignoring ASCII letter case.
    @Query("SELECT * from Operadores ORDER BY soperador COLLATE NOCASE ASC")
    abstract fun traerTodosLosOperadoresAPI() : List<Operadores>

    // A strict text comparison, so fecha must use the same sortable format as the stored values.
    @Query("SELECT * from Operadores WHERE fhultimosincanterior > :fecha ORDER BY soperador COLLATE NOCASE ASC")
    abstract fun traerTodosLosOperadoresAPIFecha(fecha:String) : List<Operadores>

    // Returns null when no operator has this code. If several operators match, Room returns the
    // first row it reads.
    @Query("select * from Operadores where icodigosupervisor = :iCodigoSupervisor")
    suspend fun traerOperadorPorCodigoSupervisor(iCodigoSupervisor: String ) : Operadores?

    // Buscar por código de supervisor + fallback por PIN plano
    @Query("select * from Operadores where icodigosupervisor = :codigo OR (coalesce(spinhash,'')='' AND spin = :codigo) Limit 1")
    suspend fun traerOperadorPorCodigoSupervisorUnificado(codigo: String) : Operadores?

    @Query("SELECT * FROM Tarjetas INNER JOIN Operadores ON Operadores.idoperador = Tarjetas.idoperador WHERE Tarjetas.sid LIKE :nfcUid LIMIT 1")
        suspend fun traerOperadorPorTarjetaNFC(nfcUid: String): Operadores?

}
