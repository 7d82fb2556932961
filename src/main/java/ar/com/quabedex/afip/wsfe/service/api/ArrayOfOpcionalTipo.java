package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfOpcionalTipo", propOrder = { "opcionalTipo" })
public class ArrayOfOpcionalTipo {

    // Items are written as repeated OpcionalTipo elements with no wrapper, since the inline Simple
    // XML list does not emit OpcionalTipos. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "OpcionalTipo", nillable = true)
    @ElementList(entry = "OpcionalTipo", inline = true, name = "OpcionalTipos", type = OpcionalTipo.class)
    protected List<OpcionalTipo> opcionalTipo;

    /**
     * Gets the value of the opcionalTipo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the opcionalTipo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOpcionalTipo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OpcionalTipo }
     * 
     * 
     */
    public List<OpcionalTipo> getOpcionalTipo() {
	// Created on first call, so this never returns null even when nothing was read; adds go
	// straight into the field.
	if (opcionalTipo == null) {
	    opcionalTipo = new ArrayList<OpcionalTipo>();
	}
	return opcionalTipo;
    }
}
