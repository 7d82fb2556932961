package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEvt", propOrder = { "evt" })
public class ArrayOfEvt {

    // Items are written as repeated Evt elements with no wrapper, since the inline list does not
    // emit Evts. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "Evt", nillable = true)
    @ElementList(entry = "Evt", inline = true, name = "Evts", type = Evt.class)
    protected List<Evt> evt;

    /**
     * Gets the value of the evt property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the evt property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getEvt().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Evt }
     * 
     * 
     */
    public List<Evt> getEvt() {
	// Created on first call, so this never returns null; adds go into the field.
	if (evt == null) {
	    evt = new ArrayList<Evt>();
	}
	return evt;
    }
}
