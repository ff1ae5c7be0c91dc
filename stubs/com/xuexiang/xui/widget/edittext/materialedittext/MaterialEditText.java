// Stands in for XUI's MaterialEditText: a small replacement written from the app's calls.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Reserves a strip above the text where, once text is typed, the floating label or hint is drawn
 * small in the hint colour.
 */
public class MaterialEditText extends AppCompatEditText {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence floatingLabelText;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextSize(getTextSize() * 0.75f);
        labelPaint.setColor(getCurrentHintTextColor());
        setPadding(getPaddingLeft(), getPaddingTop() + Math.round(labelPaint.getTextSize()), getPaddingRight(), getPaddingBottom());
    }

    public CharSequence getFloatingLabelText() {
        return floatingLabelText;
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    public void clear() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = floatingLabelText != null ? floatingLabelText : getHint();
        if (label != null && length() > 0) {
            canvas.drawText(label.toString(), getScrollX() + getPaddingLeft(), getScrollY() + labelPaint.getTextSize(), labelPaint);
        }
    }
}
