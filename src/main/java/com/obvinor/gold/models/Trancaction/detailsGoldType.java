/*
 * Holds one gold line of a transaction as Gson reads or writes it. Each public field is bound to
 * the upper-case JSON key in its @SerializedName, so renaming a Java field does not change the
 * JSON. Callers either let Gson fill the fields or call the setters before serialising, and the
 * getters return the stored values unchanged. No setter checks its input, and a numeric field
 * whose key is absent stays zero.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

public class detailsGoldType {

    @SerializedName("SEQ_GOLD_TRANS")
    public int SEQ_GOLD_TRANS;

    /**
     * This numeric code is kept beside its text in GOLD_TYPE_DESC; the two are set separately and
     * nothing here keeps them in step, as with CURRENCY_TYPE and CURRENCY_TYPE_DESC.
     */
    @SerializedName("GOLD_TYPE")
    public int GOLD_TYPE;

    @SerializedName("GOLD_TYPE_DESC")
    public String GOLD_TYPE_DESC;

    @SerializedName("GOLD_BND")
    public int GOLD_BND;

    @SerializedName("GOLD_SUB_TYPE")
    public int GOLD_SUB_TYPE;

    @SerializedName("PIECE_TYPE")
    public int PIECE_TYPE;

    @SerializedName("CNT")
    public int CNT;

    /**
     * Float, so a weight parsed from JSON keeps only about seven significant digits; PRICE is
     * stored the same way.
     */
    @SerializedName("WEIGHT")
    public float WEIGHT;

    @SerializedName("CURRENCY_TYPE")
    public String CURRENCY_TYPE;

    @SerializedName("CURRENCY_TYPE_DESC")
    public String CURRENCY_TYPE_DESC;

    @SerializedName("PRICE")
    public float PRICE;

    @SerializedName("OTHER")
    public String OTHER;

    /**
     * A plain int separate from SEQ_GOLD_TRANS; each has its own setter.
     */
    @SerializedName("SEQ")
    public int SEQ;

    public int getGOLD_BND() {

        return GOLD_BND;
    }

    public void setSEQ(int SEQ)
    {
        this.SEQ = SEQ;
    }

    public void setPIECE_TYPE(int PIECE_TYPE) {
        this.PIECE_TYPE = PIECE_TYPE;
    }

    public void setOTHER(String OTHER){
        this.OTHER = OTHER;
    }


    public void setCNT(int CNT) {
        this.CNT = CNT;
    }

    public void setWEIGHT(float WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    public void setGOLD_TYPE(int GOLD_TYPE){
        this.GOLD_TYPE=GOLD_TYPE;
    }


    public void setCURRENCY_TYPE(String CURRENCY_TYPE) {
        this.CURRENCY_TYPE = CURRENCY_TYPE;
    }

    /**
     * Takes an int, which Java widens into the float field, so a price set here has no fractional
     * part, while Gson can still fill fractions from JSON.
     */
    public void setPRICE(int PRICE) {
        this.PRICE = PRICE;
    }

    public void setSEQ_GOLD_TRANS(int SEQ_GOLD_TRANS) {
        this.SEQ_GOLD_TRANS = SEQ_GOLD_TRANS;
    }

    public void setCURRENCY_TYPE_DESC(String CURRENCY_TYPE_DESC) {
        this.CURRENCY_TYPE_DESC = CURRENCY_TYPE_DESC;
    }

    public void setGOLD_TYPE_DESC(String GOLD_TYPE_DESC) {
        this.GOLD_TYPE_DESC = GOLD_TYPE_DESC;
    }

    public void setGOLD_BND(int GOLD_BND) {
        this.GOLD_BND = GOLD_BND;
    }

    public int getGOLD_SUB_TYPE() {
        return GOLD_SUB_TYPE;
    }

    public void setGOLD_SUB_TYPE(int GOLD_SUB_TYPE) {
        this.GOLD_SUB_TYPE = GOLD_SUB_TYPE;
    }

    public String getGOLD_TYPE_DESC() {
        return GOLD_TYPE_DESC;
    }

    public int getCNT() {
        return CNT;
    }
    public int getGOLD_TYPE(){
        return GOLD_TYPE;
    }


    public int getPIECE_TYPE() {
        return PIECE_TYPE;
    }

    public float getPRICE() {
        return PRICE;
    }

    public int getSEQ() {
        return SEQ;
    }

    public float getWEIGHT() {
        return WEIGHT;
    }

    public int getSEQ_GOLD_TRANS() {
        return SEQ_GOLD_TRANS;
    }

    /**
     * Writes the same SEQ_GOLD_TRANS field as setSEQ_GOLD_TRANS, so whichever of the two is called
     * last wins.
     */
    public void setP_SEQ_GOLD_TRANS(int SEQ_GOLD_TRANS){
        this.SEQ_GOLD_TRANS = SEQ_GOLD_TRANS;
    }
    public String getCURRENCY_TYPE() {
        return CURRENCY_TYPE;
    }

    public String getOTHER() {
        return OTHER;
    }

    public String getCURRENCY_TYPE_DESC() {
        return CURRENCY_TYPE_DESC;
    }


}
