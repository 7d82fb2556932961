package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * Tipo de moneda disponibles:
 * 
 * <p>Java class for anonymous complex type</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="FEParamGetTiposMonedasResult" type="{http://ar.gov.afip.dif.FEV1/}MonedaResponse" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "feParamGetTiposMonedasResult"
})
@XmlRootElement(name = "FEParamGetTiposMonedasResponse")
public class FEParamGetTiposMonedasResponse {

    // Simple XML's default required=true means a reply missing FEParamGetTiposMonedasResult fails
    // to parse there. JAXB leaves this field null instead.
    @Element(name = "FEParamGetTiposMonedasResult")
    @XmlElement(name = "FEParamGetTiposMonedasResult")
    protected MonedaResponse feParamGetTiposMonedasResult;

    /**
     * Obtiene el valor de la propiedad feParamGetTiposMonedasResult.
     * 
     * @return possible object is {@link MonedaResponse}
     * 
     */
    public MonedaResponse getFEParamGetTiposMonedasResult() {
        // Null when JAXB read a reply without the result element.
        return feParamGetTiposMonedasResult;
    }

    /**
     * Define el valor de la propiedad feParamGetTiposMonedasResult.
     * 
     * @param value allowed object is {@link MonedaResponse}
     * 
     */
    public void setFEParamGetTiposMonedasResult(final MonedaResponse value) {
        this.feParamGetTiposMonedasResult = value;
    }

}
