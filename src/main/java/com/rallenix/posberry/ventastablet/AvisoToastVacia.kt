/*
 * Shared no-op callback object; invoking it does nothing and returns Unit.
 */
package com.rallenix.posberry.ventastablet

internal object AvisoToastVacia : () -> Unit { override fun invoke() {} }
