// Stand-in for the unserved com.awesomedialog.blennersilva.awesomedialoglibrary library: a dialog with
// one button.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeErrorDialog extends AwesomeDialogBuilder<AwesomeErrorDialog> {
    private final Closure[] action = new Closure[1];
    private final Button button;

    public AwesomeErrorDialog(Context context) {
        super(context);
        button = button(action);
    }

    public AwesomeErrorDialog setButtonText(String text) {
        button.setText(text);
        return this;
    }

    public AwesomeErrorDialog setButtonBackgroundColor(int colorRes) {
        button.setBackgroundColor(color(colorRes));
        return this;
    }

    public AwesomeErrorDialog setErrorButton(Closure closure) {
        action[0] = closure;
        return this;
    }
}
