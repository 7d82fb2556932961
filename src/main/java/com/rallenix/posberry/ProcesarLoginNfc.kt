package com.rallenix.posberry

import android.util.Log
import android.widget.Toast

suspend fun procesarLoginNfc(activity: MainActivity, nfcUid: String) {
    // 1. Buscar operador en todas las BDs
    val encontrado = activity.buscarOperadorPorNFCEnTodasLasBDs(nfcUid)
    // Login and toast go through runOnUiThread so they touch views on the UI thread, whatever
    // thread ran the lookup.
    activity.runOnUiThread {
        if (encontrado != null) {
            // 2. Intentar login offline
            Log.d("NFCLogin", "Sin conexión - intentando login offline")
            activity.loginConNFCOffline(encontrado.dominio, encontrado.usuario)
        } else {
            // 3. No encontrado, informar al usuario
            Toast.makeText(activity, activity.getString(R.string.sin_conexion), Toast.LENGTH_LONG).show()
            activity.activarUI(false)
        }
    }
}
