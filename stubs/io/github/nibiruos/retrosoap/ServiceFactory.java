// Stand-in for retrosoap (io.github.nibiruos.retrosoap): makes Retrofit services for SOAP endpoints
package io.github.nibiruos.retrosoap;

import java.io.InputStream;
import java.net.URL;

import javax.inject.Provider;

import retrofit2.Retrofit;

public class ServiceFactory {
  private final WsdlParser wsdlParser;
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ServiceFactory(WsdlParser wsdlParser, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.wsdlParser = wsdlParser;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  /** A service posting to the endpoint; a URL ending in "?wsdl" is read for its soap:address first. */
  public <T> T create(Class<T> service, String url) throws Exception {
    String endpoint = url;
    if (url.toLowerCase(java.util.Locale.ROOT).endsWith("?wsdl")) {
      try (InputStream in = new URL(url).openStream()) {
        String location = wsdlParser.parseEndpoint(in);
        if (location != null) endpoint = location;
      }
    }
    if (!endpoint.endsWith("/")) endpoint = endpoint + "/";
    return retrofitBuilderProvider.get().baseUrl(endpoint).build().create(service);
  }
}
