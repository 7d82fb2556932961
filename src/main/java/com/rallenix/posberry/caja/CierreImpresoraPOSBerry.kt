/*
 * Points the shared LocalPOS API URL at the given address and asks the server for a close with
 * "z", showing the server's message in a toast on the UI thread if the request fails.
 */
package com.rallenix.posberry.caja

import android.widget.Toast

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.endpoints.Conexion

internal suspend fun cierreImpresoraPOSBerry(
    wifi: String,
    activity: CierreDeCajaActivity
) {
    LocalPOS.getLocalPOS().apiURL = wifi
    if (!LocalPOS.getLocalPOS().apiURL.contains("http://")) {
        LocalPOS.getLocalPOS().apiURL = "http://" + LocalPOS.getLocalPOS().apiURL
    }
    if (!LocalPOS.getLocalPOS().apiURL.contains(":8000")) {
        LocalPOS.getLocalPOS().apiURL += ":8000"
    }
    if (LocalPOS.getLocalPOS().apiURL.last() != '/') {
        LocalPOS.getLocalPOS().apiURL += "/"
    }
    val respuesta = Conexion().cierre("z")
    if (!respuesta.ok) {
        activity.runOnUiThread {
            Toast.makeText(activity, respuesta.mensaje, Toast.LENGTH_LONG).show()
        }
    }
}
