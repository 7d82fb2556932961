// Stand-in for ksoap2-android: name of a property
package org.ksoap2.serialization;

public class PropertyInfo {
  public String name;
  public String namespace;
  public Object value;
}
