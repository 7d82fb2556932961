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
 * Java class for ConsultarPuntosVentaRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarPuntosVentaRequestType", propOrder = { "authRequest" })
@Namespace(reference = "http://impl.service.wsmtxca.afip.gov.ar/service/")
@Root(name = "consultarPuntosVentaRequest")
public class ConsultarPuntosVentaRequestType {

	@XmlElement(required = true)
	@Element
	protected AuthRequestType authRequest;

	// Rejects a null authRequest with NullPointerException via checkNotNull. No no-arg constructor
	// exists, so every instance passes through this check.
	public ConsultarPuntosVentaRequestType(AuthRequestType authRequest) {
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
		// Unlike the constructor, the setter stores null as given.
		this.authRequest = value;
	}

}
