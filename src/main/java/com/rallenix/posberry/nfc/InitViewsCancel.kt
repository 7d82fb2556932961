/*
 * Cancels the confirmation activity: it sets RESULT_CANCELED before finishing, so the caller gets
 * that result.
 */
package com.rallenix.posberry.nfc

import android.app.Activity

internal class InitViewsCancel(
    private val activity: ConfirmarStandardCashlessActivity
) : () -> Unit {

    override fun invoke() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
