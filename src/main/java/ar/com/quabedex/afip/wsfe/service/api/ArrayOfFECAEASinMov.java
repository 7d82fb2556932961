package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFECAEASinMov", propOrder = { "fecaeaSinMov" })
public class ArrayOfFECAEASinMov {

    // Items are written as repeated FECAEASinMov elements with no wrapper, since the inline Simple
    // XML list does not emit FECAEASinMovs. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "FECAEASinMov", nillable = true)
    @ElementList(entry = "FECAEASinMov", inline = true, name = "FECAEASinMovs", type = FECAEASinMov.class)
    protected List<FECAEASinMov> fecaeaSinMov;

    /**
     * Gets the value of the fecaeaSinMov property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the fecaeaSinMov property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFECAEASinMov().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FECAEASinMov }
     * 
     * 
     */
    public List<FECAEASinMov> getFECAEASinMov() {
	// The field stays null until this first call, even after reading a message with no items;
	// later calls return the same list.
	if (fecaeaSinMov == null) {
	    fecaeaSinMov = new ArrayList<FECAEASinMov>();
	}
	return fecaeaSinMov;
    }
}
