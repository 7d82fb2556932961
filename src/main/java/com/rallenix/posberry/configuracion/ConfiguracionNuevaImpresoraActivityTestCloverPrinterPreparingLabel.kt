/*
 * Suspend block that sets the activity's test button text to the preparing-print string resource,
 * read through getString on the activity.
 */
package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

import kotlinx.coroutines.CoroutineScope

class ConfiguracionNuevaImpresoraActivityTestCloverPrinterPreparingLabel(private val activity: ConfiguracionNuevaImpresoraActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): kotlin.Unit {
        activity.binding.buttonProbar.text = activity.getString(R.string.label_preparando_impresion)
    }
}
