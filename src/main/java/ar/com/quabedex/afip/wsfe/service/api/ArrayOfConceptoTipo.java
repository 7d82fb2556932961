package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfConceptoTipo", propOrder = { "conceptoTipo" })
public class ArrayOfConceptoTipo {

    // Items are written as repeated ConceptoTipo elements with no wrapper, since the inline Simple
    // XML list does not emit ConceptoTipos. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "ConceptoTipo", nillable = true)
    @ElementList(entry = "ConceptoTipo", inline = true, name = "ConceptoTipos", type = ConceptoTipo.class)
    protected List<ConceptoTipo> conceptoTipo;

    /**
     * Gets the value of the conceptoTipo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the conceptoTipo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getConceptoTipo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConceptoTipo }
     * 
     * 
     */
    public List<ConceptoTipo> getConceptoTipo() {
	// Created on first call, so this never returns null even when nothing was read; adds go
	// straight into the field.
	if (conceptoTipo == null) {
	    conceptoTipo = new ArrayList<ConceptoTipo>();
	}
	return conceptoTipo;
    }
}
