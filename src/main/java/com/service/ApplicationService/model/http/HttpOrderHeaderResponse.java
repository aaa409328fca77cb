package com.service.ApplicationService.model.http;

import org.springframework.http.HttpStatus;

public class HttpOrderHeaderResponse {
    private HttpStatus status;
    private String no;
    private String message;

    public HttpStatus getStatus() {
        return status;
    }

    public String getNo() {
        return no;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(final HttpStatus status) {
        this.status = status;
    }

    public void setNo(final String no) {
        this.no = no;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public HttpOrderHeaderResponse(final HttpStatus status, final String no, final String message) {
        this.status = status;
        this.no = no;
        this.message = message;
    }

    public HttpOrderHeaderResponse() {
    }
}
