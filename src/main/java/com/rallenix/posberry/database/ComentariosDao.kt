/*
 * Room access to the comentarios table: an observable list, single lookups, replacing inserts,
 * updates, and a soft delete that marks rows instead of removing them.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.Comentarios

@Dao
interface ComentariosDao {

    @Query("SELECT * from comentarios ORDER by id ASC")
    fun traerTodosLosComentarios(): LiveData<List<Comentarios>>

    /**
     * There is no LIMIT; the result is null when the id is absent.
     */
    @Query("SELECT * FROM comentarios  WHERE id = :id")
    fun traerComentario(id: String) : Comentarios?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(obj: Comentarios)

    @Update
    suspend fun replace(obj: Comentarios)

    // marca el comentario como eliminado
    @Query("UPDATE comentarios SET eliminado = 'X', last_dml_datetime =:timestamp WHERE id = :id ")
    suspend fun softDelete(id: String, timestamp: String )

    /**
     * Also returns rows marked eliminado, since nothing filters on that column; the same holds for
     * the LiveData list.
     */
    @Query("SELECT * FROM comentarios order by id")
    suspend fun all(): List<Comentarios>

}
