// Stand-in for the AFIP web services client (renamed ar.com.quabedex): wraps a body in a SOAP 1.1 envelope, posts it and returns the answer's XML
package ar.com.quabedex.afip.android.common.service;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class SoapCaller {
  private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");
  private final SoapPort port;

  public SoapCaller(SoapPort port) { this.port = port; }

  public String call(String soapAction, String bodyXml) throws IOException {
    String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
        + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
        + bodyXml + "</soapenv:Body></soapenv:Envelope>";
    Response<ResponseBody> response = port.call("\"" + soapAction + "\"", RequestBody.create(envelope, XML)).execute();
    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
    String xml = body == null ? "" : body.string();
    if (!response.isSuccessful()) {
      // a SOAP fault is told by its faultstring
      java.util.regex.Matcher fault = java.util.regex.Pattern.compile("<faultstring>(.*?)</faultstring>", java.util.regex.Pattern.DOTALL).matcher(xml);
      throw new IOException(fault.find() ? fault.group(1) : "HTTP " + response.code() + ": " + xml);
    }
    return xml;
  }
}
