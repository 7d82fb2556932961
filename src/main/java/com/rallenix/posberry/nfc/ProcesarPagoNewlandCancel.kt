/*
 * Ends the confirmation activity with RESULT_CANCELED. setResult comes first so that finish
 * delivers the cancel to the caller.
 */
package com.rallenix.posberry.nfc

import android.app.Activity

internal class ProcesarPagoNewlandCancel(
    private val activity: ConfirmarStandardCashlessActivity
) : () -> Unit {

    override fun invoke() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
