/*
 * One attribute row for an item as Gson reads it: item number, variant, type and description,
 * bound to the keys Item_No, Variant, Type and Description.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

public class ItemAttribut {
    @SerializedName("Item_No")
    private String itemNo;
    /**
     * All four fields are Strings, so a missing key leaves null rather than an empty string.
     */
    @SerializedName("Variant")
    private String variant;
    @SerializedName("Type")
    private String type;
    @SerializedName("Description")
    private String description;

    public String getItemNo() {
        return itemNo;
    }

    public String getVariant() {
        return variant;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setItemNo(final String itemNo) {
        this.itemNo = itemNo;
    }

    public void setVariant(final String variant) {
        this.variant = variant;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
