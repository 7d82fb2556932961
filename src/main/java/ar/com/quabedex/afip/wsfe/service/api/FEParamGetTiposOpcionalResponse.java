package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * Tipos de opcionales disponibles:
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
 *         &lt;element name="FEParamGetTiposOpcionalResult" type="{http://ar.gov.afip.dif.FEV1/}OpcionalTipoResponse" minOccurs="0"/&gt;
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
    "feParamGetTiposOpcionalResult"
})
@XmlRootElement(
		name = "FEParamGetTiposOpcionalResponse")
public class FEParamGetTiposOpcionalResponse {

    // No required flag is given, so Simple XML uses its default of true and rejects a reply
    // lacking FEParamGetTiposOpcionalResult. JAXB just leaves the field null.
    @Element(name = "FEParamGetTiposOpcionalResult")
    @XmlElement(
    		name = "FEParamGetTiposOpcionalResult")
    protected OpcionalTipoResponse feParamGetTiposOpcionalResult;

    /**
     * Obtiene el valor de la propiedad feParamGetTiposOpcionalResult.
     * 
     * @return possible object is {@link OpcionalTipoResponse}
     * 
     */
    public OpcionalTipoResponse getFEParamGetTiposOpcionalResult() {
        // May be null when JAXB parsed the reply.
        return feParamGetTiposOpcionalResult;
    }

    /**
     * Define el valor de la propiedad feParamGetTiposOpcionalResult.
     * 
     * @param value allowed object is {@link OpcionalTipoResponse}
     * 
     */
    public void setFEParamGetTiposOpcionalResult(final OpcionalTipoResponse value) {
        this.feParamGetTiposOpcionalResult = value;
    }

}
