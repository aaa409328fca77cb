/*
 * Returns an order identifier and the OrderLine, including its line number, alongside
 * HttpResponse's status and message.
 */
package com.service.ApplicationService.model.http;

import com.service.ApplicationService.model.OrderLine;

import org.springframework.http.HttpStatus;

public class OrderLineRes extends HttpResponse {
    private String orderId;
    private OrderLine orderLine;

    public String getOrderId() {
        return orderId;
    }

    public OrderLine getOrderLine() {
        return orderLine;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setOrderLine(final OrderLine orderLine) {
        this.orderLine = orderLine;
    }

    /**
     * Arguments run status, message, orderId, unlike the sibling responses, which put the
     * identifier before the message; both are Strings, so a swap compiles unnoticed.
     */
    public OrderLineRes(final HttpStatus status, final String message, final String orderId, final OrderLine orderLine) {
        super(status, message);
        this.orderId = orderId;
        this.orderLine = orderLine;
    }

    public OrderLineRes() {
    }
}
