/*
 * Response payload of the release-order operation, holding the boolean result read from the
 * return_value element.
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
@XmlRootElement(name = "ReleaseOrder_Result")
public class ReleaseOrderResult {

    // Not required and a primitive, so a missing element leaves the value at false.
    @XmlElement(name = "return_value")
    protected boolean returnValue;

    public boolean isReturnValue() {
        return returnValue;
    }

    public void setReturnValue(boolean value) {
        this.returnValue = value;
    }

}
