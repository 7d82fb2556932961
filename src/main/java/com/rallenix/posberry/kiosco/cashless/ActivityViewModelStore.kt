/*
 * Supplies the activity's ViewModel store as a function, reading it on each call rather than
 * capturing it.
 */
package com.rallenix.posberry.kiosco.cashless

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStore(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
