/*
 * Closes the confirmation activity after marking its result RESULT_CANCELED, so the calling screen
 * sees a cancel.
 */
package com.rallenix.posberry.nfc

import android.app.Activity

internal class ProcesarPagoCancel(
    private val activity: ConfirmarStandardCashlessActivity
) : () -> Unit {

    override fun invoke() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
