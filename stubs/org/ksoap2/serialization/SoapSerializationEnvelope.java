// Stand-in for ksoap2-android: writes the request object and reads the response body
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
  public boolean dotNet;

  public SoapSerializationEnvelope(int version) { super(version); }

  public void setOutputSoapObject(Object soapObject) { bodyOut = soapObject; }

  /** The first child of the response element: a SoapObject, a SoapPrimitive or null. */
  public Object getResponse() throws SoapFault {
    if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
    if (!(bodyIn instanceof SoapObject)) return null;
    SoapObject body = (SoapObject) bodyIn;
    return body.getPropertyCount() == 0 ? null : body.getProperty(0);
  }

  public void write(XmlSerializer xml) throws IOException {
    xml.startDocument("UTF-8", null);
    xml.setPrefix("soapenv", ENV);
    xml.startTag(ENV, "Envelope");
    xml.startTag(ENV, "Body");
    if (bodyOut instanceof SoapObject) writeObject(xml, (SoapObject) bodyOut, true);
    xml.endTag(ENV, "Body");
    xml.endTag(ENV, "Envelope");
    xml.endDocument();
  }

  private void writeObject(XmlSerializer xml, SoapObject obj, boolean root) throws IOException {
    String ns = root ? obj.getNamespace() : "";
    if (root) xml.setPrefix("ns", ns);
    xml.startTag(ns, obj.getName());
    for (int i = 0; i < obj.getPropertyCount(); i++) {
      Object v = obj.getProperty(i);
      String childNs = dotNet ? obj.getNamespace() : "";
      if (v instanceof SoapObject) {
        // A nested SoapObject is tagged with its own name and no namespace, ignoring the name
        // given to addProperty, unlike ksoap2, which uses that property name.
        writeObject(xml, (SoapObject) v, false);
      } else {
        // Leaf values go out as String.valueOf text without the xsi type attribute ksoap2 writes
        // unless implicitTypes is set.
        xml.startTag(childNs, obj.getPropertyName(i));
        // Null gives an empty element here; ksoap2 marks it with an xsi null attribute instead.
        if (v != null) xml.text(String.valueOf(v));
        xml.endTag(childNs, obj.getPropertyName(i));
      }
    }
    xml.endTag(ns, obj.getName());
  }

  public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
      if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
        SoapObject body = new SoapObject(parser.getNamespace(), "Body");
        readChildren(parser, body);
        if (body.getPropertyCount() > 0 && body.getProperty(0) instanceof SoapObject
            && "Fault".equals(((SoapObject) body.getProperty(0)).getName())) {
          SoapObject fault = (SoapObject) body.getProperty(0);
          // A missing faultcode or faultstring becomes the text "null" here, where ksoap2 leaves
          // that field null.
          bodyIn = new SoapFault(String.valueOf(fault.getPropertySafely("faultcode")), String.valueOf(fault.getPropertySafely("faultstring")));
        } else {
          bodyIn = body.getPropertyCount() > 0 ? body.getProperty(0) : null;
        }
        return;
      }
    }
  }

  /** Reads the children of the element the parser stands on into parent. */
  private static void readChildren(XmlPullParser parser, SoapObject parent) throws IOException, XmlPullParserException {
    int depth = parser.getDepth();
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
      int event = parser.getEventType();
      if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) return;
      if (event != XmlPullParser.START_TAG) continue;
      String ns = parser.getNamespace();
      String name = parser.getName();
      SoapObject child = new SoapObject(ns, name);
      StringBuilder text = new StringBuilder();
      int childDepth = parser.getDepth();
      boolean hasElements = false;
      while (true) {
        int e = parser.next();
        if (e == XmlPullParser.END_TAG && parser.getDepth() == childDepth) break;
        if (e == XmlPullParser.TEXT) text.append(parser.getText());
        if (e == XmlPullParser.START_TAG) {
          hasElements = true;
          SoapObject nested = new SoapObject(parser.getNamespace(), parser.getName());
          StringBuilder nestedText = new StringBuilder();
          readElement(parser, nested, nestedText);
          child.addProperty(nested.getName(), nested.getPropertyCount() == 0 ? new SoapPrimitive(nested.getNamespace(), nested.getName(), nestedText.toString()) : nested);
        }
      }
      parent.addProperty(name, hasElements ? child : new SoapPrimitive(ns, name, text.toString()));
    }
  }

  /** Reads one element whose start tag the parser stands on, filling obj or text. */
  private static void readElement(XmlPullParser parser, SoapObject obj, StringBuilder text) throws IOException, XmlPullParserException {
    int depth = parser.getDepth();
    while (true) {
      int e = parser.next();
      if (e == XmlPullParser.END_TAG && parser.getDepth() == depth) return;
      if (e == XmlPullParser.TEXT) text.append(parser.getText());
      if (e == XmlPullParser.START_TAG) {
        SoapObject nested = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder nestedText = new StringBuilder();
        readElement(parser, nested, nestedText);
        obj.addProperty(nested.getName(), nested.getPropertyCount() == 0 ? new SoapPrimitive(nested.getNamespace(), nested.getName(), nestedText.toString()) : nested);
      }
    }
  }
}
