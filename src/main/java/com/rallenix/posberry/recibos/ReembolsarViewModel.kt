/*
 * Holds the loaded sale, its stored items and the refund rows across configuration changes;
 * ReembolsarActivity fills and reads all three.
 */
package com.rallenix.posberry.recibos

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.Ventasitems

class ReembolsarViewModel(
    application: Application,
) : AndroidViewModel(application) {
    val reembolsarItems = mutableListOf<ReembolsoItem>()
    var venta: Ventas? = null
    var ventasitems: List<Ventasitems>? = null
}
