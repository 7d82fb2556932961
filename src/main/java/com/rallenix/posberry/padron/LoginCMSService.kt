/*
 * Declares the single SOAP call, which posts an envelope to LoginCms under the base URL with a
 * fixed SOAPAction header.
 */
package com.rallenix.posberry.padron

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginCMSService {
    @Headers("SOAPAction: \"https://wsaa.afip.gov.ar/ws/services/LoginCms/loginCms\"")
    @POST("LoginCms")
    fun loginCms(@Body envelope: LoginCmsEnvelope): Call<LoginResponse>
}
