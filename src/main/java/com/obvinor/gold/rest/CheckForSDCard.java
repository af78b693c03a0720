/*
 * Reports whether external storage is currently mounted with read/write access, by comparing the
 * platform's external storage state to MEDIA_MOUNTED.
 */
package com.obvinor.gold.rest;

import android.os.Environment;

public  class CheckForSDCard {

    public static boolean isSDCardPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
