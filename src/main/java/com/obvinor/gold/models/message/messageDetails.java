/*
 * Carries the body of a single message: type, title, text, insert date and an image value. Each is
 * a String mapped by Gson from the mixed-case keys shown. Every field has a plain getter and
 * setter, so an instance can be built by hand as well as parsed.
 */
package com.obvinor.gold.models.message;

import com.google.gson.annotations.SerializedName;

public class messageDetails {

    @SerializedName("MessageType")
    public String  MessageType;
    @SerializedName("Title")
    public String Title;
    @SerializedName("Message")
    public String Message;
    /**
     * Kept as the raw string from JSON; no date parsing happens in this class.
     */
    @SerializedName("insert_date")
    public String insert_date;
    /**
     * Only the string from the JSON is stored here.
     */
    @SerializedName("image")
    public String image;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
