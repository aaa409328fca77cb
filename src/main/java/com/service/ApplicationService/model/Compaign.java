/*
 * A campaign as Gson reads it from the list CompaignComponent extracts, with each field bound to
 * the JSON key named in its @SerializedName; a key absent from the reply leaves its field null.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

public class Compaign {
    @SerializedName("No")
    private String number;
    @SerializedName("Description")
    private String description;
    /**
     * Start and end dates stay as the raw strings sent; nothing here parses or compares them.
     */
    @SerializedName("Starting_Date")
    private String startDate;
    @SerializedName("Ending_Date")
    private String endDate;

    public String getNumber() {
        return number;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }
}
