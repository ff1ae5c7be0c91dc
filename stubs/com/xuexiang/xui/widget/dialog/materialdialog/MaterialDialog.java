// Stands in for XUI's MaterialDialog: a small replacement written from the app's calls, built on android.app.Dialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A plain Dialog whose constructor builds its layout from the Builder's fields, top to bottom: the
 * title, scrolling content, a progress bar when max is 0 or more (with a value/max label if
 * showMinMax), an inflated custom view, a list whose choice mode follows which choice callback was
 * set, and the button row. On the positive button, the single-choice callback (when an item is
 * checked) and the multi-choice one (unless called on every tap) run first, and a false return
 * from either leaves the dialog open; then come the button's callback, onAny and, with
 * autoDismiss, dismissal.
 */
public class MaterialDialog extends Dialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    private final Builder b;
    private final TextView title;
    private final TextView content;
    private ProgressBar progress;
    private TextView progressText;
    private ListView list;

    MaterialDialog(Builder b) {
        super(b.context);
        this.b = b;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        int p = dp(20);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(p, p, p, p / 4);
        title = new TextView(c);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(0, 0, 0, p / 2);
        root.addView(title);
        setTitle(b.title);
        content = new TextView(c);
        content.setTextSize(15);
        content.setGravity(b.gravity);
        ScrollView scroll = new ScrollView(c);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, -2, 1f));
        setContent(b.content);
        if (b.max >= 0) {
            progress = b.indeterminate && !b.horizontal ? new ProgressBar(c) : new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
            progress.setIndeterminate(b.indeterminate);
            progress.setMax(b.max);
            root.addView(progress);
            if (b.showMinMax) {
                progressText = new TextView(c);
                progressText.setGravity(Gravity.END);
                root.addView(progressText, new LinearLayout.LayoutParams(-1, -2));
                setProgress(0);
            }
        }
        if (b.customView != 0) {
            View view = LayoutInflater.from(c).inflate(b.customView, root, false);
            if (b.wrapInScrollView) {
                ScrollView wrap = new ScrollView(c);
                wrap.addView(view);
                view = wrap;
            }
            root.addView(view);
        }
        if (b.items != null) {
            list = new ListView(c);
            boolean multi = b.multiCallback != null;
            list.setChoiceMode(multi ? AbsListView.CHOICE_MODE_MULTIPLE : b.singleCallback != null ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_NONE);
            int row = multi ? android.R.layout.simple_list_item_multiple_choice : b.singleCallback != null ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
            list.setAdapter(new ArrayAdapter<>(c, row, b.items));
            if (b.selectedIndex >= 0 && b.selectedIndex < b.items.length) list.setItemChecked(b.selectedIndex, true);
            if (b.selected != null) setSelectedIndices(b.selected);
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (multi && b.alwaysCallMulti && !callMulti()) list.setItemChecked(position, !list.isItemChecked(position));
            });
            root.addView(list, new LinearLayout.LayoutParams(-1, -2, 1f));
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        addButton(buttons, b.neutralText, b.neutralColor, DialogAction.NEUTRAL);
        if (buttons.getChildCount() > 0) buttons.addView(new View(c), new LinearLayout.LayoutParams(0, 0, 1f));
        addButton(buttons, b.negativeText, b.negativeColor, DialogAction.NEGATIVE);
        addButton(buttons, b.positiveText, b.positiveColor, DialogAction.POSITIVE);
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        setCancelable(b.cancelable);
        setCanceledOnTouchOutside(b.cancelable);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    private void addButton(LinearLayout buttons, CharSequence text, Integer color, DialogAction which) {
        if (text == null || text.length() == 0) return;
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        if (color != null) button.setTextColor(color);
        button.setOnClickListener(v -> onButton(which));
        buttons.addView(button);
    }

    private void onButton(DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            int checked = list == null ? -1 : list.getCheckedItemPosition();
            if (b.singleCallback != null && checked >= 0
                    && !b.singleCallback.onSelection(this, list.getChildAt(checked - list.getFirstVisiblePosition()), checked, b.items[checked])) return;
            if (b.multiCallback != null && !b.alwaysCallMulti && !callMulti()) return;
        }
        SingleButtonCallback callback = which == DialogAction.POSITIVE ? b.onPositive : which == DialogAction.NEGATIVE ? b.onNegative : b.onNeutral;
        if (callback != null) callback.onClick(this, which);
        if (b.onAny != null) b.onAny.onClick(this, which);
        if (b.autoDismiss) dismiss();
    }

    private boolean callMulti() {
        Integer[] which = getSelectedIndices();
        CharSequence[] text = new CharSequence[which.length];
        for (int i = 0; i < which.length; i++) text[i] = b.items[which[i]];
        return b.multiCallback.onSelection(this, which, text);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence text) {
        content.setText(text);
        content.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setProgress(int value) {
        progress.setProgress(value);
        if (progressText != null) progressText.setText(value + "/" + progress.getMax());
    }

    public Integer[] getSelectedIndices() {
        if (list == null || list.getChoiceMode() != AbsListView.CHOICE_MODE_MULTIPLE) return null;
        List<Integer> which = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) if (list.isItemChecked(i)) which.add(i);
        return which.toArray(new Integer[0]);
    }

    public void setSelectedIndices(Integer[] indices) {
        list.clearChoices();
        for (Integer i : indices) list.setItemChecked(i, true);
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, positiveText, negativeText, neutralText;
        Integer positiveColor, negativeColor, neutralColor;
        SingleButtonCallback onPositive, onNegative, onNeutral, onAny;
        boolean cancelable = true, autoDismiss = true, indeterminate, showMinMax, horizontal, wrapInScrollView, alwaysCallMulti;
        int max = -1, gravity = Gravity.START, customView, selectedIndex = -1;
        CharSequence[] items;
        Integer[] selected;
        ListCallbackSingleChoice singleCallback;
        ListCallbackMultiChoice multiCallback;

        public Builder(Context context) { this.context = context; }

        public Builder title(int resId) { return title(context.getText(resId)); }
        public Builder title(CharSequence text) { title = text; return this; }
        public Builder content(int resId) { return content(context.getText(resId)); }
        public Builder content(CharSequence text) { content = text; return this; }
        public Builder contentGravity(GravityEnum gravity) { this.gravity = gravity.gravity; return this; }
        public Builder positiveText(int resId) { return positiveText(context.getText(resId)); }
        public Builder positiveText(CharSequence text) { positiveText = text; return this; }
        public Builder negativeText(int resId) { negativeText = context.getText(resId); return this; }
        public Builder neutralText(int resId) { return neutralText(context.getText(resId)); }
        public Builder neutralText(CharSequence text) { neutralText = text; return this; }
        public Builder positiveColor(int color) { positiveColor = color; return this; }
        public Builder negativeColor(int color) { negativeColor = color; return this; }
        public Builder neutralColor(int color) { neutralColor = color; return this; }
        public Builder onPositive(SingleButtonCallback callback) { onPositive = callback; return this; }
        public Builder onNegative(SingleButtonCallback callback) { onNegative = callback; return this; }
        public Builder onNeutral(SingleButtonCallback callback) { onNeutral = callback; return this; }
        public Builder onAny(SingleButtonCallback callback) { onAny = callback; return this; }
        public Builder cancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder autoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; return this; }
        public Builder progress(boolean indeterminate, int max) { return progress(indeterminate, max, false); }
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) { this.indeterminate = indeterminate; this.max = max; this.showMinMax = showMinMax; return this; }
        public Builder progressIndeterminateStyle(boolean horizontal) { this.horizontal = horizontal; return this; }
        /**
         * Does nothing in this stub, which draws no icon; the library uses it to keep the dialog
         * icon at its default size.
         */
        public Builder limitIconToDefaultSize() { return this; }
        public Builder customView(int layoutRes, boolean wrapInScrollView) { customView = layoutRes; this.wrapInScrollView = wrapInScrollView; return this; }
        public Builder items(Collection<?> items) {
            this.items = new CharSequence[items.size()];
            int i = 0;
            for (Object item : items) this.items[i++] = String.valueOf(item);
            return this;
        }
        public Builder items(CharSequence... items) { this.items = items; return this; }
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) { this.selectedIndex = selectedIndex; singleCallback = callback; return this; }
        public Builder itemsCallbackMultiChoice(Integer[] selected, ListCallbackMultiChoice callback) { this.selected = selected; multiCallback = callback; return this; }
        public Builder alwaysCallMultiChoiceCallback() { alwaysCallMulti = true; return this; }

        public MaterialDialog build() { return new MaterialDialog(this); }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
