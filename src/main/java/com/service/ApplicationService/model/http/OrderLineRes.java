package com.service.ApplicationService.model.http;

import com.service.ApplicationService.model.OrderLine;

import org.springframework.http.HttpStatus;

public class OrderLineRes {
    private HttpStatus status;
    private String message;
    private String orderId;
    private OrderLine orderLine;

    public HttpStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderLine getOrderLine() {
        return orderLine;
    }

    public void setStatus(final HttpStatus status) {
        this.status = status;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setOrderLine(final OrderLine orderLine) {
        this.orderLine = orderLine;
    }

    public OrderLineRes(final HttpStatus status, final String message, final String orderId, final OrderLine orderLine) {
        this.status = status;
        this.message = message;
        this.orderId = orderId;
        this.orderLine = orderLine;
    }

    public OrderLineRes() {
    }
}
