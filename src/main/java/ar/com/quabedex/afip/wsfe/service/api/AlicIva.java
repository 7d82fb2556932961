package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlicIva", propOrder = { "id", "baseImp", "importe" })
public class AlicIva {

    // These are primitive fields, so with JAXB an absent element leaves 0 rather than null, while
    // Simple XML's @Element is required by default.
    @XmlElement(name = "BaseImp")
    @Element(name = "BaseImp")
    protected double baseImp;
    @XmlElement(name = "Id")
    @Element(name = "Id")
    protected int id;
    @XmlElement(name = "Importe")
    @Element(name = "Importe")
    protected double importe;

    /**
     * Obtiene el valor de la propiedad id.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public int getId() {
	return id;
    }

    /**
     * Define el valor de la propiedad id.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setId(int value) {
	id = value;
    }

    /**
     * Obtiene el valor de la propiedad baseImp.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public double getBaseImp() {
	return baseImp;
    }

    /**
     * Define el valor de la propiedad baseImp.
     * 
     * @param value
     *            allowed object is {@link Double }
     * 
     */
    public void setBaseImp(double value) {
	baseImp = value;
    }

    /**
     * Obtiene el valor de la propiedad importe.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public double getImporte() {
	return importe;
    }

    /**
     * Define el valor de la propiedad importe.
     * 
     * @param value
     *            allowed object is {@link Double }
     * 
     */
    public void setImporte(double value) {
	importe = value;
    }
}
