/*
 * Holds the same SEQ and COD_DESC pair as Market but has no setters, so after construction or
 * parsing only the public fields can change it.
 */
package com.obvinor.gold.models.settingfile;

import com.google.gson.annotations.SerializedName;

public class pieceType {

    @SerializedName("SEQ")
    public int  SEQ;
    @SerializedName("COD_DESC")
    public String COD_DESC;

    public pieceType(int SEQ,String COD_DESC){this.SEQ = SEQ;
    this.COD_DESC = COD_DESC;

    }
    public String getCOD_DESC() {
        return COD_DESC;
    }
    public int getSEQ() {
        return SEQ;
    }

 }
