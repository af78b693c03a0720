/*
 * Summary block bound by Gson: TotalCount and TotalWEIGHT arrive as strings rather than numbers,
 * and listPrice as a list of strings. Each is null when its key is absent.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherDetails {

    @SerializedName("TotalCount")
    public String TotalCount;

    @SerializedName("TotalWEIGHT")
    public String TotalWEIGHT;

    /**
     * This key starts lower-case unlike its siblings, and the annotation must keep that spelling
     * for the field to bind.
     */
    @SerializedName("listPrice")
    public List<String> listPrice;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getTotalWEIGHT() {
        return TotalWEIGHT;
    }

    public void setTotalWEIGHT(String totalWEIGHT) {
        TotalWEIGHT = totalWEIGHT;
    }

    public List<String> getListPrice() {
        return listPrice;
    }

    public void setListPrice(List<String> listPrice) {
        this.listPrice = listPrice;
    }
}
