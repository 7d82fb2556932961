/*
 * Stamps the local POS modification time, then asks the given view model to broadcast the customer
 * display.
 */
package com.rallenix.posberry.webserver

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.VentaViewModel

private suspend fun HandleRecibirComandaKVSBroadcast(model: VentaViewModel) {
    LocalPOS.getLocalPOS().ultimaModificacionJSON = Globales.nowString()
    model.broadcastCustomerDisplay()
}
