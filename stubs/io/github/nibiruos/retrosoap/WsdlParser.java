// Stand-in for retrosoap (io.github.nibiruos.retrosoap): reads the SOAP endpoint address out of a WSDL
package io.github.nibiruos.retrosoap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Provider;

public class WsdlParser {
  private final Provider<XmlPullParser> parserProvider;

  public WsdlParser(Provider<XmlPullParser> parserProvider) { this.parserProvider = parserProvider; }

  /** The location of the first soap:address element, or null. */
  public String parseEndpoint(InputStream wsdl) throws IOException, XmlPullParserException {
    XmlPullParser parser = parserProvider.get();
    parser.setInput(wsdl, null);
    for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
      if (e == XmlPullParser.START_TAG && "address".equals(localName(parser.getName()))) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
          if ("location".equals(localName(parser.getAttributeName(i)))) return parser.getAttributeValue(i);
        }
      }
    }
    return null;
  }

  private static String localName(String name) {
    int colon = name.indexOf(':');
    return colon < 0 ? name : name.substring(colon + 1);
  }
}
