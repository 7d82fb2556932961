/*
 * Handles an expired payment by showing the localized expiry message through mostrarError.
 */
package com.rallenix.posberry.fiservqr

import com.rallenix.posberry.R

internal suspend fun ConfirmarFiservQRActivity.sondeoPagoExpirado() {


    mostrarError(getString(R.string.fiserv_payment_expired))
}
