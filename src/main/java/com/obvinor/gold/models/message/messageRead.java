/*
 * Holds one record linking a message id, a user sequence, a shop id, a title and a read state and
 * date. Every value, including the flag and the sequence numbers, is kept as a String exactly as
 * it arrives in the JSON. There are only getters, so instances are filled by Gson.
 */
package com.obvinor.gold.models.message;

import com.google.gson.annotations.SerializedName;

public class messageRead {

    @SerializedName("SEQ")
    public String  SEQ;
    @SerializedName("USER_SEQ")
    public String  USER_SEQ;
    @SerializedName("NOTIFY_TITLE")
    public String  NOTIFY_TITLE;
    /**
     * A String here, unlike the int IS_READ in message, so a comparison has to be done on text.
     */
    @SerializedName("IS_READ")
    public String  IS_READ;
    @SerializedName("READ_DATE")
    public String  READ_DATE;
    @SerializedName("MESSAGE_ID")
    public String  MESSAGE_ID;
    @SerializedName("SHOP_ID")
    public String  SHOP_ID;

    public String getSEQ() {
        return SEQ;
    }

    public String getUSER_SEQ() {
        return USER_SEQ;
    }

    public String getNOTIFY_TITLE() {
        return NOTIFY_TITLE;
    }

    public String getIS_READ() {
        return IS_READ;
    }
    public String getREAD_DATE() {
        return READ_DATE;
    }


    public String getMESSAGE_ID() {
        return MESSAGE_ID;
    }

    public String getSHOP_ID() {
        return SHOP_ID;
    }

}
