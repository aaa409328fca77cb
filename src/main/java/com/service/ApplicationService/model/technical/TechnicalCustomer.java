/*
 * Reads only two keys from a customer reply, the OData "@odata.etag" value and No, the customer
 * code; Gson ignores every other key.
 */
package com.service.ApplicationService.model.technical;

import com.google.gson.annotations.SerializedName;

public class TechnicalCustomer {
    @SerializedName("@odata.etag")
    private String etagData;
    @SerializedName("No")
    private String codeClient;

    public String getEtagData() {
        return etagData;
    }

    public String getCodeClient() {
        return codeClient;
    }

    public void setEtagData(final String etagData) {
        this.etagData = etagData;
    }

    public void setCodeClient(final String codeClient) {
        this.codeClient = codeClient;
    }
}
