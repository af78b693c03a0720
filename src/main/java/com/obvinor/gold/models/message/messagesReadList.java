/*
 * Wraps the messageRead array found under the JSON key data, which stays null if the key is
 * absent.
 */
package com.obvinor.gold.models.message;

import com.google.gson.annotations.SerializedName;

public class messagesReadList {

    @SerializedName("data")
    private messageRead[] data;

    public messageRead[] getData() {
        return data;
    }
}
