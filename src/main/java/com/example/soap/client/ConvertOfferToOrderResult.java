/*
 * Response payload of the convert-offer operation, which JAXB unmarshals from the
 * ConvertOfferToOrder_Result element into the one string the port method returns.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "returnValue"
})
@XmlRootElement(name = "ConvertOfferToOrder_Result")
public class ConvertOfferToOrderResult {

    // Mapped to the element return_value, so the XML name differs from the Java field name.
    @XmlElement(name = "return_value", required = true)
    protected String returnValue;


    public String getReturnValue() {
        return returnValue;
    }


    public void setReturnValue(String value) {
        this.returnValue = value;
    }

}
