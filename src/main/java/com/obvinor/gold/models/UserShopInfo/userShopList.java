/*
 * Holds a list of userShop under the JSON key Result. The getter and setter hand back and store
 * the same list reference.
 */
package com.obvinor.gold.models.UserShopInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class userShopList implements Serializable
{

    @SerializedName("Result")
    private List<userShop> Result;


    public List<userShop> getResult() {
        return Result;
    }


    public void setResult(List<userShop> result) {
        this.Result= result;
    }

}
