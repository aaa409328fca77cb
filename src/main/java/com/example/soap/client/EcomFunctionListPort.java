/*
 * Client-side contract for two SOAP operations of the function-list service. The JAX-WS runtime
 * implements it as a proxy that wraps the single argument of each call in its request class and
 * unwraps the return_value element of the matching result class. ObjectFactory is listed so JAXB
 * knows all four wrapper types.
 */
package com.example.soap.client;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebResult;
import jakarta.jws.WebService;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.ws.RequestWrapper;
import jakarta.xml.ws.ResponseWrapper;

@WebService(name = "Ecom_FunctionList_Port", targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList")
@XmlSeeAlso({
    ObjectFactory.class
})
public interface EcomFunctionListPort {

    // Sends an offer number and returns the string held in the response's return_value element,
    // with the SOAPAction set to the action given here.
    @WebMethod(operationName = "ConvertOfferToOrder", action = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList:ConvertOfferToOrder")
    @WebResult(name = "return_value", targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList")
    @RequestWrapper(localName = "ConvertOfferToOrder", targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", className = "com.example.soap.client.ConvertOfferToOrder")
    @ResponseWrapper(localName = "ConvertOfferToOrder_Result", targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", className = "com.example.soap.client.ConvertOfferToOrderResult")
    public String convertOfferToOrder(
        @WebParam(name = "offerNo", targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList")
        String offerNo);

    // Sends an order number and returns the boolean return_value. The result field is a primitive,
    // so a missing element reads as false.
    @WebMethod(operationName = "ReleaseOrder", action = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList:ReleaseOrder")
    @WebResult(name = "return_value", targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList")
    @RequestWrapper(localName = "ReleaseOrder", targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", className = "com.example.soap.client.ReleaseOrder")
    @ResponseWrapper(localName = "ReleaseOrder_Result", targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", className = "com.example.soap.client.ReleaseOrderResult")
    public boolean releaseOrder(
        @WebParam(name = "orderNo", targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList")
        String orderNo);

}
