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
 * Tipos de iva disponible:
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
@XmlRootElement(name = "FEParamGetTiposIva")
@Root(name = "FEParamGetTiposIva")
@Namespace(reference = "http://ar.gov.afip.dif.FEV1/")
public class FEParamGetTiposIva {

    // Simple XML needs auth to be non-null to write this request, overriding the schema's
    // minOccurs=0. JAXB would simply leave Auth out.
    @Element(name = "Auth", required = true)
    @XmlElement(name = "Auth")
    protected FEAuthRequest auth;

    /**
     * Default constructor
     */
    public FEParamGetTiposIva() {
    }

    /**
     * Creates the request with the given authentication
     * @param auth the authentication, not null
     */
    public FEParamGetTiposIva(@Nonnull final FEAuthRequest auth) {
        // Fails at construction with NullPointerException. The no-arg constructor leaves auth null
        // and relies on a later setAuth call.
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
        // Takes null unchecked. A request left that way cannot be written by Simple XML.
        this.auth = value;
    }

}
