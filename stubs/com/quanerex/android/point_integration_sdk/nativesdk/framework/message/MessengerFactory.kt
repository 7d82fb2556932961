// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): makes the messengers that talk to the smart POS app
package com.quanerex.android.point_integration_sdk.nativesdk.framework.message


import android.os.Handler
import android.os.IBinder
import android.os.Messenger

class MessengerFactory {
    fun createServerMessenger(binder: IBinder): Messenger = Messenger(binder)

    fun createClientMessenger(handler: Handler): Messenger = Messenger(handler)
}
