/*
 * Tests the editable pieces list on the add screen. Each test first adds one piece through the
 * form with addPiece, then works on the first row of the returned RecyclerView. The first test
 * opens the edit dialog, checks what it preselects, saves a change and confirms a delete. The
 * second test feeds invalid count, weight and price values and reads three marker views. SPINNERS
 * gives the spinner order that both the form and the edit dialog use.
 */
package com.obvinor.gold;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The pieces list on the add screen (job 13): edit and delete a piece. */
public class GoldAdapterTest extends AppTest {
    /**
     * The order matters: addPiece selects index 2 in each spinner in this order, and the first
     * test compares the dialog's selections against a five-entry array in the same order.
     */
    private static final int[] SPINNERS = {R.id.spinneritemGold, R.id.spinneritemSubGold, R.id.spinneritem3ear,
            R.id.spinnerTypePrice, R.id.spinnerStatusGold};


    @Test
    public void editPreselectsAndReplacesThePieceDeleteAsksFirst() {
        RecyclerView rv = addPiece();
        View row = rv.getChildAt(0);
        row.findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        String[] shown = new String[SPINNERS.length];
        // Prefixing "" turns a null selection into the text "null", so a missing selection fails
        // the array comparison instead of throwing.
        for (int i = 0; i < SPINNERS.length; i++) shown[i] = "" + ((Spinner) edit.findViewById(SPINNERS[i])).getSelectedItem();
        // These are the entries that addPiece chose at index 2, listed in SPINNERS order.
        assertArrayEquals(new String[]{"سوار", "سادة", "عيار 21", "دينار", "مستعمل"}, shown);
        // The count field shows the 2 typed in addPiece.
        assertEquals("2", text(edit.getWindow().getDecorView(), R.id.countGold));

        ((Spinner) edit.findViewById(R.id.spinneritem3ear)).setSelection(0);
        // The condition holds at once, so this only puts a wait between the selection change and
        // the typing.
        waitFor(() -> true);
        type(edit.getWindow().getDecorView(), R.id.countGold, "5");
        edit.findViewById(R.id.edit).performClick();
        // Saving closes the dialog.
        waitFor(() -> !edit.isShowing());
        // The row count is still 1, so the edit replaced the piece rather than appending a new
        // one.
        assertEquals(1, rv.getChildCount());
        View changed = rv.getChildAt(0);
        // Type, count, karat, weight and price are joined with spaces. The karat is now the
        // index-0 entry and the count is 5, while 7.5 and 900 still come from addPiece.
        assertEquals("سوار 5 عيار 24 7.5 900", text(changed, R.id.typeGold) + " " + text(changed, R.id.count) + " "
                + text(changed, R.id.eyar) + " " + text(changed, R.id.width) + " " + text(changed, R.id.price));

        changed.findViewById(R.id.delete).performClick();
        // Answering "لا" to the delete prompt must leave the row in place.
        press("لا");
        assertEquals(1, rv.getChildCount());
        // The row is looked up again from the list before the second delete.
        rv.getChildAt(0).findViewById(R.id.delete).performClick();
        press("نعم");
        // After "نعم", removal is awaited rather than asserted at once.
        waitFor(() -> rv.getChildCount() == 0);
    }

    @Test
    public void editRefusesAnEmptyOrZeroCountWeightOrPrice() {
        RecyclerView rv = addPiece();
        rv.getChildAt(0).findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        View v = edit.getWindow().getDecorView();
        // Each case holds count, weight, price, then the expected markers for vcount, vwidth and
        // vprice, where "1" means visible. For example, {"", "0", "1", "110"} flags the empty
        // count and the zero weight but passes price 1. In {"99999999999", ".", "1", "110"} the
        // count is larger than an int can hold and the weight is a lone dot, and both are flagged.
        String[][] cases = {{"", "0", "1", "110"}, {"1", "1", "", "001"}, {"0", "", "1", "110"}, {"1", "1", "0", "001"},
                {"99999999999", ".", "1", "110"}, {"1", "1", ".", "001"}};
        for (String[] c : cases) {
            type(v, R.id.countGold, c[0]);
            type(v, R.id.widthGold, c[1]);
            type(v, R.id.priceGold, c[2]);
            v.findViewById(R.id.edit).performClick();
            waitFor(() -> true);
            String markers = "";
            // Builds the three-character marker string in the same order as c[3].
            for (int id : new int[]{R.id.vcount, R.id.vwidth, R.id.vprice}) markers += v.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
            assertEquals(c[3], markers);
            // A refusal opens a separate dialog, which press("حسنا") then closes before the next
            // case.
            assertNotSame(edit, ShadowDialog.getLatestDialog());
            press("حسنا");
        }
        // After all six refusals the edit dialog is still open and the row keeps its count of 2,
        // so no case was saved.
        assertTrue(edit.isShowing());
        assertEquals("2", text(rv.getChildAt(0), R.id.count));
    }

    /** Opens the add screen and adds one piece (the second choice of each list, 2 pieces, 7.5 g, 900) through its form. */
    private RecyclerView addPiece() {
        Main main = openMain();
        // Opens the add screen through the drawer menu; the form only exists once countGold has
        // been inflated.
        Main.nvDrawer.getMenu().performIdentifierAction(R.id.addNewGold, 0);
        waitFor(() -> main.findViewById(R.id.countGold) != null);
        // Index 2 is used for every spinner; the expected arrays above depend on it.
        for (int id : SPINNERS) ((Spinner) main.findViewById(id)).setSelection(2);
        waitFor(() -> true);
        View form = main.getWindow().getDecorView();
        type(form, R.id.countGold, "2");
        type(form, R.id.widthGold, "7.5");
        type(form, R.id.priceGold, "900");
        // The form's add button shares the id addNewGold with the drawer item that opened it.
        form.findViewById(R.id.addNewGold).performClick();
        RecyclerView rv = main.findViewById(R.id.rv);
        // Returns only once the single new row has been laid out.
        waitFor(() -> rv.getChildCount() == 1);
        return rv;
    }
}
