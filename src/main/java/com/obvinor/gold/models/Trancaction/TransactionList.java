/*
 * Reply envelope holding a Transactions page under Result, with StatusCode and Message. It uses
 * the same keys as JSONRESULTNew but holds an object rather than an int as Result; an absent
 * StatusCode reads as 0.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

public class TransactionList {

    @SerializedName("Result")
    public Transactions Result;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("Message")
    public String Message;

    public Transactions getResult() {
        return Result;
    }

    public void setResult(Transactions result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }
}
