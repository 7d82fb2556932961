/*
 * Stores web tokens and checks whether they are still valid. isTokenValid is true only when a row
 * has this token, isValid is 1 and expiryTime is later than currentTime. deleteExpiredTokens
 * removes rows at or past that time. Both methods default to the wall clock in milliseconds, so
 * expiryTime has to be stored in milliseconds for them to agree.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rallenix.posberry.data.Webtoken

@Dao
interface WebtokenDao {

    @Query("SELECT EXISTS(SELECT 1 FROM webtokens WHERE token = :token AND expiryTime > :currentTime AND isValid = 1)")
    suspend fun isTokenValid(token: String, currentTime: Long = System.currentTimeMillis()): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertToken(token: Webtoken)

    @Query("DELETE FROM webtokens WHERE expiryTime <= :currentTime")
    suspend fun deleteExpiredTokens(currentTime: Long = System.currentTimeMillis())

}
