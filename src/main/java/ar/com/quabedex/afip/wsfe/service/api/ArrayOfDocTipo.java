package ar.com.quabedex.afip.wsfe.service.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.simpleframework.xml.ElementList;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDocTipo", propOrder = { "docTipo" })
public class ArrayOfDocTipo {

    // Items are written as repeated DocTipo elements with no wrapper, since the inline Simple XML
    // list does not emit DocTipos. nillable lets JAXB write a null item as nil.
    @XmlElement(name = "DocTipo", nillable = true)
    @ElementList(entry = "DocTipo", inline = true, name = "DocTipos", type = DocTipo.class)
    protected List<DocTipo> docTipo;

    /**
     * Gets the value of the docTipo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the docTipo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDocTipo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DocTipo }
     * 
     * 
     */
    public List<DocTipo> getDocTipo() {
	// Created on first call, so this never returns null; adds go straight into the field.
	if (docTipo == null) {
	    docTipo = new ArrayList<DocTipo>();
	}
	return docTipo;
    }
}
