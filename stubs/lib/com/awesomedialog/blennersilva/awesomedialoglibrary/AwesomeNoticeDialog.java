// Stand-in for the unserved com.awesomedialog.blennersilva.awesomedialoglibrary library: a notice with
// one button.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeNoticeDialog extends AwesomeDialogBuilder<AwesomeNoticeDialog> {
    private final Closure[] action = new Closure[1];
    private final Button button;

    public AwesomeNoticeDialog(Context context) {
        super(context);
        button = button(action);
    }

    public AwesomeNoticeDialog setButtonText(String text) {
        button.setText(text);
        return this;
    }

    public AwesomeNoticeDialog setErrorButton(Closure closure) {
        action[0] = closure;
        return this;
    }
}
