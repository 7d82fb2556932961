/*
 * Holds one outgoing request; action defaults to -1 and paramsBundle to null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data

import android.os.Bundle

data class MessageRequestData(
    val requestType: MessageRequestType,
    val manager: String,
    val action: Int = -1,
    val paramsBundle: Bundle? = null
)
