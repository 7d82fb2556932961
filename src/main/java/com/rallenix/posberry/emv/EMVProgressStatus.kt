/*
 * Stages a transaction reports: a progress message, the final EMV response, or the failure.
 */
package com.rallenix.posberry.emv

import csp.baccredomatic.com.middleware.models.EMVStreamResponse

sealed class EMVProgressStatus {
    data class Processing(val message: String) : EMVProgressStatus()
    data class Completed(val response: EMVStreamResponse) : EMVProgressStatus()
    data class Error(val error: Throwable) : EMVProgressStatus()
}
