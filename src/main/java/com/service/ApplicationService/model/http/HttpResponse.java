/*
 * Base holder of an HTTP status and a message, extended by the customer, order header and order
 * line responses. It is this package's class, not the org.apache.http.HttpResponse that
 * CompaignComponent imports, and its status is Spring's HttpStatus.
 */
package com.service.ApplicationService.model.http;

import org.springframework.http.HttpStatus;

public class HttpResponse {
    private HttpStatus status;
    private String message;

    public HttpStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(final HttpStatus status) {
        this.status = status;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public HttpResponse(final HttpStatus status, final String message) {
        this.status = status;
        this.message = message;
    }

    public HttpResponse() {
    }
}
