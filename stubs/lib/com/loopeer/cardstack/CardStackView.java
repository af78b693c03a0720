// Stand-in for the unserved com.loopeer.cardstack library: the app only implements its listener.
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {
    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ItemExpendListener {
        void onItemExpend(boolean expend);
    }
}
