/*
 * Tests Main, reading its state mostly through static fields such as nvDrawer, titleText,
 * searchBtn, count_unread, button1 and recyclerView. The tests cover the default home screen,
 * drawer navigation and the back key, the about screen, logout confirmation, and caching of the
 * settings lists in the "setting" preferences. They also cover the unread count and the unread
 * list that button1 toggles, and presence values written to Firebase. The helpers text, tap,
 * screen and listener are static; LoginTest uses text(Dialog) to read a dialog's window.
 */
package com.obvinor.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obvinor.gold.Transaction.AddFragment;
import com.obvinor.gold.Transaction.TransactionFragment;
import com.obvinor.gold.message.messageFragment;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.shop_info.ShopInfoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

public class MainTest extends AppTest {

    static String text(Dialog d) {
        // Returns the inner text of the dialog's entire window, so a check matches any text inside
        // it.
        return ShadowView.innerText(d.getWindow().getDecorView());
    }

    /** Taps the drawer item as a user does. */
    static void tap(int id) {
        // Finds the drawer's menu item view whose item id matches and clicks it. Idling the main
        // looper afterwards lets the fragment change it posted take effect before the caller
        // checks screen().
        find(Main.nvDrawer, v -> v instanceof MenuView.ItemView && ((MenuView.ItemView) v).getItemData().getItemId() == id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment screen(Main main) {
        // The screen shown is whichever fragment currently sits in the R.id.frame container.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void homeIsDefaultWithShopName() {
        Main main = openMain();
        assertTrue(screen(main) instanceof HomeActivity);
        assertEquals("الرئيسية", Main.titleText.getText().toString());
        assertEquals("مجوهرات النور", ((TextView) main.findViewById(R.id.nameShop)).getText().toString());
    }

    @Test
    public void drawerShowsEachScreenAndBackGoesHomeThenLeaves() {
        Main main = openMain();
        // Pairs each drawer id with the fragment class expected for it, ending on home so the loop
        // leaves Main at home.
        Object[][] items = {{R.id.msg, messageFragment.class}, {R.id.all, TransactionFragment.class},
                {R.id.addNewGold, AddFragment.class}, {R.id.info, ShopInfoFragment.class}, {R.id.about, about.class},
                {R.id.home_fragment, HomeActivity.class}};
        for (Object[] item : items) {
            tap((Integer) item[0]);
            assertEquals(item[1], screen(main).getClass());
            // The search button must be visible only on the R.id.all screen.
            assertEquals(item[0].equals(R.id.all), Main.searchBtn.getVisibility() == View.VISIBLE);
        }
        tap(R.id.all);
        // From the all screen, the first back returns to home and hides search without finishing
        // Main.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof HomeActivity);
        assertEquals(View.GONE, Main.searchBtn.getVisibility());
        assertFalse(main.isFinishing());
        // A second back, pressed from home, finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Main main = openMain();
        tap(R.id.about);
        String shown = ShadowView.innerText(screen(main).getView());
        // shown is passed as the failure message, so a failed check prints the screen text.
        assertTrue(shown, shown.contains(main.getString(R.string.app_name)) && shown.contains("الإصدار 1.0"));
        assertEquals("حول التطبيق", Main.titleText.getText().toString());
    }

    @Test
    public void logoutAsksFirstAndNoStays() {
        Main main = openMain();
        tap(R.id.logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && text(dialog).contains("هل انت متأكد من الخروج ؟"));
        // Presses the dialog button whose label is "لا".
        find(dialog.getWindow().getDecorView(), v -> v instanceof Button && ((Button) v).getText().toString().equals("لا")).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertTrue(screen(main) instanceof HomeActivity);
    }

    @Test
    public void settingsAreCachedAndReadBack() throws Exception {
        Main main = openMain();
        // The fetched settings are cached as one JSON string under settingList in the "setting"
        // preferences.
        JSONObject cached = new JSONObject(main.getSharedPreferences("setting", 0).getString("settingList", ""));
        for (String list : new String[]{"city", "docType", "gold_type", "currency", "piceType"})
            assertEquals(-1, cached.getJSONArray(list).getJSONObject(0).getInt("id"));
        assertEquals(-1, cached.getJSONArray("pieceType").getJSONObject(0).getInt("SEQ"));
        // On a first start the lists are read once the fetched settings are cached.
        assertEquals(cached.getJSONArray("pieceType").length(), Main.pieceTypeList.size());
        // A second Main built with the same intent now reads its lists from the cache, and the two
        // checks below compare against it.
        Robolectric.buildActivity(Main.class, main.getIntent()).setup();
        assertEquals(cached.getJSONArray("city").length(), Main.cityList.size());
        assertEquals(cached.getJSONArray("docType").getJSONObject(1).getString("name"), Main.docTypeListt.get(1).getName());
    }

    @Test
    public void unreadCountShownAndButtonOpensUnreadList() {
        Main main = openMain();
        // The unread count is only read once Main reports it has finished loading.
        waitFor(() -> !main.isLoading());
        assertEquals("2", Main.count_unread.getText().toString());
        // button1 toggles the unread list. It shows unread titles only, and "تعليمات تسجيل
        // المشتريات" is expected to be absent from it.
        Main.button1.performClick();
        assertEquals(View.VISIBLE, Main.recyclerView.getVisibility());
        waitFor(() -> ShadowView.innerText(Main.recyclerView).contains("موعد التفتيش الدوري"));
        String shown = ShadowView.innerText(Main.recyclerView);
        assertTrue(shown, shown.contains("تحديث بيانات المحل") && !shown.contains("تعليمات تسجيل المشتريات"));
        Main.button1.performClick();
        assertEquals(View.GONE, Main.recyclerView.getVisibility());
    }

    @Test
    public void noUnreadButtonOpensMessages() throws Exception {
        ApiInterface api = ApiClient.getClient(server.domain()).create(ApiInterface.class);
        String token = server.token("401111111");
        // Marks messages 3 and 4 read through the API before Main opens, so the count is 0 and
        // button1 opens the messages screen instead.
        for (int id : new int[]{3, 4}) api.MessageDetailsNew(token, id, 1).execute();
        Main main = openMain();
        waitFor(() -> !main.isLoading());
        assertEquals("0", Main.count_unread.getText().toString());
        Main.button1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof messageFragment);
        // The drawer's msg item must also be checked.
        assertTrue(Main.nvDrawer.getMenu().findItem(R.id.msg).isChecked());
        assertEquals(View.GONE, Main.recyclerView.getVisibility());
    }

    @Test
    public void presenceMarksOnlineThenOffline() {
        List<Object> seen = new ArrayList<>();
        // A one-element array lets the lambda store the latest value, since a local variable
        // captured by a lambda must be effectively final.
        Object[] last = new Object[1];
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // seen records every value of the connection node, in order.
        db.getReference("connections/401111111").addValueEventListener(listener(v -> seen.add(v)));
        db.getReference("lastConnected/401111111").addValueEventListener(listener(v -> last[0] = v));
        try {
            openMain();
            // Waits until the most recent connection value is a Long.
            waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1) instanceof Long);
            db.goOffline();
            // After going offline, the connection node must have held false and lastConnected must
            // hold a Long.
            waitFor(() -> seen.contains(false) && last[0] instanceof Long);
        } finally {
            // FirebaseDatabase.getInstance() is shared by the whole process, so it is put back
            // online even if a wait fails.
            db.goOnline();
        }
    }

    /**
     * Adapts a Consumer to Firebase's listener and passes on each snapshot's value. Cancellations
     * are ignored, which leaves the recorded values as they were.
     */
    static ValueEventListener listener(Consumer<Object> heard) {
        return new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                heard.accept(snapshot.getValue(Object.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
    }
}
