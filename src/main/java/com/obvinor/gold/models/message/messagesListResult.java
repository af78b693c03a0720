/*
 * Top-level response for a page of messages. Result holds the messagesList, and StatusCode and
 * Message hold the status returned with it. The fields are private, so Gson sets them by
 * reflection and other code goes through the accessors.
 */
package com.obvinor.gold.models.message;

import com.google.gson.annotations.SerializedName;

public class messagesListResult {

    @SerializedName("Result")
    private messagesList Result;

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("Message")
    private String Message;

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

    public messagesList getResult() {
        return Result;
    }

    public void setResult(messagesList result) {
        this.Result = result;
    }
}
