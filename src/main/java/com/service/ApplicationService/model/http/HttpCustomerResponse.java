package com.service.ApplicationService.model.http;

import org.springframework.http.HttpStatus;

public class HttpCustomerResponse {
    private HttpStatus status;
    private String idCustomer;
    private String message;

    public HttpStatus getStatus() {
        return status;
    }

    public String getIdCustomer() {
        return idCustomer;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(final HttpStatus status) {
        this.status = status;
    }

    public void setIdCustomer(final String idCustomer) {
        this.idCustomer = idCustomer;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public HttpCustomerResponse(final HttpStatus status, final String idCustomer, final String message) {
        this.status = status;
        this.idCustomer = idCustomer;
        this.message = message;
    }

    public HttpCustomerResponse() {
    }
}
