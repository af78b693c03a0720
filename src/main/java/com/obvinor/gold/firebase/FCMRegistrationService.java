/*
 * Reads the current Firebase instance token on the IntentService worker thread and saves it as
 * "fir_token" in the private "moi" preferences. It skips the save when the default preferences
 * mark "token_sent" as true.
 */
package com.obvinor.gold.firebase;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.firebase.iid.FirebaseInstanceId;

public class FCMRegistrationService extends IntentService {
    SharedPreferences preferences;
    TelephonyManager telephonyManager;

    public FCMRegistrationService() {
        super("FCMRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String s = FirebaseInstanceId.getInstance().getToken();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences prefs2 = this.getSharedPreferences(
                "moi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs2.edit();

        // A true "refreshed" extra clears "token_sent" first. Because apply updates the in-memory
        // value at once, the check below then sees false and saves the new token.
        if (intent.getExtras()!=null && intent.getExtras().getBoolean("refreshed")) {
            preferences.edit().putBoolean("token_sent", false).apply();
        }

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);


        if (!preferences.getBoolean("token_sent", false)) {
            editor.putString("fir_token", s);
            editor.apply();
        }

    }
}
