package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfIvaTipo", propOrder = { "ivaTipo" })
public class ArrayOfIvaTipo {

    // Items are written as repeated IvaTipo elements with no wrapper, since the inline Simple XML
    // list does not emit IvaTipos. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "IvaTipo", nillable = true)
    @ElementList(entry = "IvaTipo", inline = true, name = "IvaTipos", type = IvaTipo.class)
    protected List<IvaTipo> ivaTipo;

    /**
     * Gets the value of the ivaTipo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the ivaTipo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getIvaTipo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link IvaTipo }
     * 
     * 
     */
    public List<IvaTipo> getIvaTipo() {
	// Created on first call, so this never returns null; adds go straight into the field.
	if (ivaTipo == null) {
	    ivaTipo = new ArrayList<IvaTipo>();
	}
	return ivaTipo;
    }
}
