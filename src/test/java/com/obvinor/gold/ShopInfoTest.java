/*
 * Tests the shop-info screen for shop 1. Tapping the header expands and collapses the shop's
 * mobile, phone and users. The second test covers a 429 answer, an expired token and a refused
 * connection, and after each one the progress loader must end up INVISIBLE. openInfo opens the
 * screen through the drawer each time and returns its list.
 */
package com.obvinor.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.gold.rest.Config;
import com.obvinor.gold.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopInfoTest extends AppTest {

    RecyclerView openInfo(Main main) {
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.info, 0);
        waitFor(() -> main.findViewById(R.id.progress_loader) != null);
        // The list is looked up under the loader's parent, which limits the search to the info
        // screen's layout.
        return ((View) main.findViewById(R.id.progress_loader).getParent()).findViewById(R.id.recyclerview);
    }

    @Test
    public void aHeaderTapShowsAndHidesTheShopsDetails() {
        Main main = openMain();
        RecyclerView list = openInfo(main);
        waitFor(() -> withText(list, "مجوهرات النور") != null);
        View header = withText(list, "مجوهرات النور");
        header.performClick();
        // The details are only inflated after the header tap.
        waitFor(() -> list.findViewById(R.id.child_mobile) != null);
        assertEquals("0599111111", ((TextView) list.findViewById(R.id.child_mobile)).getText().toString());
        assertEquals("082861111", ((TextView) list.findViewById(R.id.child_phone)).getText().toString());
        RecyclerView users = list.findViewById(R.id.child_users);
        // The users list fills asynchronously inside the expanded details.
        waitFor(() -> withText(users, "سامي يوسف حمدان") != null);
        assertNotNull(withText(users, "أحمد خليل النجار"));
        assertNotNull(withText(users, "402222222"));
        header.performClick();
        // A second tap removes the details, leaving the adapter with the header as its only item.
        waitFor(() -> list.findViewById(R.id.child_mobile) == null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void errorAnswersAndNoConnection() throws Exception {
        Main main = openMain();
        // Waits for Main's startup requests to finish before a limit of zero blocks every request.
        waitFor(() -> "2".equals(Main.count_unread.getText().toString()));
        server.rateLimit(0, 60000);
        openInfo(main);
        waitFor(() -> main.getString(R.string.msg_429).equals(ShadowToast.getTextOfLatestToast()));
        // The toast appears and the loader is left INVISIBLE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.progress_loader).getVisibility());

        // An invalid token gives the expired-login toast instead of opening login.
        main.getSharedPreferences("moi", 0).edit().putString("token", "Bearer gone").commit();
        openInfo(main);
        waitFor(() -> "انتهت صلاحية الدخول، يرجى تسجيل الدخول من جديد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.progress_loader).getVisibility());

        // Starting and then stopping a server yields a domain where nothing listens, so the next
        // request fails to connect and shows the error dialog.
        StubServer gone = StubServer.start();
        gone.stop();
        Config.BASIC_URL_NewEGOLD = gone.domain();
        openInfo(main);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "حدث خطأ اثناء الاتصال بالسيرفر"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.progress_loader).getVisibility());
    }
}
