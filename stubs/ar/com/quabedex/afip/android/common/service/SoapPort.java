// Stand-in for the AFIP web services client (renamed ar.com.quabedex): raw SOAP port: posts an envelope and returns the answer
package ar.com.quabedex.afip.android.common.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SoapPort {
  @Headers("Content-Type: text/xml; charset=utf-8")
  @POST("./")
  Call<ResponseBody> call(@Header("SOAPAction") String soapAction, @Body RequestBody envelope);
}
