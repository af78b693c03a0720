/*
 * Tests the messages screen on the test server. The tests cover cards that expand on a tap, load
 * their content and mark the message read on the server. They also cover a row that is reused
 * while an answer is late, scrolling during a pull reload, and a refresh that picks up reads made
 * elsewhere. Error paths on the first page are tested, as are the offline layout with its retry
 * button and the unread list's dialog. The helpers card, background and pull are static;
 * openMessages and openLongList return the screen for shop 1 or shop 3.
 */
package com.obvinor.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvinor.gold.rest.Config;
import com.obvinor.gold.server.StubServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends AppTest {

    /** The card that shows this title, once the list has laid it out. */
    static View card(RecyclerView list, String title) {
        // withText is called again after the wait, because rows may be rebound between the two
        // calls. findContainingItemView turns the text view into its row.
        waitFor(() -> withText(list, title) != null);
        return list.findContainingItemView(withText(list, title));
    }

    static int background(View card) {
        // Returns the drawable resource the card background was built from. In these tests,
        // cornergold marks an unread message and cornerblack a read one.
        return shadowOf(card.getBackground()).getCreatedFromResId();
    }

    /** A pull ends in an animation Robolectric does not draw: calls the listener the pull would call. */
    static void pull(View screen) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection, so this depends on that
        // field name.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(screen.findViewById(R.id.swiperefreshlayout))).onRefresh();
    }

    Main openMessages() {
        Main main = openMain();
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.msg, 0);
        // Waits for the messages list to be inflated.
        waitFor(() -> main.findViewById(R.id.rvMSG) != null);
        return main;
    }

    @Test
    public void listShowsTheShopsMessagesAndATapOpensOne() {
        Main main = openMessages();
        RecyclerView list = main.findViewById(R.id.rvMSG);
        for (String title : new String[]{"موعد التفتيش الدوري", "تحديث بيانات المحل", "تعميم بشأن أسعار الذهب", "تعليمات تسجيل المشتريات"})
            card(list, title);
        View card = card(list, "تحديث بيانات المحل");
        // Message 3 is still unread, so its card is gold.
        assertEquals(R.drawable.cornergold, background(card));
        card.performClick();
        TextView content = card.findViewById(R.id.content);
        // The content arrives asynchronously after the tap.
        waitFor(() -> content.getText().length() > 0);
        assertEquals("يرجى مراجعة أرقام الهاتف المسجلة للمحل وتحديثها عند الحاجة.", content.getText().toString());
        // The wait indicator is hidden once the content has arrived.
        assertEquals(View.GONE, card.findViewById(R.id.wait).getVisibility());
        // Opening the card also marked message 3 as read on the server for this user.
        assertTrue(server.isRead(3, "401111111"));
        // A second tap collapses the details.
        card.performClick();
        assertEquals(View.GONE, card.findViewById(R.id.layoutDetails).getVisibility());
        View withImage = card(list, "موعد التفتيش الدوري");
        withImage.performClick();
        waitFor(() -> text(withImage, R.id.content).length() > 0);
        // A message that has an image shows imageMsg once its content loads.
        assertEquals(View.VISIBLE, withImage.findViewById(R.id.imageMsg).getVisibility());
    }

    /** The messages of the third shop, more than a screen holds, for the user who has it. */
    RecyclerView openLongList() {
        // User 402222222 has several shops. Main is then built directly with shop 3's extras,
        // bypassing the shop list.
        login(openLogin(), "402222222", "654321");
        Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("id", 3).putExtra("name", "مصاغ الوسطى")).setup().get();
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.msg, 0);
        waitFor(() -> main.findViewById(R.id.rvMSG) != null);
        return main.findViewById(R.id.rvMSG);
    }

    @Test
    public void aRowReusedForAnotherMessageShowsNothingOfTheFirst() throws Exception {
        RecyclerView list = openLongList();
        View row = card(list, "قطع مفقودة");
        row.performClick();
        // the user scrolls to the end before the message comes, and its answer comes late
        list.scrollBy(0, 2000);
        // Waits until the server has recorded message 7 as read, so its answer is on its way.
        waitFor(() -> server.isRead(7, "402222222"));
        // The sleep gives the late answer time to be posted before the main looper is drained.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The reused row must now show another title, and no row anywhere may show expanded
        // details.
        assertNotEquals("قطع مفقودة", text(row, R.id.title));
        assertNull(find(list, v -> v.getId() == R.id.layoutDetails && v.getVisibility() == View.VISIBLE));
        row.performClick();
        // Tapping the reused row must not show the first message's content.
        assertEquals("", text(row, R.id.content));
    }

    @Test
    public void scrollingWhileAPullReloads() throws Exception {
        RecyclerView list = openLongList();
        card(list, "قطع مفقودة");
        pull(list.getRootView());
        // Runs just one main-looper task, so the reload is still pending when the user scrolls.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // the user scrolls before the new list comes
        list.scrollBy(0, 2000);
        // The card can still be found after the reload finishes.
        card(list, "قطع مفقودة");
    }

    @Test
    public void swipeReloadsTheList() throws Exception {
        Main main = openMessages();
        RecyclerView list = main.findViewById(R.id.rvMSG);
        assertEquals(R.drawable.cornergold, background(card(list, "موعد التفتيش الدوري")));
        // Shop 1 has four messages.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // the user reads message 4 on another device
        HttpURLConnection read = (HttpURLConnection) new URL(server.domain() + "MessageDetails?ID=4&ShopID=1").openConnection();
        read.setRequestProperty("Authorization", server.token("401111111"));
        assertEquals(200, read.getResponseCode());
        pull(main.getWindow().getDecorView());
        // After the pull, the same card turns from gold to black.
        waitFor(() -> background(card(list, "موعد التفتيش الدوري")) == R.drawable.cornerblack);
    }

    @Test
    public void firstPageErrors() {
        Main main = openMain();
        // Waiting for the unread count lets Main's startup requests finish before a limit of zero
        // blocks every request.
        waitFor(() -> "2".equals(Main.count_unread.getText().toString()));
        server.rateLimit(0, 60000);
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.msg, 0);
        waitFor(() -> main.getString(R.string.msg_429).equals(ShadowToast.getTextOfLatestToast()));
        // After a 429, the no-data view stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.no_data).getVisibility());

        server.rateLimit(1000, 60000);
        // Shop 2 has no messages, so the empty view is shown.
        Main.id_Shop = 2;
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.msg, 0);
        waitFor(() -> main.findViewById(R.id.no_data) != null && main.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        Main.id_Shop = 1;
        // An invalid token makes the screen start login_new.
        main.getSharedPreferences("moi", 0).edit().putString("token", "Bearer gone").commit();
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.msg, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(login_new.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineLayoutRetriesOnceTheServerIsBack() throws Exception {
        Main main = openMain();
        // Starting and then stopping a server yields a domain where nothing listens.
        StubServer gone = StubServer.start();
        gone.stop();
        Config.BASIC_URL_NewEGOLD = gone.domain();
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.msg, 0);
        // The offline layout appears, and the retry button inside it is visible.
        waitFor(() -> withText(main.getWindow().getDecorView(), "تعذر إحضار البيانات بسبب") != null);
        View retry = withText(main.getWindow().getDecorView(), "إعادة المحاولة");
        assertTrue(retry.isShown());
        Config.BASIC_URL_NewEGOLD = server.domain();
        // Once the real domain is back, retry loads the list and hides itself.
        retry.performClick();
        card(main.findViewById(R.id.rvMSG), "موعد التفتيش الدوري");
        assertFalse(retry.isShown());
    }

    @Test
    public void unreadListShowsAMessageInADialog() {
        Main main = openMain();
        waitFor(() -> "2".equals(Main.count_unread.getText().toString()));
        // Opens the unread list, where a tap shows the message in a dialog instead of expanding a
        // card.
        Main.button1.performClick();
        assertEquals(View.VISIBLE, Main.recyclerView.getVisibility());
        View row = card(Main.recyclerView, "موعد التفتيش الدوري");
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("سيتم التفتيش الدوري على المحلات يوم الأحد القادم.", content.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imageMsg).getVisibility());
        // Opening the message in the dialog also marked message 4 as read.
        assertTrue(server.isRead(4, "401111111"));
    }
}
