/*
 * Wraps the list of shops that Gson reads from the JSON key Result; getData returns that list, or
 * null when the key is absent.
 */
package com.obvinor.gold.models.ShopInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopList {

    @SerializedName("Result")
    private List<shops> Result;

    public List<shops> getData() {
        return Result;
    }
}
