/*
 * One page of transactions as Gson reads it: the paging counters TotalCount, TotalCountPage,
 * TotalPage and CurrentPage, plus the Data list of Transaction. The counters are private, but Gson
 * still fills them through reflection, and each reads as 0 when its key is missing.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Transactions {
    @SerializedName("TotalCount")
    private int TotalCount;
    @SerializedName("TotalCountPage")
    private int TotalCountPage;
    @SerializedName("TotalPage")
    private int TotalPage;
    @SerializedName("CurrentPage")
    private int CurrentPage;

    /**
     * Data is public while the counters are private, so only the list can be reached without the
     * accessors. It is null when its key is absent.
     */
    @SerializedName("Data")
    public List<Transaction> Data;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getTotalCountPage() {
        return TotalCountPage;
    }

    public void setTotalCountPage(int totalCountPage) {
        TotalCountPage = totalCountPage;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    public List<Transaction> getData() {
        return Data;
    }

    public void setData(List<Transaction> data) {
        Data = data;
    }
}
