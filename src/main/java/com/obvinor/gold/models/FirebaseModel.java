package com.obvinor.gold.models;

/**
 * The moi_gold node of the realtime database: server addresses and system name.
 */
public class FirebaseModel {

    public String domain;
    public String app_url;
    public String system;

    public String getDomain() {
        return domain;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getSystem() {
        return system;
    }
}
