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
 * Java class for ConsultarComprobanteRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarComprobanteRequestType", propOrder = { "authRequest", "consultaComprobanteRequest" })
@Namespace(reference = "http://impl.service.wsmtxca.afip.gov.ar/service/")
@Root(name = "consultarComprobanteRequest")
public class ConsultarComprobanteRequestType {

	// Both fields carry JAXB and Simple XML annotations side by side. Their declaration order
	// matches propOrder, so keep the two in step when fields are added or moved.
	@XmlElement(required = true)
	@Element
	protected AuthRequestType authRequest;
	@XmlElement(required = true)
	@Element
	protected ConsultaComprobanteRequestType consultaComprobanteRequest;

	// Both arguments are required. Preconditions.checkNotNull throws NullPointerException on null,
	// so no instance is built half filled. There is no no-arg constructor.
	public ConsultarComprobanteRequestType(AuthRequestType authRequest, ConsultaComprobanteRequestType consultaComprobanteRequest) {
		this.authRequest = Preconditions.checkNotNull(authRequest);
		this.consultaComprobanteRequest = Preconditions.checkNotNull(consultaComprobanteRequest);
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
		// Unlike the constructor, this setter stores null without a check.
		this.authRequest = value;
	}

	/**
	 * Gets the value of the consultaComprobanteRequest property.
	 * 
	 * @return possible object is {@link ConsultaComprobanteRequestType }
	 * 
	 */
	public ConsultaComprobanteRequestType getConsultaComprobanteRequest() {
		return consultaComprobanteRequest;
	}

	/**
	 * Sets the value of the consultaComprobanteRequest property.
	 * 
	 * @param value
	 *            allowed object is {@link ConsultaComprobanteRequestType }
	 * 
	 */
	public void setConsultaComprobanteRequest(ConsultaComprobanteRequestType value) {
		this.consultaComprobanteRequest = value;
	}

}
