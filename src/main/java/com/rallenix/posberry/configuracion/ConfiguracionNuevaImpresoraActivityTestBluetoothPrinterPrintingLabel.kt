/*
 * Suspend block that sets the activity's test button text to the printing label; it changes a
 * view, so it needs the main thread.
 */
package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

import kotlinx.coroutines.CoroutineScope

class ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterPrintingLabel(private val activity: ConfiguracionNuevaImpresoraActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): kotlin.Unit {
        activity.binding.buttonProbar.text = activity.getString(R.string.label_imprimiendo)
    }
}
