/*
 * One transaction row read by Gson, with ids and flags held as Integer or Boolean wrappers so that
 * missing keys come through as null rather than 0 or false.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

public class Transaction {

    @SerializedName("GOLD_SHOP_ID")
    public Integer GOLD_SHOP_ID;

    @SerializedName("GOLD_TYPE")
    public Integer GOLD_TYPE;

    @SerializedName("DESCRIPTION")
    public String DESCRIPTION;

    @SerializedName("SEQ_ID")
    public Integer SEQ_ID;

    @SerializedName("SELLER_NUM")
    public String SELLER_NUM;

    /**
     * TRANS_DT stays a raw string; no date parsing happens here.
     */
    @SerializedName("TRANS_DT")
    public String TRANS_DT;

    @SerializedName("Returned")
    public Integer Returned;

    @SerializedName("CanEdit")
    public Boolean CanEdit;

    public Integer getGOLD_SHOP_ID() {
        return GOLD_SHOP_ID;
    }

    /**
     * Returns a Boolean that is null when CanEdit was absent, and unboxing that into a boolean
     * would throw NullPointerException.
     */
    public Boolean getCanEdit() {
        return CanEdit;
    }

    public Integer getGOLD_TYPE() {
        return GOLD_TYPE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public String getSELLER_NUM() {
        return SELLER_NUM;
    }

    public String getTRANS_DT() {
        return TRANS_DT;
    }

    public Integer getSEQ_ID() {
        return SEQ_ID;
    }

    public Integer getReturned() {
        return Returned;
    }
}
