/*
 * Holds one catalogue item as a plain mutable bean. Gson maps each JSON key named in
 * @SerializedName onto a field, and the getters and setters read and write those fields with no
 * checks or conversions. Names and descriptions come in English, French and German. Prices with
 * and without VAT are both stored as received, not derived from each other. A Picture and a list
 * of EcomItemInvariant variants hang off the item, and Gson fills all fields by reflection without
 * calling the setters.
 */
package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EcomItem {

    /**
     * The JSON key itemNo lands in no, while the separate key Id lands in referenceItem; the two
     * are distinct values and must not be swapped when mapping.
     */
    @SerializedName(value = "itemNo")
    private String no;

    /**
     * Capitalised fields such as EcomCategory, Description_EN, UnitPriceHT and VATRate get their
     * JSON key only from the annotation, so renaming the field leaves the key unchanged but
     * editing the annotation does not.
     */
    @SerializedName(value = "Ecom_Category")
    private String EcomCategory;

    @SerializedName(value = "Name_EN")
    private String nameEN;

    @SerializedName(value = "Description_EN")
    private String Description_EN;

    @SerializedName(value = "Name_FR")
    private String nameFR;

    @SerializedName(value = "Description_FR")
    private String Description_FR;

    @SerializedName(value = "Name_DE")
    private String nameDE;

    @SerializedName(value = "Description_DE")
    private String Description_DE;

    @SerializedName(value = "Color_Code")
    private String colorCode;

    @SerializedName(value = "Color")
    private String color;

    /**
     * The Java names here differ from the source keys: Country_Region_of_Origin_Code becomes
     * countryCode and Cultivation_Area_Code becomes regionCode.
     */
    @SerializedName(value = "Country_Region_of_Origin_Code")
    private String countryCode;

    @SerializedName(value = "Cultivation_Area_Code")
    private String regionCode;

    /**
     * Bundle_Code and Bundle are stored as volumeCode and volume, so code that reads a bundle must
     * use these getters.
     */
    @SerializedName(value = "Bundle_Code")
    private String volumeCode;

    @SerializedName(value = "Bundle")
    private String volume;

    @SerializedName(value = "Manufacturer_Code")
    private String manufacturerCode;

    @SerializedName(value = "Manufacturer_Name")
    private String manufacturerName;

    @SerializedName(value = "Item_Status_Code")
    private String itemStatusCode;

    /**
     * Both prices are read from their own keys. UnitPriceTTC is never computed from UnitPriceHT
     * and VATRate here, so the three hold exactly what the source sent. Because Gson creates the
     * object with its default constructor, any missing numeric key leaves the primitive at 0.
     */
    @SerializedName(value = "Ecom_unit_price_HT")
    private float UnitPriceHT;

    @SerializedName(value = "VAT_Rate")
    private float VATRate;

    @SerializedName(value = "Ecom_unit_price_TTC")
    private float UnitPriceTTC;

    /**
     * The JSON key Id fills referenceItem, not no.
     */
    @SerializedName(value = "Id")
    private String referenceItem;

    @SerializedName(value = "Alcohol_Label_Percent")
    private float percentAlcoholLabel;

    @SerializedName(value = "Gross_Weight")
    private float grossWeight;

    @SerializedName(value = "Net_Weight")
    private float netWeight;

    @SerializedName(value = "Item_Category_Code")
    private String itemCategoryCode;

    @SerializedName(value = "KCWEIN_Prod_Group_Code")
    private String prodGroupCode;

    /**
     * Stock is a float, so fractional quantities such as 2.5 are kept as sent, and an absent value
     * reads as 0.
     */
    @SerializedName(value = "Stock")
    private float stock;

    /**
     * The modification date is stored as the raw string from the source; nothing parses or
     * normalises it.
     */
    @SerializedName(value = "Last_modification_date_api")
    private String lastUpdateDate;

    @SerializedName(value = "Year_Code")
    private String yearCode;

    /**
     * As a primitive int, a missing MaxAllowedQuantity reads as 0, which cannot be told apart from
     * an explicit 0.
     */
    @SerializedName(value = "MaxAllowedQty")
    private int maxAllowedQuantity;

    @SerializedName(value = "Restriction")
    private String restriction;

    @SerializedName(value = "VATCode")
    private String VATCode;

    /**
     * A missing Perishable_Product key leaves this false.
     */
    @SerializedName(value = "Perishable_Product")
    private boolean perishableProduct;

    private Picture picture;

    private List<EcomItemInvariant> variants;

    public String getNo() {
        return no;
    }

    public String getEcomCategory() {
        return EcomCategory;
    }

    public String getNameEN() {
        return nameEN;
    }

    public String getDescription_EN() {
        return Description_EN;
    }

    public String getNameFR() {
        return nameFR;
    }

    public String getDescription_FR() {
        return Description_FR;
    }

    public String getNameDE() {
        return nameDE;
    }

    public String getDescription_DE() {
        return Description_DE;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getColor() {
        return color;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getVolumeCode() {
        return volumeCode;
    }

    public String getVolume() {
        return volume;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getItemStatusCode() {
        return itemStatusCode;
    }

    public float getUnitPriceHT() {
        return UnitPriceHT;
    }

    public float getVATRate() {
        return VATRate;
    }

    public float getUnitPriceTTC() {
        return UnitPriceTTC;
    }

    public String getReferenceItem() {
        return referenceItem;
    }

    public float getPercentAlcoholLabel() {
        return percentAlcoholLabel;
    }

    public float getGrossWeight() {
        return grossWeight;
    }

    public float getNetWeight() {
        return netWeight;
    }

    public String getItemCategoryCode() {
        return itemCategoryCode;
    }

    public String getProdGroupCode() {
        return prodGroupCode;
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

    public boolean isPerishableProduct() {
        return perishableProduct;
    }

    public Picture getPicture() {
        return picture;
    }

    /**
     * Returns the stored list itself, so changes made through it change this item; it is null
     * until set or deserialized.
     */
    public List<EcomItemInvariant> getVariants() {
        return variants;
    }

    public void setNo(final String no) {
        this.no = no;
    }

    public void setEcomCategory(final String EcomCategory) {
        this.EcomCategory = EcomCategory;
    }

    public void setNameEN(final String nameEN) {
        this.nameEN = nameEN;
    }

    public void setDescription_EN(final String Description_EN) {
        this.Description_EN = Description_EN;
    }

    public void setNameFR(final String nameFR) {
        this.nameFR = nameFR;
    }

    public void setDescription_FR(final String Description_FR) {
        this.Description_FR = Description_FR;
    }

    public void setNameDE(final String nameDE) {
        this.nameDE = nameDE;
    }

    public void setDescription_DE(final String Description_DE) {
        this.Description_DE = Description_DE;
    }

    public void setColorCode(final String colorCode) {
        this.colorCode = colorCode;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRegionCode(final String regionCode) {
        this.regionCode = regionCode;
    }

    public void setVolumeCode(final String volumeCode) {
        this.volumeCode = volumeCode;
    }

    public void setVolume(final String volume) {
        this.volume = volume;
    }

    public void setManufacturerCode(final String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setManufacturerName(final String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setItemStatusCode(final String itemStatusCode) {
        this.itemStatusCode = itemStatusCode;
    }

    /**
     * Setters store any value, negative or null included, with no validation.
     */
    public void setUnitPriceHT(final float UnitPriceHT) {
        this.UnitPriceHT = UnitPriceHT;
    }

    public void setVATRate(final float VATRate) {
        this.VATRate = VATRate;
    }

    public void setUnitPriceTTC(final float UnitPriceTTC) {
        this.UnitPriceTTC = UnitPriceTTC;
    }

    public void setReferenceItem(final String referenceItem) {
        this.referenceItem = referenceItem;
    }

    public void setPercentAlcoholLabel(final float percentAlcoholLabel) {
        this.percentAlcoholLabel = percentAlcoholLabel;
    }

    public void setGrossWeight(final float grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setNetWeight(final float netWeight) {
        this.netWeight = netWeight;
    }

    public void setItemCategoryCode(final String itemCategoryCode) {
        this.itemCategoryCode = itemCategoryCode;
    }

    public void setProdGroupCode(final String prodGroupCode) {
        this.prodGroupCode = prodGroupCode;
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

    public void setPerishableProduct(final boolean perishableProduct) {
        this.perishableProduct = perishableProduct;
    }

    public void setPicture(final Picture picture) {
        this.picture = picture;
    }

    /**
     * The list reference is kept as passed, so later changes by the caller show up in this item.
     */
    public void setVariants(final List<EcomItemInvariant> variants) {
        this.variants = variants;
    }
}
