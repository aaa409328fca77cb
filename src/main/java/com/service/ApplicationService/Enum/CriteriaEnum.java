package com.service.ApplicationService.Enum;

// ERP fields of Customer that customers are searched by.
public enum CriteriaEnum {
    EMAIL("E_Mail"),
    CUSTOM_DISC_GROUP("Customer_Disc_Group"),
    CUSTOMER_PRICE_GROUP("Customer_Price_Group"),
    CUSTOMER_CLASS("Customer_Class"),
    CUSTOM_WEB_ORDER("Web_order_type");

    private final String value;

    CriteriaEnum(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
