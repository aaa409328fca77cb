/*
 * Adds a customer identifier to the status and message of HttpResponse. The three-argument
 * constructor passes status and message up, while the no-argument one leaves all three fields
 * null.
 */
package com.service.ApplicationService.model.http;

import org.springframework.http.HttpStatus;

public class HttpCustomerResponse extends HttpResponse {
    private String idCustomer;

    public String getIdCustomer() {
        return idCustomer;
    }

    public void setIdCustomer(final String idCustomer) {
        this.idCustomer = idCustomer;
    }

    public HttpCustomerResponse(final HttpStatus status, final String idCustomer, final String message) {
        super(status, message);
        this.idCustomer = idCustomer;
    }

    public HttpCustomerResponse() {
    }
}
