/*
 * A callback with no arguments that does nothing when invoked.
 */
package com.rallenix.posberry.kiosco.cashless.ui

internal object EscrituraNfcNoOp1 : () -> Unit { override fun invoke() {} }
