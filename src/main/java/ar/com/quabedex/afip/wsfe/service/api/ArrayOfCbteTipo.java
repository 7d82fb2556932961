package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCbteTipo", propOrder = { "cbteTipo" })
public class ArrayOfCbteTipo {

    // Items are written as repeated CbteTipo elements with no wrapper, since the inline Simple XML
    // list does not emit CbteTipos. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "CbteTipo", nillable = true)
    @ElementList(entry = "CbteTipo", inline = true, name = "CbteTipos", type = CbteTipo.class)
    protected List<CbteTipo> cbteTipo;

    /**
     * Gets the value of the cbteTipo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the cbteTipo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCbteTipo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CbteTipo }
     * 
     * 
     */
    public List<CbteTipo> getCbteTipo() {
	// Created on first call, so this never returns null; adds go straight into the field.
	if (cbteTipo == null) {
	    cbteTipo = new ArrayList<CbteTipo>();
	}
	return cbteTipo;
    }
}
