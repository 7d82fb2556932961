// Stand-in for the AFIP web services client (renamed ar.com.quabedex): Retrofit builder for SOAP services
package ar.com.quabedex.afip.android.common.service;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import javax.inject.Provider;

import retrofit2.Retrofit;

public class RetrofitBuilderProvider implements Provider<Retrofit.Builder> {
  private final Provider<XmlSerializer> serializerProvider;
  private final Provider<XmlPullParser> parserProvider;

  public RetrofitBuilderProvider(Provider<XmlSerializer> serializerProvider, Provider<XmlPullParser> parserProvider) {
    this.serializerProvider = serializerProvider;
    this.parserProvider = parserProvider;
  }

  @Override public Retrofit.Builder get() {
    return new Retrofit.Builder();
  }
}
