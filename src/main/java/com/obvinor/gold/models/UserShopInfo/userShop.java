/*
 * Describes one shop as exchanged with the service through Gson. It is Serializable so instances
 * can go where Java serialisation is needed.
 */
package com.obvinor.gold.models.UserShopInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class userShop implements Serializable {
 /**
  * Integer rather than int, so a missing key leaves null instead of zero; REGON_ID works the same
  * way.
  */
 @SerializedName("GOLD_SHOP_ID")
    public Integer GOLD_SHOP_ID;
  @SerializedName("PHONE")
    public String PHONE;

  @SerializedName("SHOP_NAME")
    public String SHOP_NAME;

  @SerializedName("REGON_ID")
    public Integer REGON_ID;

  @SerializedName("REGON")
    public String REGON;

  @SerializedName("MOBILE")
    public String MOBILE;

    /**
     * Sets only the id and name. PHONE, REGON_ID, REGON and MOBILE stay null, and since the class
     * has no setters they can be filled only by Gson or by assigning the public fields.
     */
    public userShop(String shopName,Integer shopid){

        this.GOLD_SHOP_ID = shopid;
        this.SHOP_NAME = shopName;

    }

    public Integer getGOLD_SHOP_ID() {
        return GOLD_SHOP_ID;
    }
  public String getPHONE(){
      return PHONE;
  }
  public String getSHOP_NAME(){
        return SHOP_NAME;
  }

  public Integer getREGON_ID() {
      return REGON_ID;
  }

  public String getREGON() {
      return REGON;
  }

  public String getMOBILE() {
      return MOBILE;
  }
}
