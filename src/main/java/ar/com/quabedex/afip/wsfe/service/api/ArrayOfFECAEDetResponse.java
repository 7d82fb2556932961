package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFECAEDetResponse", propOrder = { "fecaeDetResponse" })
public class ArrayOfFECAEDetResponse {

    // Items are written as repeated FECAEDetResponse elements with no wrapper, since the inline
    // Simple XML list does not emit FECAEDetResponses. nillable lets JAXB write a null item as
    // nil.
    @XmlElement(name = "FECAEDetResponse", nillable = true)
    @ElementList(entry = "FECAEDetResponse", inline = true, name = "FECAEDetResponses", type = FECAEDetResponse.class)
    protected List<FECAEDetResponse> fecaeDetResponse;

    /**
     * Gets the value of the fecaeDetResponse property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the fecaeDetResponse property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFECAEDetResponse().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FECAEDetResponse }
     * 
     * 
     */
    public List<FECAEDetResponse> getFECAEDetResponse() {
	// The field stays null until this first call, even after reading a message with no items; from
	// then on callers get the same live list.
	if (fecaeDetResponse == null) {
	    fecaeDetResponse = new ArrayList<FECAEDetResponse>();
	}
	return fecaeDetResponse;
    }
}
