/*
 * Gson-mapped settings entry pairing an integer id with its display name, filled from the JSON
 * keys id and name.
 */
package com.obvinor.gold.models.settingfile;

import com.google.gson.annotations.SerializedName;

public class city {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

    public city(int id, String name) {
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
