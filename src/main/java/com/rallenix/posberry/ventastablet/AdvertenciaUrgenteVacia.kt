/*
 * Singleton no-op callback, usable wherever an empty () -> Unit is required.
 */
package com.rallenix.posberry.ventastablet

internal object AdvertenciaUrgenteVacia : () -> Unit { override fun invoke() {} }
