/*
 * Suspend block that shows the successful test print message in a long toast, using the activity
 * as the context for both the string and the toast.
 */
package com.rallenix.posberry.configuracion

import android.widget.Toast

import com.rallenix.posberry.R

import kotlinx.coroutines.CoroutineScope

class ConfiguracionNuevaImpresoraActivityTestBluetoothPrinterSuccessToast(private val activity: ConfiguracionNuevaImpresoraActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): kotlin.Unit {
        Toast.makeText(
            activity,
            activity.getString(R.string.label_prueba_impresion_exitosa),
            Toast.LENGTH_LONG,
        ).show()
    }
}
