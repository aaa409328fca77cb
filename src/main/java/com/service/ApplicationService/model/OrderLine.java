package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

public class OrderLine {
    @SerializedName("Document_Type")
    private String documentType;
    @SerializedName("Document_No")
    private String orderId;
    @SerializedName("Line_No")
    private Integer lineNo;
    @SerializedName("Type")
    private String type;
    @SerializedName("No")
    private String codeArticle;
    @SerializedName("Variant_Code")
    private String codeVariant;
    @SerializedName("Voucher_No")
    private String voucherNumber;
    @SerializedName("Quantity")
    private Integer quantity;
    @SerializedName("Unit_Price")
    private Float unitPrice;
    @SerializedName("Line_Discount_Percent")
    private Integer discountPercent;

    public String getDocumentType() {
        return documentType;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getLineNo() {
        return lineNo;
    }

    public String getType() {
        return type;
    }

    public String getCodeArticle() {
        return codeArticle;
    }

    public String getCodeVariant() {
        return codeVariant;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Float getUnitPrice() {
        return unitPrice;
    }

    public Integer getDiscountPercent() {
        return discountPercent;
    }

    public void setDocumentType(final String documentType) {
        this.documentType = documentType;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setLineNo(final Integer lineNo) {
        this.lineNo = lineNo;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setCodeArticle(final String codeArticle) {
        this.codeArticle = codeArticle;
    }

    public void setCodeVariant(final String codeVariant) {
        this.codeVariant = codeVariant;
    }

    public void setVoucherNumber(final String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    public void setUnitPrice(final Float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setDiscountPercent(final Integer discountPercent) {
        this.discountPercent = discountPercent;
    }
}
