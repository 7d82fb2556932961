// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): bad manifest metadata
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.exception


class IllegalMetadataParamException(message: String) : Exception(message)
