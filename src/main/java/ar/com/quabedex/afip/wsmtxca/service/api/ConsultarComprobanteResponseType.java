package ar.com.quabedex.afip.wsmtxca.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * <p>
 * Java class for ConsultarComprobanteResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarComprobanteResponseType", propOrder = { "comprobante", "arrayObservaciones", "arrayErrores", "evento" })
public class ConsultarComprobanteResponseType extends AbstractHashError {

	// Simple's @Element defaults to required, so these four are marked optional and a response
	// that lacks any of them leaves the field null. Field order follows propOrder.
	@Element(required = false)
	protected ComprobanteType comprobante;
	@Element(required = false)
	protected ArrayCodigosDescripcionesType arrayObservaciones;
	@Element(required = false)
	protected ArrayCodigosDescripcionesType arrayErrores;
	@Element(required = false)
	protected CodigoDescripcionType evento;

	/**
	 * Gets the value of the comprobante property.
	 * 
	 * @return possible object is {@link ComprobanteType }
	 * 
	 */
	public ComprobanteType getComprobante() {
		return comprobante;
	}

	/**
	 * Sets the value of the comprobante property.
	 * 
	 * @param value
	 *            allowed object is {@link ComprobanteType }
	 * 
	 */
	public void setComprobante(ComprobanteType value) {
		// Setters here take any value, null included, with no checks.
		this.comprobante = value;
	}

	/**
	 * Gets the value of the arrayObservaciones property.
	 * 
	 * @return possible object is {@link ArrayCodigosDescripcionesType }
	 * 
	 */
	public ArrayCodigosDescripcionesType getArrayObservaciones() {
		return arrayObservaciones;
	}

	/**
	 * Sets the value of the arrayObservaciones property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayCodigosDescripcionesType }
	 * 
	 */
	public void setArrayObservaciones(ArrayCodigosDescripcionesType value) {
		this.arrayObservaciones = value;
	}

	/**
	 * Gets the value of the arrayErrores property.
	 * 
	 * @return possible object is {@link ArrayCodigosDescripcionesType }
	 * 
	 */
	@Override
	public ArrayCodigosDescripcionesType getArrayErrores() {
		// Overrides the AbstractHashError accessor. The base type can reach the arrayErrores field
		// declared here only through this method, so renaming or removing it breaks that link.
		return arrayErrores;
	}

	/**
	 * Sets the value of the arrayErrores property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayCodigosDescripcionesType }
	 * 
	 */
	public void setArrayErrores(ArrayCodigosDescripcionesType value) {
		this.arrayErrores = value;
	}

	/**
	 * Gets the value of the evento property.
	 * 
	 * @return possible object is {@link CodigoDescripcionType }
	 * 
	 */
	public CodigoDescripcionType getEvento() {
		return evento;
	}

	/**
	 * Sets the value of the evento property.
	 * 
	 * @param value
	 *            allowed object is {@link CodigoDescripcionType }
	 * 
	 */
	public void setEvento(CodigoDescripcionType value) {
		this.evento = value;
	}

}
