/*
 * Pairs a number with HttpResponse's status and message. The constructor takes status, number and
 * message in that order, and the empty constructor leaves all three null.
 */
package com.service.ApplicationService.model.http;

import org.springframework.http.HttpStatus;

public class HttpOrderHeaderResponse extends HttpResponse {
    private String no;

    public String getNo() {
        return no;
    }

    public void setNo(final String no) {
        this.no = no;
    }

    public HttpOrderHeaderResponse(final HttpStatus status, final String no, final String message) {
        super(status, message);
        this.no = no;
    }

    public HttpOrderHeaderResponse() {
    }
}
