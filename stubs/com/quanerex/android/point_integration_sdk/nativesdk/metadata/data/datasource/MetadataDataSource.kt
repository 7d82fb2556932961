// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): manifest metadata reader contract
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource


interface MetadataDataSource {
    fun getLongFromManifest(key: String): Long
    fun getBooleanFromManifest(key: String): Boolean
    fun getStringFromManifest(key: String): String?
}
