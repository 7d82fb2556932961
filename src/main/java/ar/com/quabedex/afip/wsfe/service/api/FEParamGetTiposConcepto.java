package ar.com.quabedex.afip.wsfe.service.api;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Retorna los tipos de conceptos que se pueden informar:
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
 *         &lt;element name="Auth" type="{http://ar.gov.afip.dif.FEV1/}FEAuthRequest" minOccurs="0"/&gt;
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
    "auth"
})
@XmlRootElement(name = "FEParamGetTiposConcepto")
@Root(name = "FEParamGetTiposConcepto")
@Namespace(reference = "http://ar.gov.afip.dif.FEV1/")
public class FEParamGetTiposConcepto {

    // Marked required for Simple XML, so auth must be set before this request is written. The
    // schema's minOccurs=0 does not hold on that path.
    @Element(name = "Auth", required = true)
    @XmlElement(name = "Auth")
    protected FEAuthRequest auth;

    /**
     * Default constructor
     */
    public FEParamGetTiposConcepto() {
    }

    /**
     * Creates the request with the given authentication
     */
    public FEParamGetTiposConcepto(@Nonnull final FEAuthRequest auth) {
        // Throws NullPointerException on null. The no-arg constructor leaves auth null, so an
        // instance made that way needs setAuth before it is sent.
        this.auth = Preconditions.checkNotNull(auth);
    }

    /**
     * Gets the value of the auth property.
     * 
     * @return possible object is {@link FEAuthRequest}
     * 
     */
    public FEAuthRequest getAuth() {
        return auth;
    }

    /**
     * Sets the value of the auth property.
     * 
     * @param value allowed object is {@link FEAuthRequest}
     * 
     */
    public void setAuth(final FEAuthRequest value) {
        // No null check here, unlike the constructor. Null is stored as given.
        this.auth = value;
    }

}
