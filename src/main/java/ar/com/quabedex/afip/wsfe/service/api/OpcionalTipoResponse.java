package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * <p>Java class for OpcionalTipoResponse complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="OpcionalTipoResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ResultGet" type="{http://ar.gov.afip.dif.FEV1/}ArrayOfOpcionalTipo" minOccurs="0"/>
 *         &lt;element name="Errors" type="{http://ar.gov.afip.dif.FEV1/}ArrayOfErr" minOccurs="0"/>
 *         &lt;element name="Events" type="{http://ar.gov.afip.dif.FEV1/}ArrayOfEvt" minOccurs="0"/>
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
		name = "OpcionalTipoResponse", 
		propOrder = {
				"resultGet",
				"errors",
				"events"
		})
public class OpcionalTipoResponse implements HasErrors {

    // All three elements are optional for both JAXB and Simple XML, so each may be null after
    // parsing. The schema allows a reply that carries Errors with no ResultGet.
    @XmlElement(name = "ResultGet")
    @Element(name = "ResultGet", required = false)
    protected ArrayOfOpcionalTipo resultGet;

    // This field backs HasErrors.getErrors(), so code that checks replies through the interface
    // reads it here.
    @XmlElement(name = "Errors")
    @Element(name = "Errors", required = false)
    protected ArrayOfErr errors;

    // Parsed independently of Errors, so Events can be present when Errors is null and the other
    // way round.
    @XmlElement(name = "Events")
    @Element(name = "Events", required = false)
    protected ArrayOfEvt events;

    /**
     * Obtiene el valor de la propiedad resultGet.
     * 
     * @return possible object is {@link ArrayOfOpcionalTipo}
     * 
     */
    public ArrayOfOpcionalTipo getResultGet() {
        // Null when the reply had no ResultGet element.
        return resultGet;
    }

    /**
     * Define el valor de la propiedad resultGet.
     * 
     * @param value allowed object is {@link ArrayOfOpcionalTipo}
     * 
     */
    public void setResultGet(final ArrayOfOpcionalTipo value) {
        this.resultGet = value;
    }

    /**
     * Obtiene el valor de la propiedad errors.
     * 
     * @return possible object is {@link ArrayOfErr}
     * 
     */
    @Override
    public ArrayOfErr getErrors() {
        // Null when the reply had no Errors element, so callers of HasErrors must check for null
        // before looking inside.
        return errors;
    }

    /**
     * Define el valor de la propiedad errors.
     * 
     * @param value allowed object is {@link ArrayOfErr}
     * 
     */
    public void setErrors(final ArrayOfErr value) {
        this.errors = value;
    }

    /**
     * Obtiene el valor de la propiedad events.
     * 
     * @return possible object is {@link ArrayOfEvt}
     * 
     */
    public ArrayOfEvt getEvents() {
        // Null when no Events element came back.
        return events;
    }

    /**
     * Define el valor de la propiedad events.
     * 
     * @param value allowed object is {@link ArrayOfEvt}
     * 
     */
    public void setEvents(final ArrayOfEvt value) {
        this.events = value;
    }

}
