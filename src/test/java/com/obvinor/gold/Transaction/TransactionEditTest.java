/*
 * Tests TransactionEdit, the screen that changes a saved purchase, and reads the result back from
 * the stub server's shop-1 purchases. openEdit finds the row for seller 801234567 in Main's list
 * and presses its edit button. It then builds the activity from the intent Main recorded and waits
 * until the header and both pieces have loaded. The checks run on the window's decor view, using
 * AddFragmentTest's static helpers.
 */
package com.obvinor.gold.Transaction;

import static com.obvinor.gold.Transaction.AddFragmentTest.listed;
import static com.obvinor.gold.Transaction.AddFragmentTest.piece;
import static com.obvinor.gold.Transaction.AddFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.gold.AppTest;
import com.obvinor.gold.Main;
import com.obvinor.gold.R;
import com.obvinor.gold.server.StubServer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TransactionEditTest extends AppTest {


    /** Opens the purchases list, presses purchase 1001's edit button and opens the screen it starts, loaded. */
    TransactionEdit openEdit() {
        Main main = openMain();
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.all, 0);
        // A one-element array lets the lambda store the row, since a lambda can capture only
        // effectively final locals.
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView rv = main.findViewById(R.id.rvTrans);
            // rv is null until the list fragment is attached, and only rows currently attached as
            // children are searched.
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                TextView num = rv.getChildAt(i).findViewById(R.id.idNo);
                if (num != null && num.getText().toString().equals("801234567")) row[0] = rv.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.btb_edit).performClick();
        TransactionEdit edit = Robolectric.buildActivity(TransactionEdit.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = edit.getWindow().getDecorView();
        // The screen loads asynchronously, so the test waits for the seller name and for two
        // pieces in the list.
        waitFor(() -> text(root, R.id.nameSaler).equals("خالد عمر سالم") && listed(root) == 2);
        return edit;
    }

    static StubServer.Purchase p1001(StubServer server) {
        // get() throws NoSuchElementException if no purchase has SEQ_ID 1001.
        return server.purchases(1).stream().filter(p -> p.SEQ_ID == 1001).findFirst().get();
    }

    @Test
    public void editSavesHeaderAndPiecesThenCloses() {
        TransactionEdit edit = openEdit();
        View root = edit.getWindow().getDecorView();
        assertEquals("12/05/2024", text(root, R.id.date));
        assertEquals("801234567", text(root, R.id.idNo));
        assertEquals("هوية", ((Spinner) root.findViewById(R.id.spinneridNo)).getSelectedItem());
        assertEquals("غزة", ((Spinner) root.findViewById(R.id.spinnerCity)).getSelectedItem());
        // The piece sequence numbers are taken before the save so that the test can check the save
        // kept the same pieces in the same order.
        List<Integer> seqs = p1001(server).pieces.stream().map(x -> x.P_SEQ).collect(Collectors.toList());

        type(root, R.id.addresSaler, "غزة - تل الهوى");
        root.findViewById(R.id.btnAdd).performClick();
        press("نعم");
        // A successful save finishes the activity.
        waitFor(edit::isFinishing);
        StubServer.Purchase p = p1001(server);
        assertEquals("غزة - تل الهوى", p.ADDRESS);
        assertEquals("خالد عمر سالم", p.DESCRIPTION);
        // Fields the test left alone are sent back unchanged: seller type 1 and region 81.
        assertEquals(1, p.SELLER_TYPE_ID);
        assertEquals(81, p.REGIONID);
        assertEquals(seqs, p.pieces.stream().map(x -> x.P_SEQ).collect(Collectors.toList()));
        assertEquals(2, p.pieces.get(0).P_CNT);
    }

    @Test
    public void formChecksKeepTheSaveAndBackCloses() {
        TransactionEdit edit = openEdit();
        View root = edit.getWindow().getDecorView();

        root.findViewById(R.id.addNewGold).performClick();
        assertTrue(shown(root, R.id.vpiece, R.id.vsubpiece, R.id.veyar, R.id.vstatus, R.id.vtype_price, R.id.vcount, R.id.vwidth, R.id.vprice));
        press("حسنا");
        // A count of 0 and a price of 0 are flagged while the weight 1 passes, and the list keeps
        // its two loaded pieces.
        piece(root, 1, 1, 2, 2, 2, "0", "1", "0");
        assertTrue(shown(root, R.id.vcount, R.id.vprice));
        assertEquals(View.GONE, root.findViewById(R.id.vwidth).getVisibility());
        assertEquals(2, listed(root));
        press("حسنا");
        piece(root, 1, 1, 2, 2, 2, "1", ".", ".");
        assertTrue(shown(root, R.id.vwidth, R.id.vprice));
        assertEquals(2, listed(root));
        press("حسنا");

        // Clearing name and year flags just those two; vnameCard stays GONE because idNo still
        // holds the loaded number.
        type(root, R.id.nameSaler, "");
        type(root, R.id.yearSaler, "");
        root.findViewById(R.id.btnAdd).performClick();
        press("نعم");
        assertTrue(shown(root, R.id.vnameSaler, R.id.vbirthSaler));
        assertEquals(View.GONE, root.findViewById(R.id.vnameCard).getVisibility());
        press("حسنا");
        // The server still has the old name, so the refused save sent nothing.
        assertEquals("خالد عمر سالم", p1001(server).DESCRIPTION);

        root.findViewById(R.id.back).performClick();
        assertTrue(edit.isFinishing());
    }
}
