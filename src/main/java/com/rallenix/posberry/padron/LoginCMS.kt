/*
 * Sends a loginCms SOAP request and returns the parsed reply. The constructor builds an OkHttp
 * client with 60-second connect and read timeouts, a Retrofit instance on wsdlUrl using Simple
 * XML, and the service proxy. loginCms nests its argument in LoginRequest, LoginCmsBody and
 * LoginCmsEnvelope before posting it.
 */
package com.rallenix.posberry.padron

import android.util.Log
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class LoginCMS(private val wsdlUrl: String) {

    private val service: LoginCMSService

    val retrofit: Retrofit
    val okHttpClient: OkHttpClient

    companion object {
        const val NAMESPACE = "https://wsaa.afip.gov.ar/ws/services/LoginCms/"
        const val METHOD_NAME = "loginCms"
    }

    init {

        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // Retrofit requires wsdlUrl to end in "/", and the service path LoginCms is resolved
        // against it.
        retrofit = Retrofit.Builder()
            .baseUrl(wsdlUrl)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .client(okHttpClient)
            .build()

        service = retrofit.create(LoginCMSService::class.java)
    }

    @Throws(IOException::class)
    fun loginCms(in0: String): LoginResponse? {

        val loginRequest = LoginRequest(in0)
        val loginCmsBody = LoginCmsBody(loginRequest)
        val loginEnvelope = LoginCmsEnvelope(loginCmsBody)

        // execute() blocks the calling thread until a reply or a timeout, and transport failures
        // propagate as IOException.
        val response = service.loginCms(loginEnvelope).execute()
        Log.d("LOGINCMS", response.errorBody()?.string() ?: "error")
        return if (response.isSuccessful) {
            response.body()
        } else {
            null
        }
    }
}
