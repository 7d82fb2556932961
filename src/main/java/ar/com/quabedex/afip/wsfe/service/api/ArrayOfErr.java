package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfErr", propOrder = { "err" })
public class ArrayOfErr {

    // Items are written as repeated Err elements with no wrapper, since the inline list does not
    // emit Errs. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "Err", nillable = true)
    @ElementList(entry = "Err", inline = true, name = "Errs", type = Err.class)
    protected List<Err> err;

    /**
     * Gets the value of the err property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the err property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getErr().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Err }
     * 
     * 
     */
    public List<Err> getErr() {
	// Created on first call, so this never returns null; adds go into the field.
	if (err == null) {
	    err = new ArrayList<Err>();
	}
	return err;
    }
}
