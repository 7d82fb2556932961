package ar.com.quabedex.afip.wsmtxca.service.api;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.Element;

/**
 * <p>
 * Java class for ConsultarCotizacionMonedaResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsultarCotizacionMonedaResponseType", propOrder = { "cotizacionMoneda", "arrayErrores", "evento" })
public class ConsultarCotizacionMonedaResponseType extends AbstractHashError {

	// BigDecimal keeps the value exactly as written in the XML, so 1234.5678 stays 1234.5678 with
	// no binary floating-point rounding.
	@Element(required = false)
	protected BigDecimal cotizacionMoneda;
	// Like cotizacionMoneda, these are optional, so a response missing one still reads.
	@Element(required = false)
	protected ArrayCodigosDescripcionesType arrayErrores;
	@Element(required = false)
	protected CodigoDescripcionType evento;

	/**
	 * Gets the value of the cotizacionMoneda property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getCotizacionMoneda() {
		return cotizacionMoneda;
	}

	/**
	 * Sets the value of the cotizacionMoneda property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setCotizacionMoneda(BigDecimal value) {
		this.cotizacionMoneda = value;
	}

	/**
	 * Gets the value of the arrayErrores property.
	 * 
	 * @return possible object is {@link ArrayCodigosDescripcionesType }
	 * 
	 */
	@Override
	public ArrayCodigosDescripcionesType getArrayErrores() {
		// Overrides the AbstractHashError accessor, which can reach this class's arrayErrores
		// field only through this method.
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
