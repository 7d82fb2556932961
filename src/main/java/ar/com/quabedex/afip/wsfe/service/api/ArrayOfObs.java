package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfObs", propOrder = { "obs" })
public class ArrayOfObs {

    // Items are written as repeated Obs elements with no wrapper, since the inline list does not
    // emit Obss. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "Obs", nillable = true)
    @ElementList(entry = "Obs", inline = true, name = "Obss", type = Obs.class)
    protected List<Obs> obs;

    /**
     * Gets the value of the obs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the obs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getObs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Obs }
     * 
     * 
     */
    public List<Obs> getObs() {
	// Created on first call, so this never returns null; adds go into the field.
	if (obs == null) {
	    obs = new ArrayList<Obs>();
	}
	return obs;
    }
}
