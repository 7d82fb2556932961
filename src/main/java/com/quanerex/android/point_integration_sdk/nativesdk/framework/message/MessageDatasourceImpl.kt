/*
 * Implements the message data source on top of HandlerMessengerClient. Outgoing requests are first
 * checked against the installed target app, then built into Messages and sent on the dispatcher.
 * Every reply bundle is routed to registered subscribers according to its keys. The reply callback
 * is registered once at construction, so a later setResponseMessageCallback on the same client
 * would replace this routing.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.message

import android.content.Context
import android.os.Bundle

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.toMap
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.contracts.exception.MpMainAppNoInstalledException
import com.quanerex.android.point_integration_sdk.nativesdk.utils.isPackageInstalled

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageDatasourceImpl(
    private val applicationContext: Context,
    private val handler: HandlerMessengerClient,
    private val observers: MutableSet<MessageSubscriber> = mutableSetOf(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : MessageDataSource {

    init {
        handler.setResponseMessageCallback { payload -> notifySubscribers(payload) }
    }

    /**
     * Throws MpMainAppNoInstalledException before any binding when the target package is missing.
     * Message creation may suspend until the service is bound; only the send itself runs on the
     * dispatcher, which is IO by default.
     */
    override suspend fun sendMessage(
        messageRequestData: MessageRequestData
    ) {
        validateIfSmartAppInstalled()
        val message = handler.createMessage(messageRequestData)
        withContext(dispatcher) { handler.sendMessage(message) }
    }

    override fun initMessengerClient() {
        handler.doBindService()
    }

    override fun addSubscriber(messageSubscriber: MessageSubscriber) {
        observers.add(messageSubscriber)
    }

    override fun removeSubscriber(messageSubscriber: MessageSubscriber) {
        observers.remove(messageSubscriber)
    }

    /**
     * For each non-null key in the reply, only the first subscriber whose keysExpected contains
     * that key is notified. A subscriber matching two keys receives the same bundle twice, and
     * keys with no matching subscriber are ignored.
     */
    override fun notifySubscribers(bundle: Bundle) {
        bundle.toMap().keys.forEach { key ->
            val subscriber = observers.find { subscriber -> subscriber.keysExpected.contains(key) }
            subscriber?.onNotify(bundle)
        }
    }

    private fun validateIfSmartAppInstalled() {
        if (!isSmartAppInstalled()) {
            throw MpMainAppNoInstalledException()
        }
    }

    private fun isSmartAppInstalled(): Boolean {
        return applicationContext.isPackageInstalled(SMART_APP_PACKAGE)
    }

    companion object {
        const val SMART_APP_PACKAGE = "com.mercadopago.smartpos"
    }
}
