/*
 * Hands the generated QR bitmap to the view model; the bitmap may be null and is passed on
 * unchanged.
 */
package com.rallenix.posberry.kiosco.cashless

import android.graphics.Bitmap

/** QR generado exitosamente. */
private class QrReady(private val activity: KioscoCashlessActivity, private val qrBitmap: Bitmap?) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onQRReady(qrBitmap)
    }
}
