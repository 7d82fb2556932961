/*
 * Supplies the activity's default ViewModel factory as a function, reading the property only when
 * invoked rather than at construction.
 */
package com.rallenix.posberry.kiosco.cashless

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ActivityDefaultViewModelFactory(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
