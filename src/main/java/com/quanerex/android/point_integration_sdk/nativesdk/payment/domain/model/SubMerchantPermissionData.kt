/*
 * Wraps optional sub-merchant data with a permission flag that controls whether the data may be
 * read.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.SubMerchantData

data class SubMerchantPermissionData(
    val data: SubMerchantData?,
    val hasPermission: Boolean,
) {
    val permittedData: SubMerchantData?
        get() = if (hasPermission) data else null

    /**
     * True only for non-null data without permission, so null data is never reported as filtered.
     */
    fun isFilteredByPermission(): Boolean =
        data != null && !hasPermission
}
