/*
 * Coroutine and error helpers. runScope starts the block in a new scope on the dispatcher and
 * returns without waiting for it.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.utils

import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.ResponseStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

fun CoroutineDispatcher.runScope(block: suspend () -> Unit) {
    CoroutineScope(this).launch {
        block()
    }.invokeOnCompletion { throwable ->
        // Once the job ends, cancel the dispatcher's context and rethrow any failure
        cancel()
        throwable?.let { throw it }
    }
}

@JvmName("runScopeOn") fun runScope(dispatcher: CoroutineDispatcher, block: suspend () -> Unit) = dispatcher.runScope(block)

/**
 * Any Exception from tryBlock is wrapped as an ERROR MPResponse and passed to catchBlock; Errors
 * and other non-Exception throwables propagate.
 */
inline fun <T> catchAndHandle(
    tryBlock: () -> Unit,
    catchBlock: (MPResponse<T>) -> Unit
) {
    try {
        tryBlock()
    } catch (e: Exception) {
        catchBlock(MPResponse(ResponseStatus.ERROR, e))
    }
}
