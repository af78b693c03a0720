/*
 * Tests the login screen against the `server` field from AppTest. A single-shop user goes straight
 * to Main, with the shop id and name as extras and the user's data stored in the "moi"
 * preferences. The tests also cover a user with no shop, the "remember me" option, checks on empty
 * fields that never reach the server, and server errors: wrong password, rate limiting and no
 * connection. The remaining tests check that the "moi_gold" Firebase node overrides Config's
 * static URLs and that screens use the regular font. The two static wait helpers poll the latest
 * toast or dialog.
 */
package com.obvinor.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;
import com.obvinor.gold.rest.Config;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    static void waitForToast(String text) {
        // equals is called on the expected text, so a null latest toast simply fails the check
        // instead of throwing.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog waitForDialog(String text) {
        // The dialog must be both the latest one and showing, and its whole window text, read
        // through MainTest.text, must contain the fragment.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && MainTest.text(ShadowDialog.getLatestDialog()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void oneShopOpensMainForItAndStoresTheUser() {
        login_new activity = openLogin();
        // The login helper returns the Intent that the successful login started.
        Intent next = login(activity, "401111111", "123456");
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing id extra fail the assertion.
        assertEquals(1, next.getIntExtra("id", 0));
        assertEquals("مجوهرات النور", next.getStringExtra("name"));
        // Mode 0 opens the private "moi" file that the login screen wrote to.
        SharedPreferences moi = activity.getSharedPreferences("moi", 0);
        assertEquals("401111111", moi.getString("UserID", ""));
        assertEquals("401111111", moi.getString("user", ""));
        // Without "remember me" the password is not kept.
        assertNull(moi.getString("pass", null));
        assertEquals("أحمد خليل النجار", moi.getString("FullName", ""));
        // The stored token must be "Bearer " followed by word characters only.
        assertTrue(moi.getString("token", "").matches("Bearer \\w+"));
    }

    @Test
    public void noShopShowsNoPermission() {
        login_new activity = openLogin();
        // User 403333333 has no shop, so the server answer leads to the no-permission dialog.
        pressLogin(activity, "403333333", "000000");
        waitForDialog("لا يوجد لديك صلاحية");
        // No next screen may have been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rememberMeKeepsNameAndPasswordForNextStart() {
        login_new activity = openLogin();
        // Ticks "remember me" before logging in.
        activity.findViewById(R.id.savepass).performClick();
        login(activity, "401111111", "123456");
        // A fresh login screen fills both fields from what the previous login stored.
        login_new next = openLogin();
        assertEquals("401111111", ((EditText) next.findViewById(R.id.username)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void emptyFieldsSendNothing() {
        // With a limit of one request, the final successful login proves that neither empty-field
        // press reached the server.
        server.rateLimit(1, 60000);
        login_new activity = openLogin();
        pressLogin(activity, "", "123456");
        assertEquals("الرجاء ادخال رقم المستخدم", ((EditText) activity.findViewById(R.id.username)).getError().toString());
        assertEquals("تأكد من إدخال رقم المستخدم", ShadowToast.getTextOfLatestToast());
        pressLogin(activity, "401111111", "");
        assertEquals("الرجاء ادخال كلمة المرور", ((EditText) activity.findViewById(R.id.password)).getError().toString());
        assertEquals("تأكد من إدخال كلمة المرور", ShadowToast.getTextOfLatestToast());
        // No dialog appeared, so no request was started.
        assertNull(ShadowDialog.getLatestDialog());
        // Had either press reached the server, this one login would answer 429.
        assertEquals(Main.class.getName(), login(activity, "401111111", "123456").getComponent().getClassName());
    }

    @Test
    public void wrongPasswordRateLimitAndNoConnection() {
        // The wrong password uses up the single allowed request, so the correct password right
        // after it gets the msg_429 toast.
        server.rateLimit(1, 60000);
        login_new activity = openLogin();
        pressLogin(activity, "401111111", "999999");
        waitForToast("رقم المستخدم أو كلمة المرور غير صحيحة");
        pressLogin(activity, "401111111", "123456");
        waitForToast(activity.getString(R.string.msg_429));
        // With the server stopped, the third attempt fails to connect and shows the server-error
        // dialog.
        server.stop();
        pressLogin(activity, "401111111", "123456");
        waitForDialog("حدث خطأ اثناء الاتصال بالسيرفر");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void remoteSettingsOverrideConfig() {
        openLogin();
        Map<String, Object> node = new HashMap<>();
        node.put("domain", "http://10.0.0.1/aPP/GOLD/");
        node.put("app_url", "http://10.0.0.1/");
        node.put("system", "GOLD2");
        // The node's keys domain, app_url and system map to BASIC_URL_NewEGOLD, B_URL and
        // System_app, as the assertions below show.
        FirebaseDatabase.getInstance().getReference("moi_gold").setValue(node);
        // Only System_app is waited for; the other two fields are expected to be set by the time
        // it changes.
        waitFor(() -> Config.System_app.equals("GOLD2"));
        assertEquals("http://10.0.0.1/aPP/GOLD/", Config.BASIC_URL_NewEGOLD);
        assertEquals("http://10.0.0.1/", Config.B_URL);
    }

    @Test
    public void screensUseTheRegularFont() {
        login_new activity = openLogin();
        // assertSame compares identity, so the button must hold the very Typeface object that load
        // returns for this asset.
        assertSame(TypefaceUtils.load(activity.getAssets(), "fonts/Regular.ttf"),
                ((Button) activity.findViewById(R.id.login)).getTypeface());
    }
}
