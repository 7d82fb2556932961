// Stand-in for the AFIP web services client (renamed ar.com.quabedex): simple-xml serializer
package ar.com.quabedex.afip.android.wsaa.business;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import javax.inject.Provider;

public class SerializerProvider implements Provider<Serializer> {
  @Override public Serializer get() {
    return new Persister();
  }
}
