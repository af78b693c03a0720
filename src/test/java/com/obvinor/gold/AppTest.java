package com.obvinor.gold;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.obvinor.gold.server.StubServer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test gets a fresh server stand-in, and the app is pointed at it the way it is in use:
 * through the moi_gold node that login_new.getLink reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        Map<String, Object> node = new HashMap<>();
        node.put("domain", server.domain());
        node.put("app_url", server.appUrl());
        node.put("system", "GOLD");
        FirebaseDatabase.getInstance().getReference("moi_gold").setValue(node);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root, depth first, that the condition accepts. */
    public static View find(View root, Predicate<View> condition) {
        if (condition.test(root)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), condition);
            if (v != null) return v;
        }
        return null;
    }

    /** The first view under root, depth first, that shows exactly this text. */
    public static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Presses the button with that text in the latest dialog. */
    public static void press(String label) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof Button && label.equals(((Button) v).getText().toString())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected login_new openLogin() {
        login_new activity = Robolectric.buildActivity(login_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types the user's name and password on the login screen and presses login. */
    public static void pressLogin(login_new activity, String user, String password) {
        type(activity.getWindow().getDecorView(), R.id.username, user);
        type(activity.getWindow().getDecorView(), R.id.password, password);
        activity.findViewById(R.id.login).performClick();
    }

    /** Logs in on the login screen and returns the next screen's intent. */
    protected Intent login(login_new activity, String user, String password) {
        pressLogin(activity, user, password);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs the one-shop user in and opens Main as login does, once its settings are cached. */
    protected Main openMain() {
        Intent intent = login(openLogin(), "401111111", "123456");
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        waitFor(() -> !main.getSharedPreferences("setting", 0).getString("settingList", "").isEmpty());
        return main;
    }
}
