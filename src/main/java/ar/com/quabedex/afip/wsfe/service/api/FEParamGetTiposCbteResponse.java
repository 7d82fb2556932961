package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * Tipos de comprobantes disponibles:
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
 *         &lt;element name="FEParamGetTiposCbteResult" type="{http://ar.gov.afip.dif.FEV1/}CbteTipoResponse" minOccurs="0"/&gt;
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
    "feParamGetTiposCbteResult"
})
@XmlRootElement(name = "FEParamGetTiposCbteResponse")
public class FEParamGetTiposCbteResponse {

    // Simple XML's required flag defaults to true. A reply lacking FEParamGetTiposCbteResult is
    // rejected on that path, while JAXB leaves the field null.
    @Element(name = "FEParamGetTiposCbteResult")
    @XmlElement(name = "FEParamGetTiposCbteResult")
    protected CbteTipoResponse feParamGetTiposCbteResult;

    /**
     * Obtiene el valor de la propiedad feParamGetTiposCbteResult.
     * 
     * @return possible object is {@link CbteTipoResponse}
     * 
     */
    public CbteTipoResponse getFEParamGetTiposCbteResult() {
        // May be null after JAXB parsing, so callers check before use.
        return feParamGetTiposCbteResult;
    }

    /**
     * Define el valor de la propiedad feParamGetTiposCbteResult.
     * 
     * @param value allowed object is {@link CbteTipoResponse}
     * 
     */
    public void setFEParamGetTiposCbteResult(final CbteTipoResponse value) {
        this.feParamGetTiposCbteResult = value;
    }

}
