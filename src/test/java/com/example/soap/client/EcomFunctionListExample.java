package com.example.soap.client;

import jakarta.xml.ws.BindingProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

// Converts the sales quote whose number it is given into an order, then releases that order,
// through the Ecom_FunctionList client built from the classpath WSDL.
public class EcomFunctionListExample {

    public static void main(String[] args) throws IOException {
        EcomFunctionListPort port = connect(null);
        String orderNo = port.convertOfferToOrder(args[0]);
        System.out.println("Quote " + args[0] + " converted to order " + orderNo);
        System.out.println("Order " + orderNo + " released: " + port.releaseOrder(orderNo));
    }

    // The port with the ERP user and password of application.properties; the WSDL's address unless another is given.
    public static EcomFunctionListPort connect(String endpoint) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = EcomFunctionListExample.class.getResourceAsStream("/application.properties")) {
            settings.load(in);
        }
        EcomFunctionListPort port = new EcomFunctionList(EcomFunctionListExample.class.getResource("/wsdl/Ecom_FunctionList.wsdl"))
                .getEcomFunctionListPort();
        Map<String, Object> context = ((BindingProvider) port).getRequestContext();
        context.put(BindingProvider.USERNAME_PROPERTY, settings.getProperty("api.user"));
        context.put(BindingProvider.PASSWORD_PROPERTY, settings.getProperty("api.password"));
        if (endpoint != null) {
            context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
        }
        return port;
    }
}
