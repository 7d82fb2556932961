/*
 * Reads the stored last-sync time and, if it is at least ten minutes old, calls
 * runSyncAdapterOnDemand on sincro on the UI thread; does nothing when no time is stored.
 */
package com.rallenix.posberry

suspend fun comprobarUltimaSincronizacion(activity: MainActivity) {
    val ultimaSincronizacion = Globales.ultimaSincronizacion(activity.applicationContext)
    if (ultimaSincronizacion != null) {
        val inectDt = Globales.fromISO8601UTC(ultimaSincronizacion)!!
        val minutos = Globales.getTimeAgoInMinutes(activity.applicationContext, inectDt)
        // For example, a minutos of 12 starts the sync, while 9 does nothing.
        if (minutos >= 10L) {
            activity.runOnUiThread{
                activity.sincro!!.runSyncAdapterOnDemand()
            }
        }
    }
}
