/*
 * Caps the list's height by overriding only onMeasure. The three constructors just pass through to
 * RecyclerView, so the view can be made in code or inflated from a layout.
 */
package com.prilavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose height is capped at half of the screen, so a long list inside a popup
 * scrolls and leaves the popup's title and buttons on screen.
 */
public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        final int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        // The parent's heightSpec is dropped and replaced by AT_MOST half the display, whatever
        // room the parent offered; for example, a 2400-pixel-tall screen allows up to 1200 pixels.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }
}
