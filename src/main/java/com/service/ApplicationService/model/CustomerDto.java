/*
 * Customer fields bound by Gson to the JSON keys in each @SerializedName, with plain getters and
 * setters and no checks; Customer extends it with the customer number and delivery addresses. Five
 * keys, E_Mail, Customer_Disc_Group, Customer_Price_Group, Customer_Class and Web_order_type, are
 * the same strings CriteriaEnum carries, so a search criterion names the key that one of these
 * fields is read from.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

public class CustomerDto {
    @SerializedName("Name")
    private String name;
    @SerializedName("E_Mail")
    private String email;
    @SerializedName("Phone_No")
    private String phone;
    @SerializedName("Customer_Class")
    private String customerClass;
    @SerializedName("Customer_Disc_Group")
    private String customerDiscGroup;
    @SerializedName("Customer_Price_Group")
    private String customerPriceGroup;
    /**
     * A Boolean wrapper, so a reply without Web_Shop_Allowed leaves null, which callers must tell
     * apart from false; unboxing it into a boolean would throw on null.
     */
    @SerializedName("Web_Shop_Allowed")
    private Boolean webShopAllowed;
    /**
     * Address, Address_2, City, Post_Code and Country_Region_Code use the same keys as
     * DeliveryAddress, so one JSON shape fills the address fields of both classes.
     */
    @SerializedName("Address")
    private String address;
    @SerializedName("Address_2")
    private String address2;
    @SerializedName("City")
    private String city;
    @SerializedName("Post_Code")
    private String postCode;
    @SerializedName("Country_Region_Code")
    private String countryCode;
    /**
     * The key keeps its lower-case "order_type" spelling, matching CriteriaEnum.CUSTOM_WEB_ORDER;
     * changing either one alone breaks the match.
     */
    @SerializedName("Web_order_type")
    private String webOrderType;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCustomerClass() {
        return customerClass;
    }

    public String getCustomerDiscGroup() {
        return customerDiscGroup;
    }

    public String getCustomerPriceGroup() {
        return customerPriceGroup;
    }

    public Boolean getWebShopAllowed() {
        return webShopAllowed;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getWebOrderType() {
        return webOrderType;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setCustomerClass(final String customerClass) {
        this.customerClass = customerClass;
    }

    public void setCustomerDiscGroup(final String customerDiscGroup) {
        this.customerDiscGroup = customerDiscGroup;
    }

    public void setCustomerPriceGroup(final String customerPriceGroup) {
        this.customerPriceGroup = customerPriceGroup;
    }

    public void setWebShopAllowed(final Boolean webShopAllowed) {
        this.webShopAllowed = webShopAllowed;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setAddress2(final String address2) {
        this.address2 = address2;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setPostCode(final String postCode) {
        this.postCode = postCode;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setWebOrderType(final String webOrderType) {
        this.webOrderType = webOrderType;
    }
}
