/*
 * Reads a single TransactionDetails object from the Result key, not a list, and returns it from
 * getData.
 */
package com.obvinor.gold.models.Trancaction;

import com.google.gson.annotations.SerializedName;

public class TransactionDetailslist {

    @SerializedName("Result")
    public TransactionDetails data;

    public TransactionDetails getData() {
        return data;
    }
}
