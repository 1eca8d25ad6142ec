/*
 * Draws one horizontal line across the view's vertical middle using a stroke paint whose width and
 * dash pattern the two setters replace before each redraw. The line is solid until setBorderStyle
 * is called, since the constructor sets no path effect.
 */
package com.prilavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prilavan.tsmobile.R;

/**
 * A generic line view widget. <br>
 * Border thickness and style are selected by calling
 * {@link #setBorderThickness(BorderThickness)} and {@link #setBorderStyle(BorderStyle)}.
 */
public class LineView extends View {

    /**
     * Line thickness
     */
    public enum BorderThickness {
        DEFAULT,
        THICKNESS_2,
        THICKNESS_3,
        THICKNESS_4
    }

    /**
     * Line style
     */
    public enum BorderStyle {
        DEFAULT,
        DOTTED_2,
        DOTTED_3,
        DOTTED_4
    }

    public static final int DEFAULT_STROKE_WIDTH = 5;
    private BorderThickness mBorderThickness = BorderThickness.DEFAULT;
    private BorderStyle mBorderStyle = BorderStyle.DEFAULT;
    private Paint mLinePaint;

    public LineView(Context context) {
        this(context, null, 0);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Draws this view through a software layer instead of the hardware pipeline.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.light_grey));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Spans the full width at half the height, e.g. y 10 in a 20-high view.
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mLinePaint);
    }

    /**
     * Get border thickness
     *
     * @return BorderThickness value
     */
    public BorderThickness getBorderThickness() {
        return mBorderThickness;
    }

    /**
     * Get border style
     *
     * @return BorderStyle value
     */
    public BorderStyle getBorderStyle() {
        return mBorderStyle;
    }

    /**
     * Set border thickness
     *
     * @param borderThickness BorderThickness value
     */
    public void setBorderThickness(final BorderThickness borderThickness) {
        mBorderThickness = borderThickness;
        // Width is 5 plus twice the ordinal: DEFAULT 5, THICKNESS_2 7, THICKNESS_3 9, THICKNESS_4
        // 11.
        mLinePaint.setStrokeWidth(DEFAULT_STROKE_WIDTH + mBorderThickness.ordinal() * 2);
        invalidate();
    }

    /**
     * Set border style
     *
     * @param borderStyle BorderStyle value
     */
    public void setBorderStyle(final BorderStyle borderStyle) {
        mBorderStyle = borderStyle;
        final float[] intervals;
        switch (mBorderStyle) {
            case DOTTED_2:
                // Dash intervals alternate drawn and blank lengths: 30 on, 10 off.
                intervals = new float[] {30f, 10f };
                break;
            case DOTTED_3:
                intervals = new float[] {10f, 10f };
                break;
            case DOTTED_4:
                // Long dash, gap, short dash, gap: 20, 10, 5, 10.
                intervals = new float[] {20f, 10f, 5f, 10f };
                break;
            default:
                // DEFAULT sets a pattern with both intervals zero instead of removing the path
                // effect.
                intervals = new float[] {0f, 0f };
        }
        mLinePaint.setPathEffect(new DashPathEffect(intervals, 0));
        invalidate();
    }
}
