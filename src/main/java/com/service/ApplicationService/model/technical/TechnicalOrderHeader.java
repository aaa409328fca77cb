/*
 * Reads the "@odata.etag" value and the No key of an order header reply into two strings, each
 * left null when missing; Gson ignores other keys.
 */
package com.service.ApplicationService.model.technical;

import com.google.gson.annotations.SerializedName;

public class TechnicalOrderHeader {
    @SerializedName("@odata.etag")
    private String etagData;
    @SerializedName("No")
    private String no;

    public String getEtagData() {
        return etagData;
    }

    public String getNo() {
        return no;
    }

    public void setEtagData(final String etagData) {
        this.etagData = etagData;
    }

    public void setNo(final String no) {
        this.no = no;
    }
}
