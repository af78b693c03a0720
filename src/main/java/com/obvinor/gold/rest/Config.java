/*
 * Holds the service base URLs and a system identifier string; the fields are public static and not
 * final, so any code can reassign them at runtime.
 */
package com.obvinor.gold.rest;

public class Config {

    public static String BASIC_URL_NewEGOLD   = "https://api.service.example/aPP/GOLD/";
    public static String System_app   = "GOLD";

    public static String B_URL   = "https://api.service.example/";


}
