/*
 * Wraps a total object read from the data key; getData returns null when that key is absent.
 */
package com.obvinor.gold.models;

import com.google.gson.annotations.SerializedName;

public class totalData {

    @SerializedName("data")
    private total data;

    public total getData() {
        return data;
    }
}
