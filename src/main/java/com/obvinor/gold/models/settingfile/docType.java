/*
 * Settings entry for a document type, holding an integer id and a name that Gson reads from the id
 * and name keys.
 */
package com.obvinor.gold.models.settingfile;

import com.google.gson.annotations.SerializedName;

public class docType {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

    public docType(int id, String name) {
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
