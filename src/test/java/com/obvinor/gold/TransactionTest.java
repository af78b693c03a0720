/*
 * Tests the purchases list that Main shows from the drawer's all item: its rows, the search
 * dialog, paging on scroll, the return action and the details dialog. The data is shop 1's
 * purchases on the stub server. openList waits until both seeded rows are attached. sellers reads
 * the seller numbers of the rows on screen, and search fills the dialog and runs it, so most
 * checks compare lists of seller numbers.
 */
package com.obvinor.gold;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The purchases list (jobs 9, 10, 11): list, search, return, details. */
public class TransactionTest extends AppTest {

    @Test
    public void listsTheShopsPurchasesAndSearchesThem() {
        Main main = openMain();
        RecyclerView rv = openList(main);
        // searchBtn is static on Main and becomes visible with the list.
        assertEquals(View.VISIBLE, Main.searchBtn.getVisibility());
        assertEquals(List.of("902345678", "801234567"), sellers(rv));
        assertEquals("سعاد حسن علي", text(row(rv, 0), R.id.nameUser));
        assertEquals("12/05/2024", text(row(rv, 1), R.id.date));
        View card = row(rv, 1);
        // Tapping a card's layout reveals its row of buttons.
        card.findViewById(R.id.layout).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.btns).getVisibility());

        search("801234567");
        waitFor(() -> sellers(rv).equals(List.of("801234567")));
        // Month 4 is May, since months start at 0, so the range is 15–31 May 2024; 801234567,
        // dated 12/05/2024, drops out.
        search("", 2024, 4, 15, 2024, 4, 31);
        waitFor(() -> sellers(rv).equals(List.of("902345678")));
    }

    @Test
    public void searchWithNoResultShowsTheEmptyText() {
        Main main = openMain();
        RecyclerView rv = openList(main);
        search("", 2020, 0, 1, 2020, 11, 31);
        waitFor(() -> main.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), sellers(rv));
    }

    @Test
    public void loadsTheNextPageOnScroll() throws Exception {
        for (int i = 10; i < 20; i++) {
            // Ten more shop-1 purchases are posted straight to AddTrans, with seller numbers
            // 700000010 to 700000019.
            post("GOLD_SHOP_ID=1&SELLER_NUM=7000000" + i + "&DESCRIPTION=seller&SELLER_TYPE_ID=1&REGIONID=81&Trans_DT=01/01/2024");
        }
        Main main = openMain();
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.all, 0);
        waitFor(() -> main.findViewById(R.id.rvTrans) != null);
        RecyclerView rv = main.findViewById(R.id.rvTrans);
        // The test waits for at least ten rows before scrolling; a total of 12 (two seeded plus
        // ten posted) shows the rest came in a later load.
        waitFor(() -> rv.getAdapter().getItemCount() >= 10);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // sellers only sees attached rows, so the last position is scrolled into view before it is
        // looked for.
        rv.scrollToPosition(11);
        waitFor(() -> sellers(rv).contains("700000010"));
    }

    @Test
    public void returnAsksThenMarksTheRowAndTheServer() {
        Main main = openMain();
        RecyclerView rv = openList(main);
        Button ret = row(rv, 1).findViewById(R.id.btn_return);
        ret.performClick();
        // Answering "لا" leaves the label unchanged and changes nothing.
        press("لا");
        assertEquals("إرجاع", ret.getText().toString());
        ret.performClick();
        press("نعم");
        waitFor(() -> "مرجع".equals(ret.getText().toString()));
        assertTrue(server.purchases(1).stream().filter(p -> p.SEQ_ID == 1001).findFirst().get().returned);

        Dialog last = ShadowDialog.getLatestDialog();
        // After the return, neither this button nor row 0's opens a new dialog, so the latest
        // dialog stays the same object.
        ret.performClick();
        row(rv, 0).findViewById(R.id.btn_return).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailsShowTheHeaderThePiecesAndTheTotals() {
        Main main = openMain();
        RecyclerView rv = openList(main);
        row(rv, 1).findViewById(R.id.btb_details).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView pieces = d.findViewById(R.id.rv);
        waitFor(() -> pieces.getChildCount() == 2);
        View h = d.getWindow().getDecorView();
        assertEquals("مجوهرات النور", text(h, R.id.nameShop));
        assertEquals("هوية", text(h, R.id.typeCard));
        assertEquals("801234567", text(h, R.id.idcard));
        assertEquals("غزة", text(h, R.id.city));
        assertEquals("أحمد خليل النجار", text(h, R.id.nameby));
        View p = pieces.getChildAt(0);
        assertEquals("خاتم مشغول عيار 21 مستعمل 2 8.5", text(p, R.id.dPiece) + " " + text(p, R.id.dSub) + " "
                + text(p, R.id.dGold) + " " + text(p, R.id.dBand) + " " + text(p, R.id.dCount) + " " + text(p, R.id.dWeight));
        assertEquals("3", text(h, R.id.total_count));
        assertEquals("20.75", text(h, R.id.total_Weight));
        // Prices are totalled per currency, one line each.
        assertEquals("700 دينار\n2600 شيكل", text(h, R.id.total_price));
    }

    private RecyclerView openList(Main main) {
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.all, 0);
        waitFor(() -> main.findViewById(R.id.rvTrans) != null);
        RecyclerView rv = main.findViewById(R.id.rvTrans);
        // The adapter count alone is not enough, because sellers reads only attached children,
        // which appear after layout.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && sellers(rv).size() == 2);
        return rv;
    }

    /** Searches by seller number and, given year, month, day twice, a date range picked in the date pickers. */
    private void search(String num, int... dates) {
        Main.searchBtn.performClick();
        View v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(v, R.id.searchSellerNum, num);
        // Dates come in triples: the first goes to searchFrom and any later one to searchTo. With
        // no dates only the seller number is searched.
        for (int i = 0; i < dates.length; i += 3) {
            v.findViewById(i == 0 ? R.id.searchFrom : R.id.searchTo).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(dates[i], dates[i + 1], dates[i + 2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> true);
        }
        v.findViewById(R.id.searchGo).performClick();
    }

    /** The seller numbers of the rows shown, in order. */
    private static List<String> sellers(RecyclerView rv) {
        List<String> s = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.idNo);
            if (t != null) s.add(t.getText().toString());
        }
        return s;
    }

    private static View row(RecyclerView rv, int i) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // throws NullPointerException for off-screen rows.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private void post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.domain() + "AddTrans").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The request carries the token of the shop-1 user, and anything other than HTTP 200 fails
        // the test.
        c.setRequestProperty("Authorization", server.token("401111111"));
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }
}
