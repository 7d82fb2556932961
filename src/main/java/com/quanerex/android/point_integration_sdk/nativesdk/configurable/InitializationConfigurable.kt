/*
 * Starts login validation on a coroutine dispatcher, so the configure call hands the work to
 * runScope and does not run it inline.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.ValidateLoginUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher defaults to IO, and tests can inject another to control where validation runs.
 */
internal class InitializationConfigurable(
    private val validateLoginUseCase: ValidateLoginUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun configure(application: Application) {
        runScope(dispatcher) {
            // Only the application context is passed on, not the Application object itself.
            validateLoginUseCase.invoke(application.applicationContext)
        }
    }
}
