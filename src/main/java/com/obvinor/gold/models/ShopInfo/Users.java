/*
 * Holds one user's IDNO and Name as strings read by Gson; either is null when its key is missing.
 */
package com.obvinor.gold.models.ShopInfo;

import com.google.gson.annotations.SerializedName;

public class Users {

    @SerializedName("IDNO")
    public String IDNO;
    @SerializedName("Name")
    public String Name;

    public String getName() {
        return Name;
    }

    public String getIDNO() {
        return IDNO;
    }
}
