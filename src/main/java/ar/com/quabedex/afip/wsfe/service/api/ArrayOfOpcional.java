package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfOpcional", propOrder = { "opcional" })
public class ArrayOfOpcional {

    // Items are written as repeated Opcional elements with no wrapper, since the inline Simple XML
    // list does not emit Opcionales. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "Opcional", nillable = true)
    @ElementList(entry = "Opcional", inline = true, name = "Opcionales", type = Opcional.class)
    protected List<Opcional> opcional;

    /**
     * Gets the value of the opcional property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the opcional property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOpcional().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Opcional }
     * 
     * 
     */
    public List<Opcional> getOpcional() {
	// Created on first call, so this never returns null; adds go straight into the field.
	if (opcional == null) {
	    opcional = new ArrayList<Opcional>();
	}
	return opcional;
    }
}
