// Stand-in for the AFIP web services client (renamed ar.com.quabedex): XML conversion through simple-xml
package ar.com.quabedex.afip.android.wsaa.business;

import ar.com.quabedex.afip.wsaa.business.api.XmlConverter;

import org.simpleframework.xml.Serializer;

import java.io.StringWriter;

public class SimpleXmlConverter implements XmlConverter {
  private final Serializer serializer;

  public SimpleXmlConverter(Serializer serializer) { this.serializer = serializer; }

  @Override public <T> T fromXml(Class<T> clazz, String xml) {
    try {
      return serializer.read(clazz, xml, false);
    } catch (Exception e) {
      throw new IllegalArgumentException("Cannot read " + clazz.getSimpleName() + ": " + e.getMessage(), e);
    }
  }

  @Override public String toXml(Object object) {
    try {
      StringWriter out = new StringWriter();
      serializer.write(object, out);
      return out.toString();
    } catch (Exception e) {
      throw new IllegalArgumentException("Cannot write " + object.getClass().getSimpleName() + ": " + e.getMessage(), e);
    }
  }
}
