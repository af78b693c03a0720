/*
 * Carries the fields of a new transaction as a Gson-serialisable body whose JSON keys are the
 * p_-prefixed names in the annotations, plus ip. It is built through the thirteen-argument
 * constructor, and each setter can then replace one field before the object is turned into JSON.
 * No value is checked or converted here, so whatever the caller supplies, including null, is what
 * gets sent. Gson by default leaves null fields out of its output rather than writing them as
 * null.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

public class AddTransaction {

    /**
     * Integer wrappers rather than int let the shop, seller type, region and market ids be null,
     * so an unset id is left out of the JSON instead of being sent as 0.
     */
    @SerializedName("p_GOLD_SHOP_ID")
    public Integer p_GOLD_SHOP_ID;

    @SerializedName("p_USER_IDNO")
    public String p_USER_IDNO;

    @SerializedName("p_DESCRIPTION")
    public String p_DESCRIPTION;

    @SerializedName("p_SELLER_TYPE_ID")
    public Integer p_SELLER_TYPE_ID;

    @SerializedName("p_SELLER_NUM")
    public String p_SELLER_NUM;

    @SerializedName("p_REGIONID")
    public Integer p_REGIONID;

    @SerializedName("p_ADDRESS")
    public String p_ADDRESS;

    /**
     * Unlike the other keys this one has no p_ prefix; the annotation string must match the
     * receiver exactly.
     */
    @SerializedName("ip")
    public String ip;

    @SerializedName("p_SELLER_DESC")
    public String p_SELLER_DESC;

    /**
     * Birth year and transaction date are kept as free strings; their format is whatever the
     * caller passes, with no parsing or validation here.
     */
    @SerializedName("p_SELLER_BIRTH_YEAR")
    public String p_SELLER_BIRTH_YEAR;

    @SerializedName("p_Trans_DT")
    public String p_Trans_DT;

    @SerializedName("p_SHOP_REGION")
    public Integer p_SHOP_REGION;

    @SerializedName("p_SHOP_MARKET")
    public Integer p_SHOP_MARKET;

    /**
     * Argument order differs from field order: seller number comes before seller type id, and
     * seller description before region id, so positional calls must follow this parameter list,
     * not the field declarations. Swapping two neighbouring String arguments, or two Integer ones,
     * compiles without error but stores the values in the wrong fields.
     */
    public AddTransaction(Integer p_GOLD_SHOP_ID, String p_USER_IDNO, String p_DESCRIPTION, String p_SELLER_NUM, Integer p_SELLER_TYPE_ID,
                          String p_SELLER_DESC,Integer p_REGIONID,String p_ADDRESS,String ip,String p_SELLER_BIRTH_YEAR,String p_Trans_DT,Integer p_SHOP_REGION,Integer p_SHOP_MARKET) {
        this.p_GOLD_SHOP_ID = p_GOLD_SHOP_ID;
        this.p_USER_IDNO = p_USER_IDNO;
        this.p_DESCRIPTION = p_DESCRIPTION;
        this.p_SELLER_NUM = p_SELLER_NUM;
        this.p_SELLER_TYPE_ID = p_SELLER_TYPE_ID;
        this.p_SELLER_DESC = p_SELLER_DESC;
        this.p_REGIONID = p_REGIONID;
        this.p_ADDRESS = p_ADDRESS;
        this.ip = ip;
        this.p_SELLER_BIRTH_YEAR = p_SELLER_BIRTH_YEAR;
        this.p_Trans_DT = p_Trans_DT;
        this.p_SHOP_REGION = p_SHOP_REGION;
        this.p_SHOP_MARKET = p_SHOP_MARKET;
    }

    public Integer getP_GOLD_SHOP_ID() {
        return p_GOLD_SHOP_ID;
    }

    public String getP_USER_IDNO() {
        return p_USER_IDNO;
    }

    public Integer getP_REGIONID() {
        return p_REGIONID;
    }

    public Integer getP_SELLER_TYPE_ID() {
        return p_SELLER_TYPE_ID;
    }

    public Integer getP_SHOP_MARKET() {
        return p_SHOP_MARKET;
    }

    public Integer getP_SHOP_REGION() {
        return p_SHOP_REGION;
    }

    public String getP_DESCRIPTION() {
        return p_DESCRIPTION;
    }

    public String getIp() {
        return ip;
    }

    public String getP_ADDRESS() {
        return p_ADDRESS;
    }

    public String getP_SELLER_BIRTH_YEAR() {
        return p_SELLER_BIRTH_YEAR;
    }

    public String getP_SELLER_NUM() {
        return p_SELLER_NUM;
    }

    public String getP_SELLER_DESC() {
        return p_SELLER_DESC;
    }

    public String getP_Trans_DT() {
        return p_Trans_DT;
    }

    public void setP_GOLD_SHOP_ID(Integer p_GOLD_SHOP_ID) {
        this.p_GOLD_SHOP_ID = p_GOLD_SHOP_ID;
    }

    public void setP_REGIONID(Integer p_REGIONID) {
        this.p_REGIONID = p_REGIONID;
    }

    public void setP_SHOP_REGION(Integer p_SHOP_REGION) {
        this.p_SHOP_REGION = p_SHOP_REGION;
    }

    public void setP_USER_IDNO(String p_USER_IDNO) {
        this.p_USER_IDNO = p_USER_IDNO;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setP_ADDRESS(String p_ADDRESS) {
        this.p_ADDRESS = p_ADDRESS;
    }

    public void setP_DESCRIPTION(String p_DESCRIPTION) {
        this.p_DESCRIPTION = p_DESCRIPTION;
    }

    public void setP_SELLER_BIRTH_YEAR(String p_SELLER_BIRTH_YEAR) {
        this.p_SELLER_BIRTH_YEAR = p_SELLER_BIRTH_YEAR;
    }

    public void setP_SELLER_DESC(String p_SELLER_DESC) {
        this.p_SELLER_DESC = p_SELLER_DESC;
    }

    public void setP_SELLER_NUM(String p_SELLER_NUM) {
        this.p_SELLER_NUM = p_SELLER_NUM;
    }

    public void setP_SELLER_TYPE_ID(Integer p_SELLER_TYPE_ID) {
        this.p_SELLER_TYPE_ID = p_SELLER_TYPE_ID;
    }

    public void setP_SHOP_MARKET(Integer p_SHOP_MARKET) {
        this.p_SHOP_MARKET = p_SHOP_MARKET;
    }

    public void setP_Trans_DT(String p_Trans_DT) {
        this.p_Trans_DT = p_Trans_DT;
    }
}
