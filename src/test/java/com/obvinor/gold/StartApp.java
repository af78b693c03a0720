package com.obvinor.gold;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: runs the app in its host, Robolectric, against the server stand-in,
 * logs in with -Dapp.user and -Dapp.password and prints the screen that login reached.
 * Left out of the default test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        // Opens the login screen and presses login, then waits for the first outcome.
        login_new login = openLogin();
        // Empty defaults send the run down the empty-field checks, which show a toast.
        pressLogin(login, System.getProperty("app.user", ""), System.getProperty("app.password", ""));
        // Keeps the loading dialog so that any later, different dialog counts as an outcome.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Stops at the first of three outcomes: a started screen, a toast or a new dialog.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != loading);
        Intent next = shadowOf(login).getNextStartedActivity();
        // No screen was started, so login failed. A toast text is printed if there is one,
        // otherwise the latest dialog's texts.
        if (next == null) {
            System.out.println("Screen: login_new");
            if (ShadowToast.getTextOfLatestToast() != null)
                System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
            else
                System.out.println("Dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            return;
        }
        // Any target other than Main is built as List_shops_Activity.
        Class<? extends Activity> type = next.getComponent().getClassName().equals(Main.class.getName())
                ? Main.class : List_shops_Activity.class;
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        waitFor(() -> true);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        if (screen instanceof Main) {
            try {
                // The AssertionError from a wait that never succeeds is caught, so a count of 0 is
                // still printed.
                waitFor(() -> !Main.count_unread.getText().toString().equals("0"));
            } catch (AssertionError noUnread) {
                // the shop has no unread message
            }
            System.out.println("Title: " + Main.titleText.getText());
            System.out.println("Shows: " + texts(screen.findViewById(R.id.frame)) + "; unread messages: " + Main.count_unread.getText());
        } else {
            System.out.println("Shows: " + texts(screen.findViewById(android.R.id.content)));
        }
    }

    private static String texts(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A RecyclerView only has children after measure and layout. measure(0, 0) passes
            // unspecified specs, and layout then uses a 1080x1920 area.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
        }
        // Only a visible view adds text. A hidden group stops the recursion, so its children are
        // skipped too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                // Children with no text are skipped, and the others are joined with " | ".
                if (!text.isEmpty()) out.append(out.length() > 0 ? " | " : "").append(text);
            }
        }
        return out.toString();
    }
}
