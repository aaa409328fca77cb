/*
 * Adds to the CustomerDto fields the customer number, bound to the JSON key "No", and a list of
 * DeliveryAddress entries.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// A customer as the ERP holds it, with its delivery addresses.
public class Customer extends CustomerDto {
    @SerializedName("No")
    private String idCustomer;
    private List<DeliveryAddress> deliveryAddress;

    public String getIdCustomer() {
        return idCustomer;
    }

    public List<DeliveryAddress> getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setIdCustomer(final String idCustomer) {
        this.idCustomer = idCustomer;
    }

    public void setDeliveryAddress(final List<DeliveryAddress> deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
