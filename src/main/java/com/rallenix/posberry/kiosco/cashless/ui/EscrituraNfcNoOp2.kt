/*
 * A second no-argument callback whose invoke does nothing.
 */
package com.rallenix.posberry.kiosco.cashless.ui

internal object EscrituraNfcNoOp2 : () -> Unit { override fun invoke() {} }
