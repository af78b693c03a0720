/*
 * Wraps a list of GoldType items. With no @SerializedName, Gson writes it under the key List, the
 * same shape that GoldTypeListModel produces.
 */
package com.obvinor.gold.models.Trancaction;

import java.util.List;

public class GoldTypeList {
    public List<GoldType> List;

    public GoldTypeList(java.util.List<GoldType> list) {
        List = list;
    }

    public java.util.List<GoldType> getList() {
        return List;
    }

    public void setList(java.util.List<GoldType> list) {
        List = list;
    }
}
