// Stand-in for the unserved com.awesomedialog.blennersilva.awesomedialoglibrary library: a wait dialog
// with an indeterminate ProgressBar.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.ProgressBar;

public class AwesomeProgressDialog extends AwesomeDialogBuilder<AwesomeProgressDialog> {
    public AwesomeProgressDialog(Context context) {
        super(context);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        row.addView(bar);
    }
}
