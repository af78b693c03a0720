package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The detail rows come from the Result key and the totals from OtherDetails. Either field is null
 * when its key is absent.
 */
public class DetailsGoldlist {

    @SerializedName("Result")
    public List<detailsGoldType> data;

    @SerializedName("OtherDetails")
    public OtherDetails OtherDetails;


    public List<detailsGoldType> getData() {
        return data;
    }

    public void setData(List<detailsGoldType> data) {
        this.data = data;
    }

    public com.obvinor.gold.models.Trancaction.OtherDetails getOtherDetails() {
        return OtherDetails;
    }

    public void setOtherDetails(com.obvinor.gold.models.Trancaction.OtherDetails otherDetails) {
        OtherDetails = otherDetails;
    }
}
