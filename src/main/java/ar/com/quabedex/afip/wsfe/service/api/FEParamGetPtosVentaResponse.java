package ar.com.quabedex.afip.wsfe.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * Puntos de Venta disponibles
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
 *         &lt;element name="FEParamGetPtosVentaResult" type="{http://ar.gov.afip.dif.FEV1/}FEPtoVentaResponse" minOccurs="0"/&gt;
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
    "feParamGetPtosVentaResult"
})
@XmlRootElement(name = "FEParamGetPtosVentaResponse")
public class FEParamGetPtosVentaResponse {

    // JAXB and Simple XML both bind this field directly, so the getter and setter names need not
    // follow the element name. Simple XML treats an @Element as required unless told otherwise. A
    // reply without FEParamGetPtosVentaResult is therefore rejected there, even though the schema
    // marks it optional.
    @Element(name = "FEParamGetPtosVentaResult")
    @XmlElement(name = "FEParamGetPtosVentaResult")
    protected FEPtoVentaResponse feParamGetPtosVentaResult;

    /**
     * Obtiene el valor de la propiedad feParamGetPtosVentaResult.
     * 
     * @return possible object is {@link FEPtoVentaResponse}
     * 
     */
    public FEPtoVentaResponse getFEParamGetPtosVentaResult() {
        // Null when JAXB read a reply that had no result element.
        return feParamGetPtosVentaResult;
    }

    /**
     * Define el valor de la propiedad feParamGetPtosVentaResult.
     * 
     * @param value allowed object is {@link FEPtoVentaResponse}
     * 
     */
    public void setFEParamGetPtosVentaResult(FEPtoVentaResponse value) {
        this.feParamGetPtosVentaResult = value;
    }

}
