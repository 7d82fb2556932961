/*
 * Checks a payment request before the payment flow goes on, and throws a typed exception at the
 * first rule it breaks. The public validate entry point accepts only PaymentFlowRequestData. It
 * then runs the checks in a fixed order: amount limit, description, payment method, taxes,
 * credit-card installments and the sub-merchant permission audit. Checks that call a use case run
 * on the secondary dispatcher, while the local rule checks run on the caller's context.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.impl

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.Tax
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.base.PaymentFlowBase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service.SubMerchantPermissionResolver
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidateLimitAmountUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidatePaymentMethodUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidateTaxesUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalAmountException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalParamDescriptionException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalParamInstallmentException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalPaymentMethodException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalTaxException
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state: every check reads only the request passed in, plus the injected use
 * cases and resolver. The dispatcher defaults to Dispatchers.IO and can be replaced, for example
 * with a test dispatcher.
 */
internal class PaymentDataValidatorImpl(
    private val validateLimitAmountUseCase: ValidateLimitAmountUseCase,
    private val validatePaymentMethodUseCase: ValidatePaymentMethodUseCase,
    private val subMerchantPermissionResolver: SubMerchantPermissionResolver,
    private val validateTaxesUseCase: ValidateTaxesUseCase,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PaymentDataValidator {

    override suspend fun validate(paymentFlowData: PaymentFlowBase) {
        // Any other PaymentFlowBase subtype fails here with an IllegalArgumentException carrying
        // UNSUPPORTED_PAYMENT_FLOW_DATA, before any check runs.
        require(paymentFlowData is PaymentFlowRequestData) { UNSUPPORTED_PAYMENT_FLOW_DATA }

        validateRequestData(paymentFlowData)
    }

    private suspend fun validateLimitAmount(
        formatAmount: Double
    ) {
        // The limit use case runs on the secondary dispatcher, and the suspended caller resumes
        // with its Boolean result.
        val isLimitAmount = withContext(secondaryDispatcher) {
            isLimitAmount(formatAmount)
        }
        if (!isLimitAmount) {
            throw IllegalAmountException(MESSAGE_ERROR_INVALID_AMOUNT)
        }
    }

    private suspend fun isLimitAmount(amount: Double): Boolean {
        return validateLimitAmountUseCase(amount)
    }

    private suspend fun paymentMethodValidation(paymentMethod: String){

        val isPaymentMethodValid = withContext(secondaryDispatcher){
            // The use case receives the enum constant's name, for example "CREDIT_CARD", not the
            // enum itself.
            validatePaymentMethodUseCase(paymentMethod)
        }

        if (!isPaymentMethodValid){
            throw IllegalPaymentMethodException(String.format(MESSAGE_ERROR_INVALID_PAYMENT_METHOD, paymentMethod))
        }

    }

    /**
     * Each check throws on failure, so the first broken rule stops the rest from running. For
     * example, an over-limit amount is reported even if the description is also invalid.
     */
    private suspend fun validateRequestData(paymentFlowRequestData: PaymentFlowRequestData) {
        validateLimitAmount(paymentFlowRequestData.amount)
        validateDescription(paymentFlowRequestData.description)
        validatePaymentMethod(paymentFlowRequestData.paymentMethod)
        validateTaxes(paymentFlowRequestData.taxes)
        validateCreditCardInstallment(paymentFlowRequestData.paymentMethod, paymentFlowRequestData.installmentsForCreditCard)
        validateSubMerchantEnabled(paymentFlowRequestData)
    }

    private fun validateDescription(description: String?) {
        // Allows 0 to 100 characters from the listed set: letters, digits, space, the accented
        // vowels, ñ/Ñ, period, comma and hyphen. An empty string passes, and "Pago #1" fails
        // because of '#'.
        val regex = Regex("^[a-zA-Z0-9 áéíóúÁÉÍÓÚñÑ.,-]{0,100}\$")
        if (description != null && !regex.matches(description)) {
            throw IllegalParamDescriptionException(MESSAGE_ERROR_INVALID_DESCRIPTION)
        }
    }

    private suspend fun validatePaymentMethod(paymentMethod: PaymentMethod?) {
        // A null payment method skips this check entirely.
        paymentMethod?.let {
            paymentMethodValidation(it.name)
        }
    }

    private suspend fun validateTaxes(taxes: List<Tax>?) {
        if(taxes == null) return
        // A list with more than one tax is rejected without calling the use case. An empty list
        // still goes to the use case.
        if(taxes.size > 1) throw IllegalTaxException(MESSAGE_ERROR_INVALID_TAXES)

        val isTaxValid = withContext(secondaryDispatcher){
            validateTaxesUseCase(taxes)
        }

        if (!isTaxValid) {
            // The list is put into the message through its toString form.
            throw IllegalTaxException(String.format(MESSAGE_ERROR_INVALID_PAYER_CONDITION, taxes))
        }
    }

    private fun validateCreditCardInstallment(paymentMethod: PaymentMethod?, installments: Int?) {
        // Only CREDIT_CARD is checked here. With 0 installments it throws, while null or 3
        // installments pass, and other methods pass with any value.
        if (paymentMethod == PaymentMethod.CREDIT_CARD && installments != null && installments < 1) {
            throw IllegalParamInstallmentException(String.format(MESSAGE_ERROR_PARAM_INSTALLMENT, paymentMethod))
        }
    }

    private fun validateSubMerchantEnabled(paymentFlowRequestData: PaymentFlowRequestData) {
        // Whether this step throws or audits is up to the resolver. Nothing is returned here.
        subMerchantPermissionResolver.auditSubMerchantPermissionIfNeeded(paymentFlowRequestData)
    }

    /**
     * Returns the negation of isValidLogin, so the result is true when the login is not valid.
     */
    override suspend fun userValidation(validation: UserValidation):Boolean = !validation.isValidLogin()

    /**
     * The %s placeholders are filled by String.format at the throw sites.
     */
    companion object {
        const val UNSUPPORTED_PAYMENT_FLOW_DATA = "Unsupported payment flow data"
        const val MESSAGE_ERROR_INVALID_AMOUNT = "Error: invalid limit amount"
        const val MESSAGE_ERROR_INVALID_DESCRIPTION = "Description contains invalid characters or exceeds 100 characters"
        const val MESSAGE_ERROR_INVALID_PAYER_CONDITION = "Error: condition %s not available for this payment"
        const val MESSAGE_ERROR_INVALID_PAYMENT_METHOD = "Error: invalid sent payment method PAYMENT METHOD: %s"
        const val MESSAGE_ERROR_PARAM_INSTALLMENT = "The id of this site can not make payments by sending fees by this payment method %s"
        const val MESSAGE_ERROR_INVALID_TAXES = "Error: only one tax is allowed"
    }
}
