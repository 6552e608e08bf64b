/*
 * Holds an asset-type record that stamps itself with message type 414. Its fields are the id,
 * name, description, minimum change, custom parameters, margin type, sort index, decimal places
 * and tick size. Many getters are aliases: getTypeId and getAccountIndex return the id, getCode
 * and getCurrencyCode return the name, and five precision getters return the decimal places.
 * Changing the id, name or decimal places therefore changes every alias that reads it.
 */
package com.lorrerel.profinanceapi.c.assets;

/**
 * Asset type record (code 414), built by AssetTypeFactory.
 */
public final class AssetType extends Message {
    private int id;
    private String name;
    private String description;
    /**
     * Boxed, so null means no minimum change was given; tickSize is a separate field and is not
     * derived from it.
     */
    private Double minChange;
    private String customParameters;
    private Byte marginType;
    private Integer sortIndex;

    /**
     * The type code is set here, so each new asset type reports 414 from the start.
     */
    public AssetType() {
        setMessageType(414);
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /** The index of the account's asset group in this asset (its id). */
    public final Integer getAccountIndex() {
        // Boxes the id on each call; for id 7 it returns 7, the same as getId and getTypeId.
        return Integer.valueOf(getId());
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final Double getMinChange() {
        return minChange;
    }

    public final void setMinChange(Double minChange) {
        this.minChange = minChange;
    }

    public final String getCustomParameters() {
        return customParameters;
    }

    public final void setCustomParameters(String customParameters) {
        this.customParameters = customParameters;
    }

    public final Byte getMarginType() {
        return marginType;
    }

    public final void setMarginType(Byte marginType) {
        this.marginType = marginType;
    }

    public final Integer getSortIndex() {
        return sortIndex;
    }

    public final void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Defaults to 2 until set. setDecimalPlaces(4) makes getPrecision, precision,
     * getDisplayDigits, getDigits and getDecimals all return 4.
     */
    private int decimalPlaces = 2;

    public final int getDecimalPlaces() {
        return decimalPlaces;
    }

    public final void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    /**
     * Defaults to 0.01 and is independent of decimalPlaces: setting 4 decimal places leaves the
     * tick size at 0.01 unless it is set as well.
     */
    private double tickSize = 0.01;

    public final double getTickSize() {
        return tickSize;
    }

    public final void setTickSize(double tickSize) {
        this.tickSize = tickSize;
    }

    /**
     * Reads the same field as getId.
     */
    public final int getTypeId() {
        return id;
    }

    /** The asset's currency code: its name (a currency such as "USD"), as the converter knows it. */
    public final String getCurrencyCode() {
        // Returns the name, so a null name gives a null currency code.
        return getName();
    }

    /** The asset's code: its name (a currency such as "USD"). */
    public final String getCode() {
        // Same value as getCurrencyCode.
        return getName();
    }

    /** The asset's amounts are shown with its decimal places. */
    public final int getPrecision() {
        return getDecimalPlaces();
    }

    /**
     * Same value as getPrecision.
     */
    public final int precision() {
        return getDecimalPlaces();
    }

    public final int getDisplayDigits() {
        return getDecimalPlaces();
    }

    public final int getDigits() {
        return getDecimalPlaces();
    }

    public final int getDecimals() {
        return getDecimalPlaces();
    }
}
