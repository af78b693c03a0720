/*
 * Settings entry for a currency: an integer id and a display name, bound to the JSON keys id and
 * name.
 */
package com.obvinor.gold.models.settingfile;

import com.google.gson.annotations.SerializedName;

public class currency {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

    public currency(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
