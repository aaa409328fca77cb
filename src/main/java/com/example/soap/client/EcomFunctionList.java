/*
 * Gives callers a SOAP client proxy for the function-list service. The WSDL URL is built once when
 * the class loads, and a malformed URL is kept as an exception instead of being thrown, so class
 * loading still succeeds. Only the constructors that take no URL read that stored result, and they
 * throw the stored exception at construction time. The constructors that take a URL skip it
 * entirely. Both port getters ask for the same fixed port name, one with extra features.
 */
package com.example.soap.client;

import jakarta.xml.ws.Service;
import jakarta.xml.ws.WebEndpoint;
import jakarta.xml.ws.WebServiceClient;
import jakarta.xml.ws.WebServiceException;
import jakarta.xml.ws.WebServiceFeature;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

@WebServiceClient(name = "Ecom_FunctionList", 
                  targetNamespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", 
                  wsdlLocation = "file:/Applications/ApplicationService/src/main/resources/wsdl/Ecom_FunctionList.wsdl")
public class EcomFunctionList
    extends Service
{

    private final static URL ECOMFUNCTIONLIST_WSDL_LOCATION;
    private final static WebServiceException ECOMFUNCTIONLIST_EXCEPTION;
    private final static QName ECOMFUNCTIONLIST_QNAME = new QName("urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", "Ecom_FunctionList");

    static {
        // Locals let each final field be assigned exactly once, whichever branch runs.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/Applications/ApplicationService/src/main/resources/wsdl/Ecom_FunctionList.wsdl");
        } catch (MalformedURLException ex) {
            // Not thrown here; __getWsdlLocation throws it later.
            e = new WebServiceException(ex);
        }
        ECOMFUNCTIONLIST_WSDL_LOCATION = url;
        ECOMFUNCTIONLIST_EXCEPTION = e;
    }

    public EcomFunctionList() {
        // Uses the class-level WSDL URL and service name, and throws the stored exception if the
        // URL was malformed.
        super(__getWsdlLocation(), ECOMFUNCTIONLIST_QNAME);
    }

    public EcomFunctionList(WebServiceFeature... features) {
        super(__getWsdlLocation(), ECOMFUNCTIONLIST_QNAME, features);
    }

    /**
     * Uses the caller's WSDL location with the fixed service name and never touches the stored URL
     * or exception.
     */
    public EcomFunctionList(URL wsdlLocation) {
        super(wsdlLocation, ECOMFUNCTIONLIST_QNAME);
    }

    public EcomFunctionList(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ECOMFUNCTIONLIST_QNAME, features);
    }

    public EcomFunctionList(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public EcomFunctionList(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }


    @WebEndpoint(name = "Ecom_FunctionList_Port")
    public EcomFunctionListPort getEcomFunctionListPort() {
        // Asks the Service for a proxy bound to the fixed port name and the EcomFunctionListPort
        // interface.
        return super.getPort(new QName("urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", "Ecom_FunctionList_Port"), EcomFunctionListPort.class);
    }


    @WebEndpoint(name = "Ecom_FunctionList_Port")
    public EcomFunctionListPort getEcomFunctionListPort(WebServiceFeature... features) {
        return super.getPort(new QName("urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", "Ecom_FunctionList_Port"), EcomFunctionListPort.class, features);
    }

    private static URL __getWsdlLocation() {
        // Every call after a failed URL parse rethrows the same stored exception instance.
        if (ECOMFUNCTIONLIST_EXCEPTION!= null) {
            throw ECOMFUNCTIONLIST_EXCEPTION;
        }
        return ECOMFUNCTIONLIST_WSDL_LOCATION;
    }

}
