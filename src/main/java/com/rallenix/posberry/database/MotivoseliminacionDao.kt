/*
 * Room DAO for deletion reasons. It offers a LiveData list sorted by smotivo and a lookup by id
 * that returns null when absent. It also has inserts where insert keeps an existing row (IGNORE)
 * and replace overwrites it.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.Motivoseliminacion

@Dao
interface MotivoseliminacionDao {

    @Query("SELECT * from motivoseliminacion ORDER BY smotivo ASC")
    fun traerTodosLosMotivoseliminacion(): LiveData<List<Motivoseliminacion>>


    @Query("SELECT * FROM motivoseliminacion WHERE idmotivoeliminacion = :id")
    fun traerComentario( id : String ) : Motivoseliminacion?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(obj: Motivoseliminacion)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace( obj : Motivoseliminacion )

    @Query("SELECT * FROM motivoseliminacion")
    suspend fun all(): List<Motivoseliminacion>

}
