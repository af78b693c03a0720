// Stand-in for the unserved mehdi.sakout.dynamicbox library: shows a loading view or an offline view
// (title, message, retry button) in place of a target view, and brings the target back.
package mehdi.sakout.dynamicbox;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DynamicBox {
    private final Context context;
    private final View target;
    private final ProgressBar loading;
    private final LinearLayout offline;
    private final TextView title, message;
    private final Button retry;
    private FrameLayout frame;

    public DynamicBox(Context context, View target) {
        this.context = context;
        this.target = target;
        loading = new ProgressBar(context);
        loading.setIndeterminate(true);
        offline = new LinearLayout(context);
        offline.setOrientation(LinearLayout.VERTICAL);
        offline.setGravity(Gravity.CENTER);
        title = text("لا يوجد اتصال بالانترنت");
        message = text("");
        retry = new Button(context);
        retry.setText("إعادة المحاولة");
        offline.addView(retry, new LinearLayout.LayoutParams(-2, -2));
        wrap();
    }

    private TextView text(String s) {
        TextView v = new TextView(context);
        v.setText(s);
        v.setGravity(Gravity.CENTER);
        offline.addView(v, new LinearLayout.LayoutParams(-1, -2));
        return v;
    }

    // Puts a frame holding the target and both overlays where the target was in its parent.
    private boolean wrap() {
        if (frame != null) return true;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) return false;
        frame = new FrameLayout(context) {
            @Override
            public boolean canScrollVertically(int direction) {
                return target.getVisibility() == VISIBLE && target.canScrollVertically(direction);
            }
        };
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        frame.addView(target, new FrameLayout.LayoutParams(-1, -1));
        frame.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        frame.addView(offline, new FrameLayout.LayoutParams(-1, -1));
        parent.addView(frame, index, params);
        return true;
    }

    private void show(View overlay) {
        boolean wrapped = wrap();
        target.setVisibility(overlay == null || !wrapped ? View.VISIBLE : View.GONE);
        loading.setVisibility(overlay == loading ? View.VISIBLE : View.GONE);
        offline.setVisibility(overlay == offline ? View.VISIBLE : View.GONE);
    }

    public void showLoadingLayout() {
        show(loading);
    }

    public void showInternetOffLayout() {
        show(offline);
    }

    public void hideAll() {
        show(null);
    }

    public void setInternetOffTitle(String text) {
        title.setText(text);
    }

    public void setInternetOffMessage(String text) {
        message.setText(text);
    }

    public void setClickListener(View.OnClickListener listener) {
        retry.setOnClickListener(listener);
    }
}
