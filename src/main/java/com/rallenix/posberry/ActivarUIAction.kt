/*
 * Calls activarUI(true) on the held MainActivity each time the action is invoked.
 */
package com.rallenix.posberry

class ActivarUIAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke(){
        activity.activarUI(true)
    }
}
