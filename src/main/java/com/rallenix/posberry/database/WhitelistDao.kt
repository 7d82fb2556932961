/*
 * Keeps device rows looked up by MAC address, each with a status, and answers membership and
 * status checks as booleans through SELECT EXISTS. updateDeviceStatus changes the status and
 * rejected_at together; updateDevice rewrites the whole row.
 */
package com.rallenix.posberry.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.rallenix.posberry.data.Whitelist

/**
 * Device state is held as status text, matched literally as 'authorized', 'pending' or 'rejected' (the values the writers and migrations store).
 */
@Dao
interface WhitelistDao {
    /**
     * With no conflict strategy given, Room aborts, so an insert that clashes with an existing key
     * throws instead of replacing the row.
     */
    @Insert
    suspend fun insertDevice(device: Whitelist)

    @Update
    suspend fun updateDevice(device: Whitelist)

    /**
     * Deleting a MAC that is not stored removes nothing.
     */
    @Query("DELETE FROM whitelist WHERE macAddress = :macAddress")
    suspend fun deleteDevice(macAddress: String)

    @Query("SELECT * FROM whitelist WHERE macAddress = :macAddress")
    suspend fun getDevice(macAddress: String): Whitelist?

    @Query("SELECT * FROM whitelist WHERE status = :status")
    suspend fun getDevicesByStatus(status: String): List<Whitelist>

    @Query("SELECT * FROM whitelist")
    suspend fun allDevices(): List<Whitelist>

    @Query("SELECT EXISTS(SELECT 1 FROM whitelist WHERE macAddress = :macAddress AND status = 'authorized')")
    suspend fun isDeviceAuthorized(macAddress: String): Boolean


    /**
     * rejectedAt defaults to null, so a call that leaves it out also clears any earlier rejection
     * time.
     */
    @Query("UPDATE whitelist SET status = :status, rejected_at = :rejectedAt WHERE macAddress = :macAddress")
    suspend fun updateDeviceStatus(macAddress: String, status: String, rejectedAt: Long? = null)

    /**
     * True for a stored MAC whatever its status, including 'pending' and 'rejected'.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM whitelist WHERE macAddress = :macAddress)")
    suspend fun isDeviceWhitelisted(macAddress: String): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM whitelist WHERE macAddress = :macAddress AND status = 'pending')")
    suspend fun isDevicePending(macAddress: String): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM whitelist WHERE macAddress = :macAddress AND status = 'rejected')")
    suspend fun isDeviceRejected(macAddress: String): Boolean
}
