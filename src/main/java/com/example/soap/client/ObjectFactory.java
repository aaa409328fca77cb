/*
 * Registry that JAXB uses to create the two request and two response wrappers of the SOAP port;
 * each method returns a new, empty instance.
 */
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ConvertOfferToOrder createConvertOfferToOrder() {
        return new ConvertOfferToOrder();
    }

    public ConvertOfferToOrderResult createConvertOfferToOrderResult() {
        return new ConvertOfferToOrderResult();
    }

    public ReleaseOrder createReleaseOrder() {
        return new ReleaseOrder();
    }

    public ReleaseOrderResult createReleaseOrderResult() {
        return new ReleaseOrderResult();
    }

}
