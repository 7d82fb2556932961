/*
 * Wraps a Middleware built from the activity, two URLs and an audit flag, and passes transaction
 * and log calls through to it. Call initialize first: middleware is lateinit, so any call that
 * reaches it before then throws. Transaction results come either as a single response, with a
 * missing result turned into an error response, or as a flow of EMVProgressStatus values.
 */
package com.rallenix.posberry.emv

import androidx.appcompat.app.AppCompatActivity
import csp.baccredomatic.com.middleware.middleware.Middleware
import csp.baccredomatic.com.middleware.models.EMVStreamRequest
import csp.baccredomatic.com.middleware.models.EMVStreamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class EMVMiddleware(private val activity: AppCompatActivity) {

    private lateinit var middleware: Middleware

    suspend fun initialize(urlMerchConfig: String, urlAuthorization: String, auditLogs: Boolean) {
        middleware = Middleware(activity, urlMerchConfig, urlAuthorization, auditLogs)
    }

    /**
     * Only a null emvStreamResponse counts as failure here. In that case a new response with code
     * ER carries the middleware message, or Unknown error if there is none.
     */
    suspend fun executeTransaction(request: EMVStreamRequest): EMVStreamResponse {
        val mdwResponse = middleware.executeTransaction(request)
        if (mdwResponse.emvStreamResponse == null) {
            return EMVStreamResponse().apply {
                responseCode = "ER"
                responseCodeDescription = mdwResponse.message ?: "Unknown error"
            }
        }
        return mdwResponse.emvStreamResponse
    }

    /**
     * Emits Processing first, then exactly one Error or Completed. wasSuccess is checked before
     * the null response, so a failed call reports its message even if a response came back. flowOn
     * runs the middleware call on the IO dispatcher.
     */
    fun executeTransactionWithProgress(request: EMVStreamRequest): Flow<EMVProgressStatus> = flow {
        emit(EMVProgressStatus.Processing("Iniciando transacción"))
        val mdwResponse = middleware.executeTransaction(request)
        when {
            !mdwResponse.wasSuccess -> {
                emit(EMVProgressStatus.Error(Exception(mdwResponse.message ?: "Unknown error")))
            }

            mdwResponse.emvStreamResponse == null -> {
                emit(EMVProgressStatus.Error(Exception("EMV response is null")))
            }

            else -> {
                val emvResponse = mdwResponse.emvStreamResponse
                emit(EMVProgressStatus.Completed(emvResponse))
            }
        }
    }.flowOn(Dispatchers.IO)

    fun getLogs(date: String, invoice: String, terminal: String): String {
        return middleware.get_logRepository(date, invoice, terminal)
    }

    fun deleteLogs(): Boolean {
        return middleware.delete_logs()
    }

    fun cleanup() {
    }

    fun isUSBConnected(): Boolean {
        return true
    }
}
