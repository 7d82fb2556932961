package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFECAEADetRequest", propOrder = { "fecaeaDetRequest" })
public class ArrayOfFECAEADetRequest {

    // Items are written as repeated FECAEADetRequest elements with no wrapper, since the inline
    // Simple XML list does not emit FECAEADetRequests. nillable lets JAXB write a null item as
    // nil.
    @XmlElement(name = "FECAEADetRequest", nillable = true)
    @ElementList(entry = "FECAEADetRequest", inline = true, name = "FECAEADetRequests", type = FECAEADetRequest.class)
    protected List<FECAEADetRequest> fecaeaDetRequest;

    /**
     * Gets the value of the fecaeaDetRequest property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the fecaeaDetRequest property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFECAEADetRequest().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FECAEADetRequest }
     * 
     * 
     */
    public List<FECAEADetRequest> getFECAEADetRequest() {
	// The field stays null until this first call, even after reading a message with no items; from
	// then on callers get the same live list.
	if (fecaeaDetRequest == null) {
	    fecaeaDetRequest = new ArrayList<FECAEADetRequest>();
	}
	return fecaeaDetRequest;
    }
}
