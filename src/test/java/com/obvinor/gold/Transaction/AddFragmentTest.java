/*
 * Drives the add-purchase screen that Main shows from its drawer, using Robolectric, and checks
 * both the form's error flags and what the stub server records. Tests opened through openShop2
 * save under shop 2 and the others under shop 1, where purchases already exist, so those tests
 * read the count first and compare against it. After each spinner choice or click the static
 * helpers idle the main looper, so listeners and posted work run before the next assertion.
 * TransactionEditTest reuses the helpers on its own window.
 */
package com.obvinor.gold.Transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.gold.AppTest;
import com.obvinor.gold.List_shops_Activity;
import com.obvinor.gold.Main;
import com.obvinor.gold.R;
import com.obvinor.gold.server.StubServer;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddFragmentTest extends AppTest {


    /** Logs the several-shop user in and taps shop 2 (region 90) in the shop list. */
    Main openShop2() {
        // The intent that login returns starts the shop list, and setup() runs the activity up to
        // resumed, so the RecyclerView has laid out its rows before the click.
        List_shops_Activity list = Robolectric.buildActivity(List_shops_Activity.class,
                login(openLogin(), "402222222", "654321")).setup().get();
        ((RecyclerView) list.findViewById(R.id.rvShops)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click calls startActivity, and Robolectric records it instead of launching, so Main
        // is built here from that recorded intent.
        Main main = Robolectric.buildActivity(Main.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The form fills its spinners from the JSON stored under settingList, so opening it before
        // that value arrives would leave the lists empty.
        waitFor(() -> !main.getSharedPreferences("setting", 0).getString("settingList", "").isEmpty());
        return main;
    }

    static View open(Main main) {
        // nvDrawer is static on Main, so this acts on the drawer of whichever Main was set up
        // last.
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.addNewGold, 0);
        // btnAdd exists only once the add fragment is attached, and frame is its container, used
        // as the root for every later lookup.
        waitFor(() -> main.findViewById(R.id.btnAdd) != null);
        return main.findViewById(R.id.frame);
    }

    static void pick(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        // Listeners react to setSelection through the main looper, so views that depend on the
        // choice change only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A view counts as not shown whether it is GONE or INVISIBLE, and with no ids given the result
     * is true.
     */
    static boolean shown(View root, int... ids) {
        for (int id : ids) if (root.findViewById(id).getVisibility() != View.VISIBLE) return false;
        return true;
    }

    static int listed(View root) {
        return ((RecyclerView) root.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    /**
     * The month is zero-based as in Calendar, so Calendar.JUNE (5) with day 10 shows as
     * 10/06/2024.
     */
    static void pickDate(View root, int year, int month, int day) {
        root.findViewById(R.id.date).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a piece's lists by position, types its count, weight and price, and adds it. */
    static void piece(View root, int type, int sub, int gold, int status, int currency, String count, String weight, String price) {
        pick(root, R.id.spinneritemGold, type);
        pick(root, R.id.spinneritemSubGold, sub);
        pick(root, R.id.spinneritem3ear, gold);
        pick(root, R.id.spinnerStatusGold, status);
        pick(root, R.id.spinnerTypePrice, currency);
        type(root, R.id.countGold, count);
        type(root, R.id.widthGold, weight);
        type(root, R.id.priceGold, price);
        root.findViewById(R.id.addNewGold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void seller(View root) {
        type(root, R.id.idNo, "905555555");
        type(root, R.id.nameSaler, "ليلى سمير داود");
        type(root, R.id.yearSaler, "1979");
        pick(root, R.id.spinnerCity, 1);
        type(root, R.id.addresSaler, "غزة - الرمال");
    }

    @Test
    public void savesPurchaseWithPiecesForShopOfRegion90() {
        View root = open(openShop2());

        assertEquals("ذهب الأمانة", text(root, R.id.spinnerNameShop));
        assertTrue(shown(root, R.id.cityLayout));
        // Choosing a shop city reveals layoutMarket, so the market spinner can be picked only
        // after this.
        pick(root, R.id.spinnerCitySale, 3);
        assertTrue(shown(root, R.id.layoutMarket));
        pick(root, R.id.spinnerMarket, 2);

        pickDate(root, 2024, Calendar.JUNE, 10);
        assertEquals("10/06/2024", text(root, R.id.date));
        pick(root, R.id.spinneridNo, 2);
        assertEquals("رقم الإفادة", text(root, R.id.cardTV));
        // Typing a name and then clearing it raises vnameSaler, which shows that the check runs on
        // text change and not only on save.
        type(root, R.id.nameSaler, "x");
        type(root, R.id.nameSaler, "");
        assertTrue(shown(root, R.id.vnameSaler));
        seller(root);
        assertEquals(View.GONE, root.findViewById(R.id.vnameSaler).getVisibility());

        piece(root, 1, 1, 2, 2, 2, "2", "8.5", "700");
        piece(root, 3, 2, 1, 1, 1, "1", "4", "1500");
        assertEquals(2, listed(root));

        // btnAdd asks for confirmation first, and "نعم" accepts it; the wait also needs the form's
        // list to empty, which happens after the send succeeds.
        root.findViewById(R.id.btnAdd).performClick();
        press("نعم");
        waitFor(() -> server.purchases(2).size() == 1 && server.purchases(2).get(0).pieces.size() == 2 && listed(root) == 0);
        StubServer.Purchase p = server.purchases(2).get(0);
        assertEquals("905555555", p.SELLER_NUM);
        assertEquals("ليلى سمير داود", p.DESCRIPTION);
        assertEquals(LocalDate.of(2024, 6, 10), p.TRANS_DT);
        // The positions picked for document type, seller city, shop city and market arrive as the
        // ids taken from the settings lists.
        assertEquals(2, p.SELLER_TYPE_ID);
        assertEquals(81, p.REGIONID);
        assertEquals(87, p.SHOP_REGION);
        assertEquals(2757, p.SHOP_MARKET);
        assertEquals(2, p.pieces.get(0).P_CNT);
        // BigDecimal.equals compares scale as well as value, so the price typed as "1500" must
        // arrive as 1500 and not as 1500.00.
        assertEquals(new BigDecimal("1500"), p.pieces.get(1).P_PRICE);
        assertEquals("", text(root, R.id.nameSaler));
        assertEquals(0, listed(root));

        seller(root);
        piece(root, 1, 1, 2, 2, 2, "1", "3", "200");
        // btnnew resets the seller fields, the city spinner and the piece list without sending
        // anything.
        root.findViewById(R.id.btnnew).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(root, R.id.idNo) + text(root, R.id.nameSaler) + text(root, R.id.yearSaler) + text(root, R.id.addresSaler));
        assertEquals(0, ((Spinner) root.findViewById(R.id.spinnerCity)).getSelectedItemPosition());
        assertEquals(0, listed(root));
    }

    @Test
    public void formChecksRefuseMissingZeroAndFutureValues() {
        View root = open(openMain());
        int before = server.purchases(1).size();

        // With nothing chosen or typed, all eight piece flags show together, and a dialog opens
        // that "حسنا" closes.
        root.findViewById(R.id.addNewGold).performClick();
        assertTrue(shown(root, R.id.vpiece, R.id.vsubpiece, R.id.veyar, R.id.vstatus, R.id.vtype_price, R.id.vcount, R.id.vwidth, R.id.vprice));
        press("حسنا");
        // With zeros, only count, weight and price are flagged, and vpiece stays GONE because the
        // lists are picked; the piece is not added.
        piece(root, 1, 1, 2, 2, 2, "0", "0", "0");
        assertTrue(shown(root, R.id.vcount, R.id.vwidth, R.id.vprice));
        assertEquals(View.GONE, root.findViewById(R.id.vpiece).getVisibility());
        assertEquals(0, listed(root));
        press("حسنا");
        // A lone "." is not accepted as a weight or price, but a count of 1 passes.
        piece(root, 1, 1, 2, 2, 2, "1", ".", ".");
        assertTrue(shown(root, R.id.vwidth, R.id.vprice));
        assertEquals(0, listed(root));
        press("حسنا");
        piece(root, 1, 1, 2, 2, 2, "1", "2.5", "300");
        assertEquals(1, listed(root));

        root.findViewById(R.id.btnAdd).performClick();
        press("نعم");
        // Saving with the seller part empty flags every seller field at once.
        assertTrue(shown(root, R.id.vnameCard, R.id.vnameSaler, R.id.vbirthSaler, R.id.vaddressSaler, R.id.vcitySaler));
        press("حسنا");

        // Only the dd/MM/yyyy form is accepted, so 2024-06-10 is flagged and 10/06/2024 clears the
        // flag.
        type(root, R.id.date, "2024-06-10");
        assertTrue(shown(root, R.id.vdate));
        type(root, R.id.date, "10/06/2024");
        assertEquals(View.GONE, root.findViewById(R.id.vdate).getVisibility());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(root, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        assertTrue(shown(root, R.id.vdate));
        assertEquals("التاريخ غير صالح", ((EditText) root.findViewById(R.id.date)).getError().toString());
        seller(root);
        // Even with the seller filled, a date after today stops the save with a toast, and the
        // server count stays at before.
        root.findViewById(R.id.btnAdd).performClick();
        press("نعم");
        assertEquals("اختر تاريخ اليوم او قبل ", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.purchases(1).size());
    }

    @Test
    public void piecesThatFailToSendStayForTheNextSave() {
        Main main = openMain();
        View root = open(main);
        int before = server.purchases(1).size();
        pick(root, R.id.spinneridNo, 1);
        seller(root);
        piece(root, 1, 1, 2, 2, 2, "2", "8.5", "700");
        // With the limit at 1 the header still arrives (the count rises by one) but the toast
        // shows msg_429, and the name and the piece stay in the form.
        server.rateLimit(1, 60000);
        root.findViewById(R.id.btnAdd).performClick();
        press("نعم");
        waitFor(() -> main.getString(R.string.msg_429).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server.purchases(1).size());
        assertEquals("ليلى سمير داود", text(root, R.id.nameSaler));
        assertEquals(1, listed(root));

        // After the limit is raised, the retry puts the kept piece on the purchase that the first
        // save created, at index before+1.
        server.rateLimit(1000, 60000);
        root.findViewById(R.id.btnAdd).performClick();
        press("نعم");
        waitFor(() -> listed(root) == 0);
        assertEquals(2, server.purchases(1).get(before + 1).pieces.get(0).P_CNT);
        assertEquals("", text(root, R.id.nameSaler));
    }

    @Test
    public void aShopCityWithoutMarketsSendsNoMarket() throws Exception {
        Main main = openShop2();
        SharedPreferences sp = main.getSharedPreferences("setting", 0);
        JSONObject settings = new JSONObject(sp.getString("settingList", ""));
        // An added city with id 85 has no markets, and it lands at spinner position 6, after the
        // placeholder at 0 and the five cities already there.
        settings.getJSONArray("city").put(new JSONObject().put("id", 85).put("name", "أخرى"));
        sp.edit().putString("settingList", settings.toString()).commit();
        View root = open(main);
        // City 1 is picked first so that markets are shown, and the switch to 85 then has to drop
        // them; the server then gets -1 as SHOP_MARKET.
        pick(root, R.id.spinnerCitySale, 1);
        pick(root, R.id.spinnerCitySale, 6);
        pick(root, R.id.spinneridNo, 1);
        seller(root);
        piece(root, 1, 1, 2, 2, 2, "1", "3", "200");
        root.findViewById(R.id.btnAdd).performClick();
        press("نعم");
        waitFor(() -> server.purchases(2).size() == 1);
        assertEquals(85, server.purchases(2).get(0).SHOP_REGION);
        assertEquals(-1, server.purchases(2).get(0).SHOP_MARKET);
    }

    @Test
    public void marketsFollowTheShopCity() {
        View root = open(openShop2());
        Spinner market = root.findViewById(R.id.spinnerMarket);

        assertEquals(View.GONE, root.findViewById(R.id.layoutMarket).getVisibility());
        pick(root, R.id.spinnerCitySale, 1);
        // City 1 gives four markets, with the first one selected; city 5 gives one.
        assertEquals(4, market.getAdapter().getCount());
        assertEquals("الرمال", market.getSelectedItem());
        pick(root, R.id.spinnerCitySale, 5);
        assertEquals(1, market.getAdapter().getCount());
        assertEquals("رفح", market.getSelectedItem());
        // Position 0 is the no-choice entry: it hides the markets and raises vcityshop.
        pick(root, R.id.spinnerCitySale, 0);
        assertEquals(View.GONE, root.findViewById(R.id.layoutMarket).getVisibility());
        assertTrue(shown(root, R.id.vcityshop));
    }

    @Test
    public void settingsWithoutOneListStillFillTheOthers() throws Exception {
        Main main = openMain();
        SharedPreferences sp = main.getSharedPreferences("setting", 0);
        JSONObject settings = new JSONObject(sp.getString("settingList", ""));
        // Removing docType empties only the document type spinner; the other lists still fill, and
        // cardTV keeps its default label.
        settings.remove("docType");
        sp.edit().putString("settingList", settings.toString()).commit();
        View root = open(main);

        assertEquals(0, ((Spinner) root.findViewById(R.id.spinneridNo)).getAdapter().getCount());
        for (int id : new int[]{R.id.spinnerCity, R.id.spinneritemGold, R.id.spinneritemSubGold, R.id.spinneritem3ear,
                R.id.spinnerStatusGold, R.id.spinnerTypePrice})
            assertTrue(((Spinner) root.findViewById(id)).getAdapter().getCount() > 1);
        assertEquals("رقم الهوية", text(root, R.id.cardTV));
    }
}
