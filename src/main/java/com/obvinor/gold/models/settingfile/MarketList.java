/*
 * Wraps the Market array under the JSON key data. getData returns that array directly, or null if
 * the key is missing.
 */
package com.obvinor.gold.models.settingfile;

import com.google.gson.annotations.SerializedName;

public class MarketList {

    @SerializedName("data")
    private Market[] data;

    public Market[] getData() {
        return data;
    }
}
