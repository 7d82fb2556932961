// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): content provider query that turns failures into null
package com.quanerex.android.point_integration_sdk.nativesdk.extesion


import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@JvmName("queryWithResolver")
suspend fun queryHandlerException(contentResolver: ContentResolver, uri: Uri, dispatcher: CoroutineDispatcher): Cursor? =
    contentResolver.queryHandlerException(uri, dispatcher)

suspend fun ContentResolver.queryHandlerException(uri: Uri, dispatcher: CoroutineDispatcher): Cursor? =
    withContext(dispatcher) {
        try {
            query(uri, null, null, null, null)
        } catch (e: Exception) {
            Beat.e(this@queryHandlerException, e.message.orEmpty())
            null
        }
    }
