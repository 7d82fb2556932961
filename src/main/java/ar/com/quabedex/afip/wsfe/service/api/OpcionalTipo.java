package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * <p>Java class for OpcionalTipo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OpcionalTipo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Desc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FchDesde" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FchHasta" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
		name = "OpcionalTipo", 
		propOrder = {
				"id",
				"desc",
				"fchDesde",
				"fchHasta"
		})
public class OpcionalTipo {

    // propOrder lists these Java field names, not the XML names, and fixes the order JAXB writes
    // Id, Desc, FchDesde and FchHasta. Renaming a field means updating propOrder too.
    @XmlElement(name = "Id")
    @Element(name = "Id", required = true)
    protected String id;

    // No required flag is given, but Simple XML defaults it to true, so Desc must be present just
    // like Id.
    @XmlElement(name = "Desc")
    @Element(name = "Desc")
    protected String desc;

    // Kept as the raw string from the reply. Nothing here parses or checks it as a date.
    @XmlElement(name = "FchDesde")
    @Element(name = "FchDesde")
    protected String fchDesde;

    // Also required under Simple XML's default. Nothing in this class compares it with FchDesde.
    @XmlElement(name = "FchHasta")
    @Element(name = "FchHasta")
    protected String fchHasta;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param value the id to set
     */
    public void setId(final String value) {
        this.id = value;
    }

    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @param value the desc to set
     */
    public void setDesc(final String value) {
        this.desc = value;
    }

    /**
     * @return the fchDesde
     */
    public String getFchDesde() {
        return fchDesde;
    }

    /**
     * @param value the fchDesde to set
     */
    public void setFchDesde(final String value) {
        this.fchDesde = value;
    }

    /**
     * @return the fchHasta
     */
    public String getFchHasta() {
        return fchHasta;
    }

    /**
     * @param value the fchHasta to set
     */
    public void setFchHasta(final String value) {
        this.fchHasta = value;
    }

}
