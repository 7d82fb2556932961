// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): response wrapper handed to callbacks
package com.quanerex.android.point_integration_sdk.nativesdk.message.utils


enum class ResponseStatus { SUCCESS, ERROR }

class MPResponse<T>(
    val status: ResponseStatus,
    val data: T? = null,
    val error: Exception? = null
) {
    constructor(status: ResponseStatus, error: Exception) : this(status, null, error)
}

/** Runs [block] with the data when the response is a success; returns the response for chaining. */
fun <T> MPResponse<T>.doIfSuccess(block: (T) -> Unit): MPResponse<T> {
    val value = data
    if (status == ResponseStatus.SUCCESS && value != null) block(value)
    return this
}

/** Runs [block] with the error when the response is an error; returns the response for chaining. */
fun <T> MPResponse<T>.doIfError(block: (Exception) -> Unit): MPResponse<T> {
    if (status == ResponseStatus.ERROR) block(error ?: Exception("Unknown error"))
    return this
}
