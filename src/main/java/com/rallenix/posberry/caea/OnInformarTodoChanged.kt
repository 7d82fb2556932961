/*
 * Callback that calls pendientes.informarTodo only when checked is true; unchecking does nothing.
 */
package com.rallenix.posberry.caea

internal class OnInformarTodoChanged(private val pendientes: InformarPendientes) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        if (checked) pendientes.informarTodo()
    }
}
