/*
 * Carries one sales order header as a mutable bean that Gson fills from JSON using the keys in
 * @SerializedName. OrderController returns single headers and paged lists of them to clients.
 * Every field is a String, amounts and dates included, so nothing is parsed or validated here.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

public class OrderHeader {

    /**
     * The key No fills no, and Sell_to_Customer_No fills customerId.
     */
    @SerializedName("No")
    private String no;

    @SerializedName("Sell_to_Customer_No")
    private String customerId;

    @SerializedName("Document_Type")
    private String documentType;

    @SerializedName("External_Document_No")
    private String externalDocumentNumber;

    @SerializedName("Your_Reference")
    private String reference;

    /**
     * The JSON key stays Campaign_No because the annotation sets it; the compaign spelling applies
     * only to the Java field and its getter and setter.
     */
    @SerializedName("Campaign_No")
    private String compaignNumber;

    /**
     * Dates are kept as the source's strings, with no parsing or time zone handling, so any
     * comparison must parse them first.
     */
    @SerializedName("Shipment_Date")
    private String shipmentDate;

    @SerializedName("Requested_Delivery_Date")
    private String requestedDeliveryDate;

    @SerializedName("Delivery_Advice")
    private String deliveryAdvice;

    @SerializedName("Delivery_Notice")
    private String deliveryNotice;

    @SerializedName("Web_order")
    private String webOrder;

    @SerializedName("Web_order_type")
    private String webOrderType;

    /**
     * Both amounts are strings, and Amount_Including_VAT is read separately rather than derived
     * from Amount, so arithmetic needs parsing in the source's number format.
     */
    @SerializedName("Amount")
    private String amount;

    @SerializedName("Amount_Including_VAT")
    private String amountVAT;

    @SerializedName("Web_Payment_status")
    private String webPaymentStatus;

    /**
     * The capitalised field still maps to Web_Payment_ID through the annotation; its getter and
     * setter are getWebPaymentId and setWebPaymentId.
     */
    @SerializedName("Web_Payment_ID")
    private String WebPaymentId;

    @SerializedName("Delivery_Advice_Phone_No")
    private String deliveryAdvicePhoneNo;

    /**
     * The key Ship_to_Code fills shipToCode.
     */
    @SerializedName("Ship_to_Code")
    private String shipToCode;

    public String getNo() {
        return no;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getExternalDocumentNumber() {
        return externalDocumentNumber;
    }

    public String getReference() {
        return reference;
    }

    public String getCompaignNumber() {
        return compaignNumber;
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

    public String getWebOrder() {
        return webOrder;
    }

    public String getWebOrderType() {
        return webOrderType;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountVAT() {
        return amountVAT;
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

    /**
     * Every setter stores its argument as given, null included.
     */
    public void setNo(final String no) {
        this.no = no;
    }

    public void setCustomerId(final String customerId) {
        this.customerId = customerId;
    }

    public void setDocumentType(final String documentType) {
        this.documentType = documentType;
    }

    public void setExternalDocumentNumber(final String externalDocumentNumber) {
        this.externalDocumentNumber = externalDocumentNumber;
    }

    public void setReference(final String reference) {
        this.reference = reference;
    }

    public void setCompaignNumber(final String compaignNumber) {
        this.compaignNumber = compaignNumber;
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

    public void setWebOrder(final String webOrder) {
        this.webOrder = webOrder;
    }

    public void setWebOrderType(final String webOrderType) {
        this.webOrderType = webOrderType;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }

    public void setAmountVAT(final String amountVAT) {
        this.amountVAT = amountVAT;
    }

    public void setWebPaymentStatus(final String webPaymentStatus) {
        this.webPaymentStatus = webPaymentStatus;
    }

    public void setWebPaymentId(final String WebPaymentId) {
        this.WebPaymentId = WebPaymentId;
    }

    public void setDeliveryAdvicePhoneNo(final String deliveryAdvicePhoneNo) {
        this.deliveryAdvicePhoneNo = deliveryAdvicePhoneNo;
    }

    /**
     * Like the other setters, this only assigns the field; no other field changes with it.
     */
    public void setShipToCode(final String shipToCode) {
        this.shipToCode = shipToCode;
    }
}
