/*
 * Declares two-way conversion between objects and XML strings.
 */
package ar.com.quabedex.afip.wsaa.business.api;

public interface XmlConverter {

    public <T> T fromXml(Class<T> clazz, String xml);

    public String toXml(Object object);
}
