package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAlicIva", propOrder = { "alicIva" })
public class ArrayOfAlicIva {

    // Items are written as repeated AlicIva elements with no wrapper, since the inline Simple XML
    // list does not emit AlicIvas. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "AlicIva", nillable = true)
    @ElementList(entry = "AlicIva", inline = true, name = "AlicIvas", type = AlicIva.class)
    protected List<AlicIva> alicIva;

    /**
     * Gets the value of the alicIva property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the alicIva property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getAlicIva().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AlicIva }
     * 
     * 
     */
    public List<AlicIva> getAlicIva() {
	// Created on first call, so this never returns null; adds go straight into the field.
	if (alicIva == null) {
	    alicIva = new ArrayList<AlicIva>();
	}
	return alicIva;
    }
}
