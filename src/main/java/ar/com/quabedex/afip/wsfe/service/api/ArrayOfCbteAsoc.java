package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCbteAsoc", propOrder = { "cbteAsoc" })
public class ArrayOfCbteAsoc {

    // Items are written as repeated CbteAsoc elements with no wrapper, since the inline Simple XML
    // list does not emit CbteAsocs. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "CbteAsoc", nillable = true)
    @ElementList(entry = "CbteAsoc", inline = true, name = "CbteAsocs", type = CbteAsoc.class)
    protected List<CbteAsoc> cbteAsoc;

    /**
     * Gets the value of the cbteAsoc property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the cbteAsoc property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCbteAsoc().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CbteAsoc }
     * 
     * 
     */
    public List<CbteAsoc> getCbteAsoc() {
	// Created on first call, so this never returns null; adds go straight into the field.
	if (cbteAsoc == null) {
	    cbteAsoc = new ArrayList<CbteAsoc>();
	}
	return cbteAsoc;
    }
}
