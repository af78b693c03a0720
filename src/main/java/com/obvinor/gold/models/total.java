/*
 * Holds count and pageNum, read by Gson from keys of the same names; each is 0 when absent.
 */
package com.obvinor.gold.models;

import com.google.gson.annotations.SerializedName;

public class total {

    @SerializedName("count")
    public int count;
    @SerializedName("pageNum")
    public int pageNum;

    public int getCount() {
        return count;
    }

    public int getPageNum() {
        return pageNum;
    }
}
