package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFECAEADetResponse", propOrder = { "fecaeaDetResponse" })
public class ArrayOfFECAEADetResponse {

    // Items are written as repeated FECAEADetResponse elements with no wrapper, since the inline
    // Simple XML list does not emit FECAEADetResponses. nillable lets JAXB write a null item as
    // nil.
    @XmlElement(name = "FECAEADetResponse", nillable = true)
    @ElementList(entry = "FECAEADetResponse", inline = true, name = "FECAEADetResponses", type = FECAEADetResponse.class)
    protected List<FECAEADetResponse> fecaeaDetResponse;

    /**
     * Gets the value of the fecaeaDetResponse property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the fecaeaDetResponse property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFECAEADetResponse().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FECAEADetResponse }
     * 
     * 
     */
    public List<FECAEADetResponse> getFECAEADetResponse() {
	// The field stays null until this first call, even after reading a message with no items; from
	// then on callers get the same live list.
	if (fecaeaDetResponse == null) {
	    fecaeaDetResponse = new ArrayList<FECAEADetResponse>();
	}
	return fecaeaDetResponse;
    }
}
