/*
 * A UIHandler subclass whose handleMessage only passes each message on to the base class.
 */
package com.rallenix.posberry.delivery

import android.os.Message

import com.jalvelia.fiscatlib.UIHandler

internal class DetalleDeliveryUiHandler : UIHandler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
