// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): the smart POS app is not installed
package com.quanerex.android.point_integration_sdk.nativesdk.framework.message.contracts.exception


class MpMainAppNoInstalledException : Exception("Mercado Pago smart POS app is not installed on this device")
