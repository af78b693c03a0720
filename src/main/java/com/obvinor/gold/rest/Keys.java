/*
 * Holds the preferences key used for the auth token, plus a reference to login_new's user-shop
 * list taken when Keys is first initialized; if that field is later reassigned, this reference
 * keeps the earlier list.
 */
package com.obvinor.gold.rest;

import com.obvinor.gold.login_new;
import com.obvinor.gold.models.UserShopInfo.userShop;

import java.util.List;

public class Keys {
    public static final String KEY_TOKEN = "token";

    public static final List<userShop> userShopList = login_new.userShoplist;
}
