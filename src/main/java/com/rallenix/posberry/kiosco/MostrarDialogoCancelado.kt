/*
 * A no-argument callback whose only effect is logging the cancellation.
 */
package com.rallenix.posberry.kiosco

import android.util.Log

object MostrarDialogoCancelado: () -> Unit{
    override fun invoke() {
        Log.d("KioscoFamilias", "❌ Personalización cancelada")
    }

}
