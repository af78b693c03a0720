/*
 * Top-level wrapper that reads the setting object from the JSON key Result and exposes it through
 * getData.
 */
package com.obvinor.gold.models.settingfile;

import com.google.gson.annotations.SerializedName;

public class settingList {

    @SerializedName("Result")
    private setting data;

    public setting getData() {
        return data;
    }
}
