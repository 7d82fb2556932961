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
 * Java class for ConsultarPuntosVentaCAEARequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarPuntosVentaCAEARequestType", propOrder = { "authRequest" })
@Namespace(reference = "http://impl.service.wsmtxca.afip.gov.ar/service/")
@Root(name = "consultarPuntosVentaCAEARequest")
public class ConsultarPuntosVentaCAEARequestType {

	@XmlElement(required = true)
	@Element
	protected AuthRequestType authRequest;

	// authRequest must be non-null: checkNotNull throws NullPointerException otherwise. With no
	// no-arg constructor, every instance is built through here.
	public ConsultarPuntosVentaCAEARequestType(AuthRequestType authRequest) {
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
		// The setter skips the constructor's null check, so authRequest can be set to null
		// afterwards.
		this.authRequest = value;
	}

}
