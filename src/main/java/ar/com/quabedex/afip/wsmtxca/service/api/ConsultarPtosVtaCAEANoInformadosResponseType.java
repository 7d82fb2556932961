package ar.com.quabedex.afip.wsmtxca.service.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * <p>
 * Java class for ConsultarPtosVtaCAEANoInformadosResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarPtosVtaCAEANoInformadosResponseType", propOrder = { "arrayPuntosVenta", "arrayErrores", "evento" })
public class ConsultarPtosVtaCAEANoInformadosResponseType extends AbstractHashError {

	// All three elements are optional. A response missing
	// arrayPuntosVenta, arrayErrores or evento leaves the field null.
	@Element(required = false)
	protected ArrayPuntosVentaType arrayPuntosVenta;
	@Element(required = false)
	protected ArrayCodigosDescripcionesType arrayErrores;
	@Element(required = false)
	protected CodigoDescripcionType evento;

	/**
	 * Gets the value of the arrayPuntosVenta property.
	 * 
	 * @return possible object is {@link ArrayPuntosVentaType }
	 * 
	 */
	public ArrayPuntosVentaType getArrayPuntosVenta() {
		return arrayPuntosVenta;
	}

	/**
	 * Sets the value of the arrayPuntosVenta property.
	 * 
	 * @param value
	 *            allowed object is {@link ArrayPuntosVentaType }
	 * 
	 */
	public void setArrayPuntosVenta(ArrayPuntosVentaType value) {
		// Setters store any value, null included.
		this.arrayPuntosVenta = value;
	}

	/**
	 * Gets the value of the arrayErrores property.
	 * 
	 * @return possible object is {@link ArrayCodigosDescripcionesType }
	 * 
	 */
	@Override
	public ArrayCodigosDescripcionesType getArrayErrores() {
		// Overrides the AbstractHashError accessor, the base type's only way to reach the
		// arrayErrores field declared here.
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
