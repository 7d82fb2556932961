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
 * Java class for ConsultarCondicionesIVARequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarCondicionesIVARequestType", propOrder = { "authRequest" })
@Namespace(reference = "http://impl.service.wsmtxca.afip.gov.ar/service/")
@Root(name = "consultarCondicionesIVARequest")
public class ConsultarCondicionesIVARequestType {

	// Only this auth element has its own namespace annotation, which replaces the class-level one
	// for this field. The other request types leave theirs to inherit.
	@XmlElement(required = true)
	@Element
	@Namespace(reference = "")
	protected AuthRequestType authRequest;

	// authRequest is required; a null argument makes checkNotNull throw NullPointerException.
	public ConsultarCondicionesIVARequestType(AuthRequestType authRequest) {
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
		// The setter, unlike the constructor, accepts null.
		this.authRequest = value;
	}

}
