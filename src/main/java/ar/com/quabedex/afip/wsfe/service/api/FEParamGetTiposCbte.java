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
 * Retorna el tipo de comprobantes disponibles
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
@XmlRootElement(name = "FEParamGetTiposCbte")
@Root(name = "FEParamGetTiposCbte")
@Namespace(reference = "http://ar.gov.afip.dif.FEV1/")
public class FEParamGetTiposCbte {

    // Simple XML will not write this request while auth is null, although the schema lets Auth be
    // left out. JAXB would just omit the element.
    @Element(name = "Auth", required = true)
    @XmlElement(name = "Auth")
    protected FEAuthRequest auth;

    /**
     * No-argument constructor for XML binding frameworks
     */
    protected FEParamGetTiposCbte() {
    }

    /**
     * Creates the request with the given authentication
     */
    public FEParamGetTiposCbte(@Nonnull final FEAuthRequest auth) {
        // Instances built by callers with this constructor start with credentials. A null auth
        // throws NullPointerException here rather than at serialization.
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
        // Accepts null with no check, unlike the constructor. A null auth then stops Simple XML
        // from writing the request.
        this.auth = value;
    }

}
