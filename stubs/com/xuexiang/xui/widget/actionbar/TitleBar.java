// Stands in for XUI's TitleBar: a small replacement written from the app's calls.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * A horizontal bar holding a white back arrow, a centred single-line title that takes the spare
 * width and reads android:title from the layout, and text actions appended after it; when the
 * layout sets no background, it takes the theme's colorPrimary.
 */
public class TitleBar extends LinearLayout {
    private final ImageView left;
    private final TextView title;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        TypedValue primary = new TypedValue();
        if (getBackground() == null && context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true)) {
            setBackgroundColor(primary.data);
        }
        left = new ImageView(context);
        left.setImageDrawable(AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        left.setColorFilter(Color.WHITE);
        left.setPadding(dp(12), dp(12), dp(12), dp(12));
        addView(left);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        title.setText(a.getText(0));
        a.recycle();
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void disableLeftView() {
        left.setEnabled(false);
        left.setVisibility(INVISIBLE);
    }

    public void setLeftVisible(boolean visible) {
        left.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void addAction(TextAction action) {
        TextView view = new TextView(getContext());
        view.setText(action.text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setPadding(dp(12), dp(12), dp(12), dp(12));
        view.setOnClickListener(action::performAction);
        addView(view);
    }

    public abstract static class TextAction {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        public abstract void performAction(View view);
    }
}
