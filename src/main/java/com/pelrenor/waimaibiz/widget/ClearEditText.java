/*
 * Keeps a clear icon in the right compound-drawable slot whenever the field holds text, through a
 * text watcher, and empties the field when a touch is released over that icon's area. The left,
 * top and bottom drawables set elsewhere are carried over on each change.
 */
package com.pelrenor.waimaibiz.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Edit text that shows a clear icon on the right while it holds text; touching the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // setCompoundDrawables uses the drawable's own bounds, so the icon gets a square as large
        // as the text size before it is ever placed.
        clearIcon.setBounds(0, 0, size, size);
        // Sets the first state for text already given through the layout attributes, before any
        // change reaches the watcher.
        showClearIcon(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearIcon(s.length() > 0);
            }
        });
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Reads the current drawables back so only the right slot changes; start, top and bottom
        // stay as they were.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the icon's left edge to the view's right edge: with width 600,
        // right padding 20 and an icon 48 wide, any release at x >= 532 clears. The slot check
        // stops an empty field from clearing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
        }
        // The event still goes to the superclass, so focus and cursor handling run even when the
        // text was cleared.
        return super.onTouchEvent(event);
    }
}
