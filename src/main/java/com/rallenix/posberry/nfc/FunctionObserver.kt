/*
 * Wraps a lambda as an androidx Observer whose equality and hash follow the wrapped function, so
 * two wrappers around one lambda compare equal.
 */
package com.rallenix.posberry.nfc

import androidx.lifecycle.Observer

// Clase wrapper para permitir comparación de referencias
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver<*> && function == other.function
    }

    override fun hashCode(): Int = function.hashCode()
}
