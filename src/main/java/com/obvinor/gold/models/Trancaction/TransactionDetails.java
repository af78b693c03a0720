/*
 * Detail view of a single transaction as Gson reads it. Every value is held as a String, including
 * REGIONID, CNT, Weight, PRICE and SELLER_BIRTH_YEAR, so callers must parse before doing
 * arithmetic. Fields missing from the JSON stay null. Only GOLD_TYPE has a setter.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

public class TransactionDetails {

    @SerializedName("TRANS_DT")
    public String TRANS_DT;
    /**
     * Age and TRANS_DT are both taken as sent; nothing here derives one from the other or from
     * SELLER_BIRTH_YEAR.
     */
    @SerializedName("Age")
    public String Age;
    @SerializedName("Weight")
    public String Weight;
    @SerializedName("REGION")
    public String REGION;
    @SerializedName("REGIONID")
    public String REGIONID;
    @SerializedName("PRICE")
    public String PRICE;
    @SerializedName("CNT")
    public String CNT;
    @SerializedName("ShopName")
    public String ShopName;
    @SerializedName("GOLD_TYPE")
    public String GOLD_TYPE;
    @SerializedName("SELLER_TYPE_ID")
    public String SELLER_TYPE_ID;
    @SerializedName("SELLER_BIRTH_YEAR")
    public String SELLER_BIRTH_YEAR;
    @SerializedName("TYPE")
    public String TYPE;
    @SerializedName("ADDRESS")
    public String ADDRESS;
    @SerializedName("DESCRIPTION")
    public String DESCRIPTION;
    /**
     * The key Insertd_By is matched exactly as spelled; changing the annotation string to any
     * other spelling would leave the field null.
     */
    @SerializedName("Insertd_By")
    public String Insertd_By;
    @SerializedName("Currency")
    public String Currency;
    @SerializedName("SELLER_NUM")
    public String SELLER_NUM;

    public String getREGION() {
        return REGION;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getWeight() {
        return Weight;
    }

    public String getSELLER_NUM() {
        return SELLER_NUM;
    }

    public String getGOLD_TYPE() {
        return GOLD_TYPE;
    }

    public String getSELLER_BIRTH_YEAR() {
        return SELLER_BIRTH_YEAR;
    }

    public String getREGIONID() {
        return REGIONID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getTRANS_DT() {
        return TRANS_DT;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getSELLER_TYPE_ID() {
        return SELLER_TYPE_ID;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public String getPRICE() {
        return PRICE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getAge() {
        return Age;
    }

    public String getCNT() {
        return CNT;
    }

    public String getInsertd_By() {
        return Insertd_By;
    }

    /**
     * This is the only mutator, so GOLD_TYPE is the one value that may differ from what was
     * received.
     */
    public void setGOLD_TYPE(String GOLD_TYPE) {
        this.GOLD_TYPE = GOLD_TYPE;
    }
}
