/*
 * Envelope around one messageDetails. Result carries the payload, while StatusCode and Message
 * carry the status sent with it.
 */
package com.obvinor.gold.models.message;

import com.google.gson.annotations.SerializedName;

public class messageDetailsModel {

    /**
     * Null when the JSON has no Result key.
     */
    @SerializedName("Result")
    public messageDetails Result;

    /**
     * An int, so a missing key reads as zero.
     */
    @SerializedName("StatusCode")
    public int StatusCode;

    @SerializedName("Message")
    public String Message;

    public messageDetails getResult() {
        return Result;
    }

    public void setResult(messageDetails result) {
        this.Result = result;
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
