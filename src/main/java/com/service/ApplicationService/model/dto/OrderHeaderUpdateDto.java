/*
 * Holds the subset of order-header fields that OrderService.updateOrderHeader copies into a fresh
 * OrderHeader for an update request, all as unvalidated strings. customerId, documentType,
 * compaignNumber, webOrder and webOrderType are absent, so none of them can be changed through
 * this path. The document type instead arrives as a separate argument and forms part of the record
 * key in the URL.
 */
package com.service.ApplicationService.model.dto;

public class OrderHeaderUpdateDto {

    private String externalDocumentNumber;
    private String reference;
    /**
     * A field left null here is still copied, so the OrderHeader sent for the update carries null
     * for it. Whether the remote record then keeps or clears that value depends on how the order
     * component serializes the null.
     */
    private String shipmentDate;
    private String requestedDeliveryDate;
    private String deliveryAdvice;
    private String deliveryNotice;
    private String webPaymentStatus;
    private String WebPaymentId;
    private String deliveryAdvicePhoneNo;
    private String shipToCode;

    public String getExternalDocumentNumber() {
        return externalDocumentNumber;
    }

    public String getReference() {
        return reference;
    }

    public String getShipmentDate() {
        return shipmentDate;
    }

    public String getRequestedDeliveryDate() {
        return requestedDeliveryDate;
    }

    public String getDeliveryAdvice() {
        return deliveryAdvice;
    }

    public String getDeliveryNotice() {
        return deliveryNotice;
    }

    public String getWebPaymentStatus() {
        return webPaymentStatus;
    }

    public String getWebPaymentId() {
        return WebPaymentId;
    }

    public String getDeliveryAdvicePhoneNo() {
        return deliveryAdvicePhoneNo;
    }

    public String getShipToCode() {
        return shipToCode;
    }

    public void setExternalDocumentNumber(final String externalDocumentNumber) {
        this.externalDocumentNumber = externalDocumentNumber;
    }

    public void setReference(final String reference) {
        this.reference = reference;
    }

    public void setShipmentDate(final String shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public void setRequestedDeliveryDate(final String requestedDeliveryDate) {
        this.requestedDeliveryDate = requestedDeliveryDate;
    }

    public void setDeliveryAdvice(final String deliveryAdvice) {
        this.deliveryAdvice = deliveryAdvice;
    }

    public void setDeliveryNotice(final String deliveryNotice) {
        this.deliveryNotice = deliveryNotice;
    }

    public void setWebPaymentStatus(final String webPaymentStatus) {
        this.webPaymentStatus = webPaymentStatus;
    }

    public void setWebPaymentId(final String webPaymentId) {
        // Assigns the capitalized field directly; the lower-case parameter name keeps the two
        // apart without a this prefix.
        WebPaymentId = webPaymentId;
    }

    public void setDeliveryAdvicePhoneNo(final String deliveryAdvicePhoneNo) {
        this.deliveryAdvicePhoneNo = deliveryAdvicePhoneNo;
    }

    public void setShipToCode(final String shipToCode) {
        this.shipToCode = shipToCode;
    }
}
