/*
 * Item data as Gson reads it from the keys named in @SerializedName: identifiers, prices, VAT,
 * stock, limits and a map of attribute lists. It holds every field of Invariant, with matching
 * names, plus code, percentAlcoholLabel, yearCode and listItemAttributes, so the shared values can
 * be copied across by name. Nothing here computes or checks a value; each is stored as received.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class EcomItemInvariant {
    /**
     * The field keeps the key's own spelling Item_No, so its accessors are getItem_No and
     * setItem_No, the same as in Invariant.
     */
    @SerializedName("Item_No")
    private String Item_No;
    @SerializedName("Code")
    private String code;
    @SerializedName("SKU")
    private String sku;
    /**
     * Prices, rates and stock are float primitives. A missing key leaves 0, which cannot be told
     * apart from a real zero, and a value like 0.1 is held as the nearest float, not exactly 0.1.
     */
    @SerializedName("Ecom_unit_price_HT")
    private float unitPriceHT;
    @SerializedName("VAT_Rate")
    private float VATRate;
    /**
     * unitPriceTTC is read as sent; no code here derives it from unitPriceHT and VATRate, so the
     * three are not kept consistent with each other.
     */
    @SerializedName("Ecom_unit_price_TTC")
    private float unitPriceTTC;
    @SerializedName("Alcohol_Label_Percent")
    private float percentAlcoholLabel;
    @SerializedName("Stock")
    private float stock;
    @SerializedName("Last_modification_date_api")
    private String lastUpdateDate;
    @SerializedName("Year_Code")
    private String yearCode;
    /**
     * An int primitive, so an absent MaxAllowedQty reads as 0.
     */
    @SerializedName("MaxAllowedQty")
    private int maxAllowedQuantity;
    @SerializedName("Restriction")
    private String restriction;
    @SerializedName("VATCode")
    private String VATCode;
    private Map<String, List<String>> listItemAttributes;

    public String getItem_No() {
        return Item_No;
    }

    public String getCode() {
        return code;
    }

    public String getSku() {
        return sku;
    }

    public float getUnitPriceHT() {
        return unitPriceHT;
    }

    public float getVATRate() {
        return VATRate;
    }

    public float getUnitPriceTTC() {
        return unitPriceTTC;
    }

    public float getPercentAlcoholLabel() {
        return percentAlcoholLabel;
    }

    public float getStock() {
        return stock;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getYearCode() {
        return yearCode;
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

    public Map<String, List<String>> getListItemAttributes() {
        return listItemAttributes;
    }

    public void setItem_No(final String Item_No) {
        this.Item_No = Item_No;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setSku(final String sku) {
        this.sku = sku;
    }

    public void setUnitPriceHT(final float unitPriceHT) {
        this.unitPriceHT = unitPriceHT;
    }

    public void setVATRate(final float VATRate) {
        this.VATRate = VATRate;
    }

    public void setUnitPriceTTC(final float unitPriceTTC) {
        this.unitPriceTTC = unitPriceTTC;
    }

    public void setPercentAlcoholLabel(final float percentAlcoholLabel) {
        this.percentAlcoholLabel = percentAlcoholLabel;
    }

    public void setStock(final float stock) {
        this.stock = stock;
    }

    public void setLastUpdateDate(final String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setYearCode(final String yearCode) {
        this.yearCode = yearCode;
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

    public void setListItemAttributes(final Map<String, List<String>> listItemAttributes) {
        this.listItemAttributes = listItemAttributes;
    }
}
