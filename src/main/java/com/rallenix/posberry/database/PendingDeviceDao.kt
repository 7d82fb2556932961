/*
 * Room DAO for pending_devices rows found and removed by macAddress; inserts replace a conflicting
 * row, and every call suspends.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.rallenix.posberry.data.PendingDevice

@Dao
interface PendingDeviceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPendingDevice(device: PendingDevice)

    /**
     * Nullable result, so an unknown MAC yields null.
     */
    @Query("SELECT * FROM pending_devices WHERE macAddress = :macAddress LIMIT 1")
    suspend fun getPendingDeviceByMac(macAddress: String): PendingDevice?

    @Query("DELETE FROM pending_devices WHERE macAddress = :macAddress")
    suspend fun deletePendingDevice(macAddress: String)

    @Query("SELECT * FROM pending_devices")
    suspend fun getAllPendingDevices(): List<PendingDevice>
}
