/*
 * Wraps a list of GoldType items under the explicit JSON key List. Its JSON matches
 * GoldTypeList's, since the annotation only pins the key to the field's own name.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoldTypeListModel {

    @SerializedName("List")
    public List<GoldType> List;

    public GoldTypeListModel(java.util.List<GoldType> list) {
        List = list;
    }

    public java.util.List<GoldType> getList() {
        return List;
    }

    public void setList(java.util.List<GoldType> list) {
        List = list;
    }

}
