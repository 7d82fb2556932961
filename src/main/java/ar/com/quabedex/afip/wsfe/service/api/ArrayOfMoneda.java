package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMoneda", propOrder = { "moneda" })
public class ArrayOfMoneda {

    // Items are written as repeated Moneda elements with no wrapper, since the inline Simple XML
    // list does not emit Monedas. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "Moneda", nillable = true)
    @ElementList(entry = "Moneda", inline = true, name = "Monedas", type = Moneda.class)
    protected List<Moneda> moneda;

    /**
     * Gets the value of the moneda property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the moneda property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getMoneda().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Moneda }
     * 
     * 
     */
    public List<Moneda> getMoneda() {
	// Created on first call, so this never returns null; adds go into the field.
	if (moneda == null) {
	    moneda = new ArrayList<Moneda>();
	}
	return moneda;
    }
}
