/*
 * A plain item bean carrying a subset of the EcomItemInvariant fields under the same names:
 * number, stock, SKU, update date, VAT rate and code, both unit prices, maximum quantity and
 * restriction. It has no @SerializedName, so any Gson mapping uses the field names as keys,
 * Item_No and VATRate included. InvariantResponse carries a list of these.
 */
package com.service.ApplicationService.model;

public class Invariant {
    private String Item_No;
    /**
     * Numeric fields are primitives, so a fresh instance reports 0 for stock, prices, VAT rate and
     * maximum quantity until they are set; only the String fields start null.
     */
    private float stock;
    private String sku;
    private String lastUpdateDate;
    private float VATRate;
    private float unitPriceHT;
    private float unitPriceTTC;
    private int maxAllowedQuantity;
    private String restriction;
    private String VATCode;

    public String getItem_No() {
        return Item_No;
    }

    public float getStock() {
        return stock;
    }

    public String getSku() {
        return sku;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public float getVATRate() {
        return VATRate;
    }

    public float getUnitPriceHT() {
        return unitPriceHT;
    }

    public float getUnitPriceTTC() {
        return unitPriceTTC;
    }

    public int getMaxAllowedQuantity() {
        return maxAllowedQuantity;
    }

    public String getRestriction() {
        return restriction;
    }

    public String getVATCode() {
        return VATCode;
    }

    public void setItem_No(final String Item_No) {
        this.Item_No = Item_No;
    }

    public void setStock(final float stock) {
        this.stock = stock;
    }

    public void setSku(final String sku) {
        this.sku = sku;
    }

    public void setLastUpdateDate(final String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setVATRate(final float VATRate) {
        this.VATRate = VATRate;
    }

    public void setUnitPriceHT(final float unitPriceHT) {
        this.unitPriceHT = unitPriceHT;
    }

    public void setUnitPriceTTC(final float unitPriceTTC) {
        this.unitPriceTTC = unitPriceTTC;
    }

    public void setMaxAllowedQuantity(final int maxAllowedQuantity) {
        this.maxAllowedQuantity = maxAllowedQuantity;
    }

    public void setRestriction(final String restriction) {
        this.restriction = restriction;
    }

    public void setVATCode(final String VATCode) {
        this.VATCode = VATCode;
    }
}
