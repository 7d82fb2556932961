package ar.com.quabedex.afip.wsmtxca.service.api;

import com.google.common.base.Preconditions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java class for ConsultarTiposComprobanteRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarTiposComprobanteRequestType", propOrder = { "authRequest" })
@Namespace(reference = "http://impl.service.wsmtxca.afip.gov.ar/service/")
@Root(name = "consultarTiposComprobanteRequest")
public class ConsultarTiposComprobanteRequestType {

	@XmlElement(required = true)
	@Element
	protected AuthRequestType authRequest;

	// authRequest is required: checkNotNull throws NullPointerException on null. Being the only
	// constructor, it guarantees a non-null value at creation.
	public ConsultarTiposComprobanteRequestType(AuthRequestType authRequest) {
		this.authRequest = Preconditions.checkNotNull(authRequest);
	}

	/**
	 * Gets the value of the authRequest property.
	 * 
	 * @return possible object is {@link AuthRequestType }
	 * 
	 */
	public AuthRequestType getAuthRequest() {
		return authRequest;
	}

	/**
	 * Sets the value of the authRequest property.
	 * 
	 * @param value
	 *            allowed object is {@link AuthRequestType }
	 * 
	 */
	public void setAuthRequest(AuthRequestType value) {
		// The setter skips that check, so authRequest may become null later.
		this.authRequest = value;
	}

}
