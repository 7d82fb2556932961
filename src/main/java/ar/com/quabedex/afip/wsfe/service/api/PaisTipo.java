package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * <p>Java class for PaisTipo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PaisTipo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{http://ar.gov.afip.dif.FEV1/}short"/>
 *         &lt;element name="Desc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "PaisTipo", 
		propOrder = {
				"id",
				"desc"
		})
public class PaisTipo {

    // A primitive short, so it cannot be null and cannot hold values outside -32768..32767. JAXB
    // leaves it at 0 when Id is missing.
    @XmlElement(name = "Id")
    @Element(name = "Id", required = true)
    protected short id;

    // Required under Simple XML, in line with the schema, which gives Desc no minOccurs.
    @XmlElement(name = "Desc")
    @Element(name = "Desc", required = true)
    protected String desc;

    /**
     * Gets the value of the id property.
     * 
     */
    public short getId() {
        // 0 is either a real Id of 0 or, after JAXB parsing, a missing Id. The two cases cannot be
        // told apart here.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(final short value) {
        this.id = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return possible object is {@link String}
     * 
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value allowed object is {@link String}
     * 
     */
    public void setDesc(final String value) {
        this.desc = value;
    }

}
