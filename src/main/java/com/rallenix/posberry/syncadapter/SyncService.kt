/*
 * Keeps one SyncAdapter per process, created under a lock in onCreate, and returns its binder from
 * onBind; onStartCommand stops the service when no domain is configured or the database can't be
 * obtained.
 */
package com.rallenix.posberry.syncadapter

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase

/**
 * Servicio de enlace para el framework de SyncAdapter.
 */
class SyncService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Stopping with START_NOT_STICKY keeps the system from restarting a service that can't
        // sync.
        if (!LocalPOS.getLocalPOS().isDominioConfigured()) {
            Log.w("SyncService", "No se puede sincronizar: dominio no configurado")
            stopSelf()
            return START_NOT_STICKY
        }

        if (POSBerryRoomDatabase.getDatabase(this) == null) {
            Log.e("SyncService", "No se pudo acceder a la base de datos")
            stopSelf()
            return START_NOT_STICKY
        }

        return START_STICKY
    }

    override fun onCreate() {
        // The static lock and null check stop any second service instance from building another
        // adapter.
        synchronized(sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = SyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // This throws if onCreate has not stored an adapter.
        return sSyncAdapter?.syncAdapterBinder ?: throw IllegalStateException()
    }

    companion object {
        private var sSyncAdapter: SyncAdapter? = null
        private val sSyncAdapterLock = Any()
    }
}
