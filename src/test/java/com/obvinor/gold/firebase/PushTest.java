/*
 * Tests the push code. MyFCMService turns a notification message into a system notification that
 * opens login_new, and both the login screen and a new token start FCMRegistrationService, with a
 * refreshed extra only for a new token. FCMRegistrationService stores the current token as
 * fir_token in the moi preferences unless token_sent is set. A refreshed call stores it anyway and
 * clears token_sent.
 */
package com.obvinor.gold.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.obvinor.gold.AppTest;
import com.obvinor.gold.login_new;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messageShowsNotificationThatOpensLogin() {
        Bundle data = new Bundle();
        data.putString("kind", "data-only");
        // A data-only message comes first; the count of one afterwards shows it raised no
        // notification.
        Robolectric.buildService(MyFCMService.class).create().get().onMessageReceived(new RemoteMessage(data));
        data = new Bundle();
        // These keys make RemoteMessage treat the payload as a notification, so getNotification()
        // returns the title and body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "تعميم جديد");
        data.putString("gcm.notification.body", "يرجى مراجعة الرسائل");
        Robolectric.buildService(MyFCMService.class).create().get().onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("تعميم جديد", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("يرجى مراجعة الرسائل", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // contentIntent must be an activity PendingIntent whose saved intent targets login_new.
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(login_new.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void loginStartAndNewTokenStartTheTokenService() {
        openLogin();
        // getNextStartedService takes started services in order, so this is the login screen's
        // start, which has no refreshed extra.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FCMRegistrationService.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("refreshed", false));
        Robolectric.buildService(MyFCMService.class).create().get().onNewToken("new-token");
        started = shadowOf(app).getNextStartedService();
        assertEquals(FCMRegistrationService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("refreshed", false));
    }

    @Test
    public void tokenStoredUnlessSentAndRefreshedClearsSent() {
        // A device creates the manifest's FirebaseInitProvider at start; Robolectric creates a manifest
        // provider only when it is asked for.
        app.getContentResolver().acquireContentProviderClient("com.obvinor.gold.firebaseinitprovider").close();
        // This needs the default FirebaseApp that the provider above initialises.
        FirebaseInstanceId.getInstance();
        // The token the push service issued to this device, as firebase-iid keeps it.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|100000000000|*",
                "{\"token\":\"tok-1\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        SharedPreferences moi = app.getSharedPreferences("moi", 0), prefs = PreferenceManager.getDefaultSharedPreferences(app);
        FCMRegistrationService service = Robolectric.buildIntentService(FCMRegistrationService.class).create().get();
        // Without token_sent the token is stored.
        service.onHandleIntent(new Intent());
        assertEquals("tok-1", moi.getString("fir_token", null));
        moi.edit().clear().commit();
        prefs.edit().putBoolean("token_sent", true).commit();
        // With token_sent set, a plain call stores nothing.
        service.onHandleIntent(new Intent());
        assertNull(moi.getString("fir_token", null));
        // refreshed stores the token even though token_sent was true, and clears the flag.
        service.onHandleIntent(new Intent().putExtra("refreshed", true));
        assertEquals("tok-1", moi.getString("fir_token", null));
        assertFalse(prefs.getBoolean("token_sent", true));
    }
}
