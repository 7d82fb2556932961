// Stand-in for ksoap2-android: posts the SOAP envelope over HTTP and parses the answer
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
  private final String url;
  private final int timeout;

  public HttpTransportSE(String url) { this(url, 20000); }

  public HttpTransportSE(String url, int timeout) {
    this.url = url;
    this.timeout = timeout;
  }

  public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    XmlSerializer serializer = Xml.newSerializer();
    serializer.setOutput(body, "UTF-8");
    envelope.write(serializer);
    byte[] request = body.toByteArray();

    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
      // A null soapAction is sent as the quoted text "null" in this stub, whereas ksoap2 sends an
      // empty quoted string.
      connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
      connection.setFixedLengthStreamingMode(request.length);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(request);
      }
      int code = connection.getResponseCode();
      InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
      if (in == null) throw new IOException("HTTP " + code);
      try (InputStream stream = in) {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(stream, null);
        envelope.parse(parser);
      }
    } finally {
      connection.disconnect();
    }
  }
}
