/*
 * Sets up messaging when the application starts: a messenger factory feeds a handler-based client,
 * and a datasource bound to the application context initializes that client.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.HandlerMessengerClient
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.MessageDatasourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.MessengerFactory

internal class InitMessengerConfig {

    // Message Config
    fun configure(application: Application) {
        val messengerFactory = MessengerFactory()
        val messengerClient = HandlerMessengerClient(messengerFactory, application)
        // Each configure call builds a new factory, client and datasource, and the datasource is
        // not kept after initMessengerClient returns.
        MessageDatasourceImpl(application.applicationContext, messengerClient).initMessengerClient()
    }
}
