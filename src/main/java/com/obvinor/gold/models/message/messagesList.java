/*
 * Holds one page of messages plus its paging counts, as Gson reads them from a Result payload. The
 * list is read from the JSON key Data but exposed through getResult and setResult. The four counts
 * are ints and read as zero when their keys are absent.
 */
package com.obvinor.gold.models.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class messagesList {

    /**
     * Null if the JSON has no Data key, in which case getResult returns null.
     */
    @SerializedName("Data")
    private List<message> Data;

    @SerializedName("TotalCount")
    private int TotalCount;
    @SerializedName("TotalCountPage")
    private int TotalCountPage;
    @SerializedName("TotalPage")
    private int TotalPage;
    @SerializedName("CurrentPage")
    private int CurrentPage;

    /**
     * Returns the Data field, not a field named Result.
     */
    public List<message> getResult() {
        return Data;
    }

    public void setResult(List<message> result) {
        this.Data = result;
    }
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

}
