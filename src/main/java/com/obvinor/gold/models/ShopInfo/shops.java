/*
 * Gson-bound shop record with name, REGON_ID, mobile and phone strings, and a list of Users read
 * from the Users key into UserList.
 */
package com.obvinor.gold.models.ShopInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class shops {

    @SerializedName("ShopName")
    public String ShopName;

    /**
     * No getter exposes REGON_ID, so callers read the public field directly.
     */
    @SerializedName("REGON_ID")
    public String REGON_ID;

    @SerializedName("Mobile")
    public String Mobile;

    @SerializedName("Phone")
    public String Phone;

    @SerializedName("Users")
    public List<Users> UserList;


    public String getMobile() {
        return Mobile;
    }

    public String getPhone() {
        return Phone;
    }

    public String getShopName() {
        return ShopName;
    }

    public List<Users> getUserList() {
        return UserList;
    }
}
