/*
 * Supplies ViewModel creation extras for an activity, preferring the optional producer's result
 * and falling back to the activity's default extras.
 */
package com.rallenix.posberry.kiosco.cashless

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityCreationExtras(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var extras: CreationExtras? = null
        if (extrasProducer != null) {
            val producer = extrasProducer
            extras = producer.invoke()
        }
        // Both a missing producer and a producer that returns null lead to the activity defaults.
        if (extras == null) {
            extras = activity.defaultViewModelCreationExtras
        }
        return extras!!
    }
}
