/*
 * Wraps the array of userShop read from the JSON key userShop; the getter returns that array
 * itself, or null when the key is absent.
 */
package com.obvinor.gold.models.UserShopInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class userShopAll implements Serializable
{

    @SerializedName("userShop")
    private userShop[] userShop;

    public userShop[] getUserShop ()
    {
        return userShop;
    }

}
