// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): channel of messages to the Mercado Pago smart POS app
package com.quanerex.android.point_integration_sdk.nativesdk.data


import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData

interface MessageDataSource {
    suspend fun sendMessage(messageRequestData: MessageRequestData)
    fun initMessengerClient()
    fun addSubscriber(messageSubscriber: MessageSubscriber)
    fun removeSubscriber(messageSubscriber: MessageSubscriber)
    fun notifySubscribers(bundle: Bundle)
}
