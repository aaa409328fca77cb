/*
 * One delivery address as Gson reads it. Every field is a String bound to the key in its
 * @SerializedName and left null when that key is missing. Customer keeps a list of these, and the
 * address keys repeat those of CustomerDto, so the same field names hold the same keys in both.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

public class DeliveryAddress {
    /**
     * Read from Customer_No, whereas Customer reads its number from No; both land in a field named
     * idCustomer.
     */
    @SerializedName("Customer_No")
    private String idCustomer;
    @SerializedName("Code")
    private String code;
    @SerializedName("Name")
    private String name;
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
     * Phone_No is the same key that CustomerDto reads into its phone field.
     */
    @SerializedName("Phone_No")
    private String phone;

    public String getIdCustomer() {
        return idCustomer;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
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

    public String getPhone() {
        return phone;
    }

    public void setIdCustomer(final String idCustomer) {
        this.idCustomer = idCustomer;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setName(final String name) {
        this.name = name;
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

    public void setPhone(final String phone) {
        this.phone = phone;
    }
}
