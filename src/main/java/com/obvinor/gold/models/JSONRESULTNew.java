/*
 * Gson-bound reply with StatusCode, Message and an integer Result, keyed with capitalised names
 * unlike JSONRESULT; the setters let code build or change one by hand. Absent int keys leave 0,
 * and an absent Message leaves null.
 */
package com.obvinor.gold.models;

import com.google.gson.annotations.SerializedName;

public class JSONRESULTNew {

    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Result")
    public int Result;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }
}
