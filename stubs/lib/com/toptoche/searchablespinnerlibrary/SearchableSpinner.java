// Stand-in for the unserved com.toptoche.searchablespinnerlibrary library: a Spinner whose click lists
// the adapter's items in a dialog under a title; choosing one selects it.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

public class SearchableSpinner extends Spinner {
    private String title;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) return false;
        CharSequence[] items = new CharSequence[adapter.getCount()];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(adapter.getItem(i));
        new AlertDialog.Builder(getContext()).setTitle(title)
                .setItems(items, (dialog, which) -> setSelection(which)).show();
        return true;
    }
}
