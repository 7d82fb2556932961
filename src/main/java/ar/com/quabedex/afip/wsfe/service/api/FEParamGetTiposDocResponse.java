package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * Tipos de documentos disponibles:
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
 *         &lt;element name="FEParamGetTiposDocResult" type="{http://ar.gov.afip.dif.FEV1/}DocTipoResponse" minOccurs="0"/&gt;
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
    "feParamGetTiposDocResult"
})
@XmlRootElement(name = "FEParamGetTiposDocResponse")
public class FEParamGetTiposDocResponse {

    // With no explicit required flag, Simple XML still requires FEParamGetTiposDocResult and
    // rejects a reply without it. JAXB tolerates its absence and leaves null.
    @Element(name = "FEParamGetTiposDocResult")
    @XmlElement(name = "FEParamGetTiposDocResult")
    protected DocTipoResponse feParamGetTiposDocResult;

    /**
     * Obtiene el valor de la propiedad feParamGetTiposDocResult.
     * 
     * @return possible object is {@link DocTipoResponse}
     * 
     */
    public DocTipoResponse getFEParamGetTiposDocResult() {
        // Can be null after JAXB parsing.
        return feParamGetTiposDocResult;
    }

    /**
     * Define el valor de la propiedad feParamGetTiposDocResult.
     * 
     * @param value allowed object is {@link DocTipoResponse}
     * 
     */
    public void setFEParamGetTiposDocResult(final DocTipoResponse value) {
        this.feParamGetTiposDocResult = value;
    }

}
