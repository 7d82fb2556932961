// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): login check contract
package com.quanerex.android.point_integration_sdk.nativesdk.security.validation


interface UserValidation {
    suspend fun isValidLogin(): Boolean
}
