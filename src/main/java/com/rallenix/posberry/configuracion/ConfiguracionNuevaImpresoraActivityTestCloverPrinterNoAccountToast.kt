/*
 * Suspend block that shows a long toast saying the Clover account could not be obtained.
 */
package com.rallenix.posberry.configuracion

import kotlinx.coroutines.CoroutineScope

class ConfiguracionNuevaImpresoraActivityTestCloverPrinterNoAccountToast(private val activity: ConfiguracionNuevaImpresoraActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): kotlin.Unit {
        // The message is a fixed Spanish literal rather than a string resource, so it does not
        // follow the device language.
        android.widget.Toast
            .makeText(
                activity,
                "Error: No se pudo obtener la cuenta de Clover",
                android.widget.Toast.LENGTH_LONG,
            ).show()
    }
}
