/*
 * Keeps just the "@odata.etag" value and the Customer_No of a delivery address reply. Gson skips
 * any other key, so a full address reply still binds without error.
 */
package com.service.ApplicationService.model.technical;

import com.google.gson.annotations.SerializedName;

public class TechnicalDeliveryAddress {
    @SerializedName("@odata.etag")
    private String etagData;
    @SerializedName("Customer_No")
    private String idCustomer;

    public String getEtagData() {
        return etagData;
    }

    public String getIdCustomer() {
        return idCustomer;
    }

    public void setEtagData(final String etagData) {
        this.etagData = etagData;
    }

    public void setIdCustomer(final String idCustomer) {
        this.idCustomer = idCustomer;
    }
}
