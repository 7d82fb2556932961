/*
 * Confirmation callback that, when the answer is true, launches DeliveryCoroutine on the IO
 * dispatcher in the activity's lifecycleScope; a false answer does nothing.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeliveryConfirmacion(private val activity: VentasTabletActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                DeliveryCoroutine(activity).run()
            }
        }
    }
}
