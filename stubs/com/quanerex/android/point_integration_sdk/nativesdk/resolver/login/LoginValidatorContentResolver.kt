// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): asks the smart POS app's provider whether a user is signed in
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.login


import android.content.ContentResolver
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.BaseContentResolver
import kotlinx.coroutines.Dispatchers

class LoginValidatorContentResolver(
    private val contentResolver: ContentResolver?,
    private val authority: String?
) : BaseContentResolver() {
    suspend fun isLoginValid(): Boolean {
        val resolver = contentResolver ?: return false
        return validateCursorValue(resolver.queryHandlerException(Uri.parse("$authority/$PATH_LOGIN"), Dispatchers.IO))
    }

    private companion object {
        const val PATH_LOGIN = "login/validate"
    }
}
