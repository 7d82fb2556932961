package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFECAEDetRequest", propOrder = { "fecaeDetRequest" })
public class ArrayOfFECAEDetRequest {

    // Items are written as repeated FECAEDetRequest elements with no wrapper, since the inline
    // Simple XML list does not emit FECAEDetRequests. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "FECAEDetRequest", nillable = true)
    @ElementList(entry = "FECAEDetRequest", inline = true, name = "FECAEDetRequests", type = FECAEDetRequest.class)
    protected List<FECAEDetRequest> fecaeDetRequest;

    /**
     * Gets the value of the fecaeDetRequest property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the fecaeDetRequest property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFECAEDetRequest().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FECAEDetRequest }
     * 
     * 
     */
    public List<FECAEDetRequest> getFECAEDetRequest() {
	// The field stays null until this first call, even after reading a message with no items; from
	// then on callers get the same live list.
	if (fecaeDetRequest == null) {
	    fecaeDetRequest = new ArrayList<FECAEDetRequest>();
	}
	return fecaeDetRequest;
    }
}
