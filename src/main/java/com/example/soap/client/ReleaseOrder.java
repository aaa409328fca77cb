/*
 * Request payload for the release-order operation, carrying one order number that JAXB binds
 * through the field; the element is required in the schema, but the setter accepts null.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "orderNo"
})
@XmlRootElement(name = "ReleaseOrder")
public class ReleaseOrder {

    @XmlElement(required = true)
    protected String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String value) {
        this.orderNo = value;
    }

}
