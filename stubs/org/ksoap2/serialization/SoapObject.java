// Stand-in for ksoap2-android: a SOAP element with named child properties
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
  private final String namespace;
  private final String name;
  private final List<String> names = new ArrayList<>();
  private final List<Object> values = new ArrayList<>();

  public SoapObject(String namespace, String name) {
    this.namespace = namespace;
    this.name = name;
  }

  public String getNamespace() { return namespace; }
  public String getName() { return name; }

  public SoapObject addProperty(String name, Object value) {
    names.add(name);
    values.add(value);
    return this;
  }

  public int getPropertyCount() { return values.size(); }

  public Object getProperty(int index) { return values.get(index); }

  /** The first property of that name; throws when there is none. */
  public Object getProperty(String name) {
    int i = names.indexOf(name);
    if (i < 0) throw new RuntimeException("illegal property: " + name);
    return values.get(i);
  }

  /** The first property of that name, or null when there is none. */
  public Object getPropertySafely(String name) {
    int i = names.indexOf(name);
    return i < 0 ? null : values.get(i);
  }

  public void getPropertyInfo(int index, PropertyInfo info) {
    info.name = names.get(index);
    info.value = values.get(index);
  }

  String getPropertyName(int index) { return names.get(index); }
}
