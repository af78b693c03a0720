// Stand-in for the unserved com.awesomedialog.blennersilva.awesomedialoglibrary library: the shared
// dialog (coloured circle with its icon, title, message, and a row for buttons or progress), built in code.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {
    final Context context;
    final Dialog dialog;
    final LinearLayout row;
    private final GradientDrawable circle = new GradientDrawable();
    private final ImageView icon;
    private final TextView title, message;

    AwesomeDialogBuilder(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        root.setBackgroundColor(0xFFFFFFFF);
        circle.setShape(GradientDrawable.OVAL);
        FrameLayout circleView = new FrameLayout(context);
        circleView.setBackground(circle);
        icon = new ImageView(context);
        icon.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        circleView.addView(icon, new FrameLayout.LayoutParams(-1, -1));
        root.addView(circleView, new LinearLayout.LayoutParams(64 * dp, 64 * dp));
        title = text(root, 18);
        message = text(root, 15);
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        root.addView(row, new LinearLayout.LayoutParams(-1, -2));
        dialog.setContentView(root);
    }

    private TextView text(LinearLayout root, int sp) {
        TextView v = new TextView(context);
        v.setTextSize(sp);
        v.setGravity(Gravity.CENTER);
        v.setVisibility(View.GONE);
        root.addView(v, new LinearLayout.LayoutParams(-1, -2));
        return v;
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }

    int color(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    Button button(final Closure[] action) {
        Button b = new Button(context);
        b.setOnClickListener(v -> {
            if (action[0] != null) action[0].exec();
            dialog.dismiss();
        });
        row.addView(b, new LinearLayout.LayoutParams(0, -2, 1));
        return b;
    }

    public T setTitle(String text) {
        title.setText(text);
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return self();
    }

    public T setMessage(String text) {
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return self();
    }

    public T setColoredCircle(int colorRes) {
        circle.setColor(color(colorRes));
        return self();
    }

    public T setDialogIconAndColor(int drawableRes, int colorRes) {
        icon.setImageResource(drawableRes);
        icon.setColorFilter(color(colorRes));
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
