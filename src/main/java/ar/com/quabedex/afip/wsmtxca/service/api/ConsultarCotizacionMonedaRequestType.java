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
 * Java class for ConsultarCotizacionMonedaRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarCotizacionMonedaRequestType", propOrder = { "authRequest", "codigoMoneda" })
@Namespace(reference = "http://impl.service.wsmtxca.afip.gov.ar/service/")
@Root(name = "consultarCotizacionMonedaRequest")
public class ConsultarCotizacionMonedaRequestType {

	@XmlElement(required = true)
	@Element
	protected AuthRequestType authRequest;
	// Sent as given. The code is neither trimmed nor validated here, so any non-null string is
	// accepted, an empty one included.
	@XmlElement(required = true)
	@Element
	protected String codigoMoneda;

	// Both arguments must be non-null. The checks run in order, so a null authRequest throws
	// NullPointerException before codigoMoneda is looked at.
	public ConsultarCotizacionMonedaRequestType(AuthRequestType authRequest, String codigoMoneda) {
		this.authRequest = Preconditions.checkNotNull(authRequest);
		this.codigoMoneda = Preconditions.checkNotNull(codigoMoneda);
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
	 * Gets the value of the codigoMoneda property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCodigoMoneda() {
		return codigoMoneda;
	}

	/**
	 * Sets the value of the codigoMoneda property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCodigoMoneda(String value) {
		// No null check here, unlike the constructor.
		this.codigoMoneda = value;
	}

}
