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
 * Java class for ConsultarMonedasRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarMonedasRequestType", propOrder = { "authRequest" })
@Namespace(reference = "http://impl.service.wsmtxca.afip.gov.ar/service/")
@Root(name = "consultarMonedasRequest")
public class ConsultarMonedasRequestType {

	@XmlElement(required = true)
	@Element
	protected AuthRequestType authRequest;

	// This is the only constructor. authRequest must be non-null or checkNotNull throws
	// NullPointerException, so every instance starts with authRequest set.
	public ConsultarMonedasRequestType(AuthRequestType authRequest) {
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
		// Accepts null; only the constructor enforces non-null.
		this.authRequest = value;
	}

}
