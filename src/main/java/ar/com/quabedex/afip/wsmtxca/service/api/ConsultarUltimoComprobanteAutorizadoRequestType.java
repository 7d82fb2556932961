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
 * Java class for ConsultarUltimoComprobanteAutorizadoRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarUltimoComprobanteAutorizadoRequestType", propOrder = { "authRequest",
		"consultaUltimoComprobanteAutorizadoRequest" })
@Namespace(reference = "http://impl.service.wsmtxca.afip.gov.ar/service/")
@Root(name = "consultarUltimoComprobanteAutorizadoRequest")
public class ConsultarUltimoComprobanteAutorizadoRequestType {

	// Field order matches propOrder, which lists authRequest before
	// consultaUltimoComprobanteAutorizadoRequest. Keep them in step when editing.
	@XmlElement(required = true)
	@Element
	protected AuthRequestType authRequest;
	@XmlElement(required = true)
	@Element
	protected ConsultaUltimoComprobanteAutorizadoRequestType consultaUltimoComprobanteAutorizadoRequest;

	// Both arguments are required and checked in order. A null authRequest throws
	// NullPointerException before the second argument is checked, and no instance is returned in
	// either case.
	public ConsultarUltimoComprobanteAutorizadoRequestType(AuthRequestType authRequest,
			ConsultaUltimoComprobanteAutorizadoRequestType consultaUltimoComprobanteAutorizadoRequest) {
		this.authRequest = Preconditions.checkNotNull(authRequest);
		this.consultaUltimoComprobanteAutorizadoRequest = Preconditions.checkNotNull(consultaUltimoComprobanteAutorizadoRequest);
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
		// This setter and the one below skip the constructor's checks and store null as given.
		this.authRequest = value;
	}

	/**
	 * Gets the value of the consultaUltimoComprobanteAutorizadoRequest
	 * property.
	 * 
	 * @return possible object is
	 *         {@link ConsultaUltimoComprobanteAutorizadoRequestType }
	 * 
	 */
	public ConsultaUltimoComprobanteAutorizadoRequestType getConsultaUltimoComprobanteAutorizadoRequest() {
		// Returns the stored reference itself, so changes made through it alter this request.
		return consultaUltimoComprobanteAutorizadoRequest;
	}

	/**
	 * Sets the value of the consultaUltimoComprobanteAutorizadoRequest
	 * property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link ConsultaUltimoComprobanteAutorizadoRequestType }
	 * 
	 */
	public void setConsultaUltimoComprobanteAutorizadoRequest(ConsultaUltimoComprobanteAutorizadoRequestType value) {
		this.consultaUltimoComprobanteAutorizadoRequest = value;
	}

}
