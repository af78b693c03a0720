/*
 * Holds a count and an array of Transaction read from the dt key; both are null when their keys
 * are absent.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

public class ReturnTrans {

    @SerializedName("count")
    public Integer count;

    @SerializedName("dt")
    public Transaction[] dt;
}
