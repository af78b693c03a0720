/*
 * Represents one entry of a message listing as Gson maps it from JSON. Only IS_READ has a setter,
 * so a caller can change an entry's read flag locally and nothing else.
 */
package com.obvinor.gold.models.message;

import com.google.gson.annotations.SerializedName;

public class message {

    @SerializedName("ID")
    public int id;

    /**
     * Read from the key SHOP_ID even though the field is named GOLD_SHOP_ID, and kept as a String.
     */
    @SerializedName("SHOP_ID")
    public String  GOLD_SHOP_ID;

    @SerializedName("TITLE")
    public String Title;
    @SerializedName("INSERT_DATE")
    public String insert_date;
    @SerializedName("MESSAGETYPE")
    public String MessageType;
   /**
    * An int flag; setIS_READ stores whatever value it is given without any check.
    */
   @SerializedName("IS_READ")
    public int IS_READ;




    public String getTitle(){
       return  Title;
   }
    public String getMessageType(){
        return MessageType;
    }
    public String getInsert_date() {
        return insert_date;
    }

    public int getId() {
        return id;
    }
    public int getIS_READ() {
        return IS_READ;
    }
    public String getGOLD_SHOP_ID() {
        return GOLD_SHOP_ID;
    }

    public void setIS_READ(int is_read){

        this.IS_READ = is_read;

    }

}
