// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): payment data validation errors
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception


class IllegalAmountException(message: String) : IllegalArgumentException(message)

class IllegalParamDescriptionException(message: String) : IllegalArgumentException(message)

class IllegalParamInstallmentException(message: String) : IllegalArgumentException(message)

class IllegalPaymentMethodException(message: String) : IllegalArgumentException(message)

class IllegalTaxException(message: String) : IllegalArgumentException(message)
