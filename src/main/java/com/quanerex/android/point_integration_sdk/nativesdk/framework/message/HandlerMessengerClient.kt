/*
 * Exchanges Messages with an external service over Android Messenger IPC. Binding is requested
 * with an Intent aimed at a fixed package. When onServiceConnected runs, a server Messenger wraps
 * the service binder, a client Messenger wraps the main-looper handler, and boundPromise
 * completes. createMessage suspends until that promise has completed and sets replyTo to the
 * client Messenger, and sendMessage then delivers the Message. Replies are handed to whichever
 * callback was set last.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.message

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

import androidx.core.os.bundleOf

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.toMap
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

import kotlinx.coroutines.CompletableDeferred

class HandlerMessengerClient(
    private val messengerFactory: MessengerFactory,
    private val application: Application,
    internal var boundPromise: CompletableDeferred<Unit> = CompletableDeferred()
) : ServiceConnection {

    internal var clientMessenger: Messenger? = null
    internal var serverMessenger: Messenger? = null
    internal var messageCallback: (Bundle) -> Unit = {}
    /**
     * Runs on the main looper, so the reply callback is always invoked on the main thread; it
     * receives only the Message's data bundle, not its what or arg fields.
     */
    internal var instance: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Beat.i(this@HandlerMessengerClient, "handleMessage ${msg.data.toMap()}")
            val bundle = msg.data
            Beat.i(this@HandlerMessengerClient, "handleMessage invoke the callback")
            messageCallback.invoke(bundle)
        }
    }

    internal fun setResponseMessageCallback(callback: (Bundle) -> Unit) {
        messageCallback = callback
    }

    internal fun doBindService() {
        val intent = Intent(ACTION_INTENT)
        intent.setPackage(PACKAGE_DESTINATION)
        val smartPosContext = application.applicationContext
        smartPosContext.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    internal suspend fun createMessage(messageRequestData: MessageRequestData): Message {
        val message = Message.obtain(instance)
        validateDoBindService()
        // When request params exist, they are modified in place by adding one entry, keyed by the
        // request type's value, that holds the manager; without params the bundle holds only that
        // entry.
        message.data = messageRequestData.paramsBundle?.apply {
            putString(messageRequestData.requestType.value, messageRequestData.manager)
        } ?: bundleOf(messageRequestData.requestType.value to messageRequestData.manager)
        Beat.i(this, "Message data ${message.data.toMap()}")
        message.what = messageRequestData.action
        // This lets the service reply to this client's handler; it is null if a disconnect has
        // cleared it.
        message.replyTo = clientMessenger
        return message
    }

    fun sendMessage(message: Message) {
        // With no server Messenger the send is silently skipped, and the Message is recycled
        // either way, so callers must not touch it after this call.
        serverMessenger?.send(message)
        message.recycle()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        serverMessenger = service?.let { messengerFactory.createServerMessenger(it) }
        clientMessenger = messengerFactory.createClientMessenger(instance)
        boundPromise.complete(Unit)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // A fresh, incomplete promise makes the next createMessage bind again and wait.
        boundPromise = CompletableDeferred()
        clientMessenger = null
        serverMessenger = null
    }

    private suspend fun validateDoBindService() {
        if (!boundPromise.isCompleted) {
            doBindService()
            boundPromise.await()
        }
    }
    private companion object {
        @Deprecated("")
        const val ACTION_INTENT = "com.android.messenger"

        @Deprecated("")
        const val PACKAGE_DESTINATION = "com.mercadopago.smartpos"
    }
}
