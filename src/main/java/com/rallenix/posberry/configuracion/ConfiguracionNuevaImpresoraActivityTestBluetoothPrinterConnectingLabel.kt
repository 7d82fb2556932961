/*
 * Suspend block that sets the activity's test button text to the connecting label; it changes a
 * view, so it must run on the main thread.
 */
package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

import kotlinx.coroutines.CoroutineScope

class ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterConnectingLabel(private val activity: ConfiguracionNuevaImpresoraActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): kotlin.Unit {
        activity.binding.buttonProbar.text = activity.getString(R.string.label_conectando)
    }
}
