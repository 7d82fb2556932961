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
 * Java class for ConsultarPtosVtaCAEANoInformadosRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarPtosVtaCAEANoInformadosRequestType", propOrder = { "authRequest", "caea" })
@Namespace(reference = "http://impl.service.wsmtxca.afip.gov.ar/service/")
@Root(name = "consultarPtosVtaCAEANoInformadosRequest")
public class ConsultarPtosVtaCAEANoInformadosRequestType {

	// Field order matches propOrder: authRequest, then CAEA.
	@XmlElement(required = true)
	@Element
	protected AuthRequestType authRequest;
	// A primitive long, so it is never null and defaults to 0. Both mappings name the element CAEA
	// in upper case, matching getCAEA and setCAEA.
	@XmlElement(name = "CAEA")
	@Element(name = "CAEA")
	protected long caea;

	public ConsultarPtosVtaCAEANoInformadosRequestType(AuthRequestType authRequest, long caea) {
		this.authRequest = Preconditions.checkNotNull(authRequest);
		// Unlike authRequest, caea gets no check: 0 or a negative value is stored and sent
		// unchanged.
		this.caea = caea;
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
		this.authRequest = value;
	}

	/**
	 * Gets the value of the caea property.
	 * 
	 */
	public long getCAEA() {
		return caea;
	}

	/**
	 * Sets the value of the caea property.
	 * 
	 */
	public void setCAEA(long value) {
		this.caea = value;
	}

}
