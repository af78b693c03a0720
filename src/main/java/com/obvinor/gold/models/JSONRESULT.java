/*
 * Gson-bound reply holding an integer status, an integer data value and a message string; each int
 * reads as 0 when its key is absent from the JSON.
 */
package com.obvinor.gold.models;

import com.google.gson.annotations.SerializedName;

public class JSONRESULT {

    @SerializedName("status")
    public int status;
    @SerializedName("data")
    public int data;
    @SerializedName("msg")
    public String msg;

    public int getStatus() {
        return status;
    }

    public int getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
