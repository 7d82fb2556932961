package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * Tipo de tributos disponibles:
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
 *         &lt;element name="FEParamGetTiposTributosResult" type="{http://ar.gov.afip.dif.FEV1/}FETributoResponse" minOccurs="0"/&gt;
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
    "feParamGetTiposTributosResult"
})
@XmlRootElement(
		name = "FEParamGetTiposTributosResponse")
public class FEParamGetTiposTributosResponse {

    // Simple XML requires this element explicitly, so a reply without
    // FEParamGetTiposTributosResult is rejected there. JAXB leaves the field null, as the schema
    // marks the element optional.
    @XmlElement(
    		name = "FEParamGetTiposTributosResult")
    @Element(name = "FEParamGetTiposTributosResult", required = true)
    protected FETributoResponse feParamGetTiposTributosResult;

    /**
     * Obtiene el valor de la propiedad feParamGetTiposTributosResult.
     * 
     * @return possible object is {@link FETributoResponse}
     * 
     */
    public FETributoResponse getFEParamGetTiposTributosResult() {
        // Null is possible only on the JAXB path.
        return feParamGetTiposTributosResult;
    }

    /**
     * Define el valor de la propiedad feParamGetTiposTributosResult.
     * 
     * @param value allowed object is {@link FETributoResponse}
     * 
     */
    public void setFEParamGetTiposTributosResult(final FETributoResponse value) {
        this.feParamGetTiposTributosResult = value;
    }

}
