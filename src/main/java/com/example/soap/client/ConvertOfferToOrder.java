/*
 * Request payload for the convert-offer SOAP operation, carrying one offer number; JAXB reads and
 * writes the field directly because of FIELD access.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "offerNo"
})
@XmlRootElement(name = "ConvertOfferToOrder")
public class ConvertOfferToOrder {

    // Required in the schema, though the setter still accepts null.
    @XmlElement(required = true)
    protected String offerNo;


    public String getOfferNo() {
        return offerNo;
    }

    public void setOfferNo(String value) {
        this.offerNo = value;
    }

}
