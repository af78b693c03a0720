/*
 * Pairs a numeric SEQ with its text COD_DESC. A Market is either parsed by Gson or built through
 * the constructor, and the setters can change it afterwards.
 */
package com.obvinor.gold.models.settingfile;

import com.google.gson.annotations.SerializedName;

public class Market {

    @SerializedName("SEQ")
    public int  SEQ;
    @SerializedName("COD_DESC")
    public String COD_DESC;

    /**
     * Both values are stored as given, with no check on range or null.
     */
    public Market(int SEQ,String COD_DESC){this.SEQ = SEQ;
    this.COD_DESC = COD_DESC;

    }
    public String getCOD_DESC() {
        return COD_DESC;
    }
    public int getSEQ() {
        return SEQ;
    }
    public void setCOD_DESC(String COD_DESC) {

        this.COD_DESC = COD_DESC;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }


}
