/*
 * Draws an indicator pane that sits below a main ChartView and shares its crosshair and drag state
 * with it. Data arrives through setIndicatorData: the first track's rates set the data size,
 * initAxes builds the axis ranges and viewport, and onDraw paints the drag handle, the series and
 * level lines, the zero line labels and a legend with crosshair values. setParams must run first,
 * because measuring, crosshair drawing and resizing read the main chart and the heights it
 * supplies. Dragging the strip at the top resizes the pane by rewriting its layout height.
 */
package com.prilavan.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.Indicator.IndicatorParam;
import com.prilavan.model.Indicator.IndicatorTrack;
import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.tsmobile.R;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.chart.painters.IndicatorLegendPainter;
import com.prilavan.view.chart.painters.IndicatorStreamPainter;
import com.prilavan.view.chart.viewport.IndicatorViewPortCalculation;
import com.prilavan.view.chart.viewport.MinMax;

import java.util.List;

public class IndicatorView extends ChartView {

    /**
     * Height in pixels of the touch strip at the top that starts a resize; the content area is
     * pushed down by the same amount.
     */
    private static final int DRAG_HANDLE_SIZE = 30;
    /**
     * Zero, used both as the value of the zero line and as the crosshair x that means no crosshair
     * value is shown.
     */
    private static final float DEF_NULL = 0f;

    private int mTotalHeight;
    private ChartView mChartView;

    private IndicatorElement mIndicatorElement;
    private float mDragY;
    private int mIndicatorCount;
    /**
     * Recomputed on every measure from the space the main chart leaves; it is also the floor for
     * drag resizing, which rejects heights at or below half of it.
     */
    private int mMinIndicatorSize = 60;
    private List<IndicatorTrack.PriceItem> mFirstPriceItemList;
    /**
     * Set by initAxes; until then drawCurrentLine draws nothing.
     */
    private boolean mShouldDrawCurrent = false;
    /**
     * Decimal places for value labels, taken from the indicator element when the first data
     * arrives.
     */
    private int mPrecision;
    /**
     * Decoded on a background thread started by the constructor, so it can be null for early
     * draws, and drawHandle then skips the handle.
     */
    private Bitmap handleBitmap;

    public IndicatorView(Context context) {
        this(context, null, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mMinChartSize = getResources().getDimensionPixelSize(R.dimen.min_chart_size);
        // The style indices read below are positions in R.styleable.ChartView; each one falls back
        // to the value the superclass already set.
        TypedArray styles = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChartView, defStyleAttr, defStyleAttr);
        try {
            mLabelTextSize = styles.getDimension(9, mLabelTextSize);
            mLabelSeparation = styles.getDimensionPixelSize(7, mLabelSeparation);
            mGridThickness = styles.getDimension(6, mGridThickness);
            mAxisThickness = styles.getDimension(1, mAxisThickness);
            mDataThickness = styles.getDimension(3, mDataThickness);
        } finally {
            styles.recycle();
        }
        // The bitmap is decoded off the UI thread and assigned whenever decoding finishes; nothing
        // here asks for a redraw at that point.
        new Thread(() -> handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_drag_png)).start();

        mDrawLabels = false;
        initPaints();
        // Cutting the label height to a third shrinks the minimum height that onMeasure requests.
        mLabelHeight = mLabelHeight / 3;

        init(context);
    }

    /**
     * Returns the parent state unchanged and adds no fields of this view.
     */
    @Override
    protected Parcelable saveInstanceState(Parcelable superState) {
        return superState;
    }

    @Override
    protected void initBitmaps(Context context) {

    }

    /**
     * mMinIndicatorSize is derived first, so measuring depends on setParams. For example, a total
     * height of 1000, a minimum chart size of 400 and 2 indicators give (1000-400)/(2*4) = 75.
     * Because this is integer division, an indicator count of 0 throws ArithmeticException. The
     * minimum width and height add padding, label space and that size, and resolveSize lets the
     * parent's spec decide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Try for a width based on our minimum
        mMinIndicatorSize = (mTotalHeight - mMinChartSize) / (mIndicatorCount * 4);
        int minw = getPaddingLeft() + mMaxLabelWidth + mLabelSeparation + getPaddingRight() + mMinIndicatorSize;
        int w = Math.max(getSuggestedMinimumWidth(), resolveSize(minw, widthMeasureSpec));

        // Whatever the width ends up being, ask for a height that would let
        // the widgets fit as well as possible.
        int minh = getPaddingTop() + mLabelHeight + mLabelSeparation + getPaddingBottom() + mMinIndicatorSize;
        int h = Math.max(getSuggestedMinimumHeight(), resolveSize(minh, heightMeasureSpec));

        // Reconcile our calculated size with the heightMeasureSpec
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The top moves down by DRAG_HANDLE_SIZE to keep the handle strip clear, and the right
        // edge leaves room for the y labels and their separation.
        mContentRect.set(getPaddingLeft(), getPaddingTop() + DRAG_HANDLE_SIZE, getWidth() - getPaddingRight() - mMaxLabelWidth - mLabelSeparation, getHeight() - getPaddingBottom());
    }

    @Override
    protected void drawElement(ChartElement element, Canvas canvas) {

    }

    @Override
    protected void drawElements(Canvas canvas) {
        // Only CROSSHAIR elements of the main chart are drawn here; all other element types are
        // ignored.
        if (mChartView.mChartElementList == null) return;

        for (ChartElement element : mChartView.mChartElementList) {
            ChartElementType type = element.getType();
            switch (type) {
                case CROSSHAIR:
                    Paint crosshairPaint = new Paint(mBackgroundPaint);
                    crosshairPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
                    crosshairPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    PathEffect effects = new DashPathEffect(new float[]{50, 20}, 0);
                    crosshairPaint.setPathEffect(effects);

                    Paint paint = new Paint(crosshairPaint);
                    paint.setColor(mCrosshairLineColor);

                    // The centre comes from the main chart so both panes show the crosshair at the
                    // same point. If there is none, the method returns, which also skips any
                    // remaining elements.
                    mCrosshairCenter = mChartView.mCrosshairCenter;
                    if (mCrosshairCenter == null) return;

                    // Each line stops 40 pixels short of the centre on its side, leaving a gap
                    // around the crossing point.
                    canvas.drawLine(0, mCrosshairCenter.y, mCrosshairCenter.x - 2 * 20, mCrosshairCenter.y, paint);
                    canvas.drawLine(mCrosshairCenter.x + 2 * 20, mCrosshairCenter.y, mContentRect.right, mCrosshairCenter.y, paint);

                    canvas.drawLine(mCrosshairCenter.x, 0, mCrosshairCenter.x, mCrosshairCenter.y - 2 * 20, paint);
                    canvas.drawLine(mCrosshairCenter.x, mCrosshairCenter.y + 2 * 20, mCrosshairCenter.x, mContentRect.bottom, paint);
                    break;
            }
        }
    }

    /**
     * Only the first call sets up the axes with an auto-sized viewport. Later calls go to
     * onIndicatorDataUpdate, so the current viewport is kept. The element needs at least one
     * track, and that track's rate count becomes mDataSize.
     */
    public void setIndicatorData(IndicatorElement element) {
        if (mIndicatorElement != null) {
            onIndicatorDataUpdate(element);
            return;
        }
        mIndicatorElement = element;
        mFirstPriceItemList = element.getIndicatorTracks().get(0).getRates();
        mDataSize = mFirstPriceItemList.size();
        mPrecision = element.getPrecision();
        initAxes(true);
        mDataFetched = true;
        updateChart(false);
    }

    public void onIndicatorDataUpdate(IndicatorElement element){
        List<IndicatorTrack.PriceItem> newList = element.getIndicatorTracks().get(0).getRates();
        int newSize = newList.size();
        mIndicatorElement = element;
        mFirstPriceItemList = newList;
        mDataSize = newSize;
        // Recomputes the ranges without moving the viewport; when auto scale is on, recalcViewport
        // then refits the viewport to the new data.
        initAxes(false);
        mUpdatePending = false;
        updateChart(false);
        if (mIsAutoScale){
            recalcViewport();
        }
    }

    @Override
    protected void initAxes(boolean autoSize) {
        // The Y range is taken over the last 100 points, then widened by the shared free-region
        // portion so the series does not touch the edges.
        mYAxisRange = calcMinMax(mDataSize - 100, mDataSize);
        mYAxisRange.extend(com.prilavan.view.chart.viewport.ViewPortCalculation.getFreeRegionPortion());
        mShouldDrawCurrent = true;
        mXAxisRange = new MinMax(0, mDataSize - 1);
        calcYAxisRangeLimit();

        if (autoSize) {
            mYAxisViewport = new MinMax(mYAxisRange);
            // Shows the last 100 points plus a margin of 2 on the right. For example, 250 points
            // give a viewport from 152 to 252; with fewer than 98 points the left edge is 0.
            setViewportLeft(Math.max(mDataSize - 100 + 2, 0));
            setViewportRight(mDataSize + 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The handle is painted before the chart and the label after it, so the legend and values
        // sit on top of the series. An empty Y viewport is refit before anything is drawn.
        drawHandle(canvas);
        if (mYAxisViewport.isEmpty()) {
            recalcViewport();
        }
        super.onDraw(canvas);
        drawLabel(canvas);

    }

    private void drawLabel(Canvas canvas) {
        if (mIndicatorElement == null) return;
        float padding = 30;
        float top = DRAG_HANDLE_SIZE + 2 * padding;
        // The local parameter at index 1 toggles the legend; when the legend is shown, the painter
        // returns the y at which the next text line starts.
        IndicatorParam flagParam = mIndicatorElement.getProfile().getLocalParams().get(1);
        if (flagParam.getBoolValue()) {
            //draw legend
            top = IndicatorLegendPainter.draw(canvas, mIndicatorElement, mIndicatorLabelPaint, top, padding, mLabelSeparation);
        }

        // Values are listed only while a crosshair exists and its x is not 0.
        if (mCrosshairCenter != null && mCrosshairCenter.x != DEF_NULL) {
            // draw the value of indicatorTrack where the cursor is set;
            StringBuilder txt = new StringBuilder();
            for (IndicatorTrack indicatorTrack : mIndicatorElement.getIndicatorTracks()) {
                PointF points = new PointF();
                // hitTest turns the crosshair x into a data position in points.x, which is then
                // rounded to an index. A track is skipped when its rate list is not longer than
                // that index. Values are rounded to mPrecision and joined with " ; ".
                hitTest(mCrosshairCenter.x, DEF_NULL, points);
                int i = Math.round(points.x);
                if ((indicatorTrack.getRates() != null && indicatorTrack.getRates().size() > i)
                ) {
                    if (!txt.toString().equals(""))
                        txt.append(" ; ");
                    double val = indicatorTrack.getRates().get(i).getPrice();

                    txt.append(PriceUtils.getInstance().roundDouble(val, mPrecision));
                }
            }
            canvas.drawText(txt.toString(), padding, top + padding, mIndicatorLabelPaint);
        }
    }

    @Override
    protected void drawYLabels(Canvas canvas, int ignore) {
        // The digit count passed by the parent is replaced with the indicator's precision.
        super.drawYLabels(canvas, mPrecision);
    }

    @Override
    protected float drawDateLabel(Canvas canvas) {
        // No date labels are drawn in this pane, and 0 is returned in their place.
        return DEF_NULL;
    }

    @Override
    protected MinMax calcMinMax(int lowerBound, int upperBound) {
        // Min and max come from the indicator element through IndicatorViewPortCalculation rather
        // than from price data.
        return IndicatorViewPortCalculation.calcMinMax(mIndicatorElement, lowerBound, upperBound);
    }

    private void drawHandle(Canvas canvas) {
        if (handleBitmap != null) {
            // The handle is centred horizontally and drawn at y -25, so its top extends above the
            // view's edge.
            float centerX = getWidth() / 2;
            int handleWidth = handleBitmap.getWidth() / 2;
            int left = Math.round(centerX - handleWidth);
            canvas.drawBitmap(handleBitmap, left, -25, mDrawPaint);
        }
    }

    @Override
    protected void drawMagnifier(final Canvas canvas, final float drawXEnd, final float drawYEnd, final int touchXEnd, final int touchYEnd) {

    }

    @Override
    public void setOffer(OfferEntity offer) {
        mOffer = offer;
    }

    /**
     * Touches in the top strip, and every event while a drag is running, resize the pane; all
     * other touches go to normal chart handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Is this in the drag handle?
        if (event.getY() <= DRAG_HANDLE_SIZE || mDragInProgress) {
            return handleDragEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private boolean handleDragEvent(MotionEvent event) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both views are flagged as dragging, and the flag keeps later events routed here
                // even after the finger leaves the strip.
                mDragY = event.getY();
                setDragInProgress(true);
                mChartView.setDragInProgress(true);
                break;

            case MotionEvent.ACTION_MOVE:
                setDragInProgress(true);
                mChartView.setDragInProgress(true);
                // The new height is the distance from the bottom to the finger, minus the down
                // offset. For example, a height of 300 with the finger down at y 10 and moved to y
                // -50 gives 350 - 10 = 340.
                float Y = getHeight() - event.getY();
                float newHeight = Y - mDragY;
                int viewHeight1 = mChartView.getHeight();
                // A move is refused when the pane would be at most half its minimum size, or when
                // it would grow while the main chart is already below its minimum size. Returning
                // false leaves the layout unchanged.
                if (newHeight <= mMinIndicatorSize / 2.0F || (newHeight > getHeight() && viewHeight1 < mMinChartSize)) {
                    return false;
                }
                // The rounded height is written into the layout params, and forceLayout marks the
                // view for a new layout pass.
                layoutParams.height = Math.round(newHeight);
                setLayoutParams(layoutParams);
                forceLayout();
                break;

            case MotionEvent.ACTION_UP:
                setDragInProgress(false);
                mChartView.setDragInProgress(false);
                mDragY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
                setDragInProgress(false);
                return true;
        }

        return true;
    }

    @Override
    protected void handleElementTouch(MotionEvent event) {

    }

    @Override
    protected boolean handleElementDrag(MotionEvent event) {
        return false;
    }

    @Override
    protected void drawDataSeriesUnclipped(android.graphics.Canvas canvas) {
        // The indicator painter draws first; then, for each track, its level lines and its stream
        // are drawn over it.
        mDataPaint.setStyle(Paint.Style.FILL);
        float density = getContext().getResources().getDisplayMetrics().density;
        try {
            mIndicatorPainter.paint(canvas, mIndicatorElement, getViewportLeftInt(), getViewportRightInt(), density);
            for (IndicatorTrack indicatorTrack : mIndicatorElement.getIndicatorTracks()) {

                for (IndicatorTrack.StreamLevel streamLevel : indicatorTrack.getLevels()) {
                    float y = getDrawY((float) streamLevel.getPrice());
                    Paint levelPaint = new Paint(mDataPaint);
                    int currentColor = streamLevel.getColor();
                    float oldStrokeWidth = levelPaint.getStrokeWidth();
                    Paint.Style oldStyle = levelPaint.getStyle();
                    PathEffect oldPathEffect = levelPaint.getPathEffect();
                    // Stroke width scales with the level's width factor; for example, a data
                    // thickness of 2 and a width of 3 give 6.
                    float strokeWidth = mDataThickness * streamLevel.getWidth();
                    levelPaint.setStrokeWidth(strokeWidth);
                    // LineNone and LineSolid fill. The other styles stroke with dash patterns of
                    // on/off lengths in pixels.
                    switch (indicatorTrack.getLineStyle()) {
                        case LineNone:
                        case LineSolid:
                            levelPaint.setStyle(Paint.Style.FILL);
                            break;
                        case LineDash:
                            levelPaint.setStyle(Paint.Style.STROKE);
                            PathEffect dashPathEffect = new DashPathEffect(new float[]{10, 20}, 0);
                            levelPaint.setPathEffect(dashPathEffect);
                            break;
                        case LineDot:
                            levelPaint.setStyle(Paint.Style.STROKE);
                            PathEffect pathEffect = new DashPathEffect(new float[]{2, 5}, 0);
                            levelPaint.setPathEffect(pathEffect);
                            break;
                        case LineDashDot:
                            levelPaint.setStyle(Paint.Style.STROKE);
                            PathEffect dashDotPathEffect = new DashPathEffect(new float[]{10, 10, 2, 10}, 0);
                            levelPaint.setPathEffect(dashDotPathEffect);
                            break;

                    }
                    levelPaint.setColor(currentColor);
                    // Level lines run across the content and on into the label gap at the right.
                    canvas.drawLine(0, y, mContentRect.right + mLabelSeparation, y,
                            levelPaint);
                    levelPaint.setStrokeWidth(oldStrokeWidth);
                    levelPaint.setStyle(oldStyle);
                    levelPaint.setPathEffect(oldPathEffect);
                }
                // The right index is clamped to the last data point, because the viewport can
                // extend 2 past the data.
                int indexRight = Math.min(getViewportRightInt(), mDataSize - 1);
                IndicatorStreamPainter.draw(canvas, mDataPaint, this, indicatorTrack, getViewportLeftInt(), indexRight, mDataThickness);
            }
        } catch (IllegalStateException e){
        }
    }

    @Override
    protected void drawCurrentLine(Canvas canvas) {
        // Until mShouldDrawCurrent is set, which initAxes does, neither the zero line nor the
        // level labels are drawn.
        if (!mShouldDrawCurrent) {
            return;
        }
        // The zero line is drawn at value 0 with a label box 40 pixels high in the y label column,
        // and the text sits 10 pixels below the line.
        float y = getDrawY(DEF_NULL);
        Paint priceLinePaint = new Paint(mDrawPaint);
        priceLinePaint.setColor(mPriceLineColor);
        Paint textPaint = new Paint(mLabelTextPaint);
        textPaint.setColor(getResources().getColor(ColorUtil.getTextColorForBackground(mPriceLineColor)));

        canvas.drawRect(mContentRect.right + mLabelSeparation, y - 20,
                mContentRect.right + mLabelSeparation + mMaxLabelWidth + 2, y + 20, priceLinePaint);
        String txt = PriceUtils.getInstance().roundDouble(0, mPrecision);
        canvas.drawText(txt, mContentRect.right + mLabelSeparation, y + 10, textPaint);

        // The shared label paint is set to white before the level labels copy it. Each copy then
        // gets a text colour chosen to contrast with mPriceLineColor.
        mLabelTextPaint.setColor(getResources().getColor(R.color.white));
        canvas.drawLine(0, y, mContentRect.right + mLabelSeparation, y, priceLinePaint);
        for (IndicatorTrack indicatorTrack : mIndicatorElement.getIndicatorTracks()) {
            for (IndicatorTrack.StreamLevel streamLevel : indicatorTrack.getLevels()) {
                float value = (float) streamLevel.getPrice();
                y = getDrawY(value);

                int currentColor = streamLevel.getColor();

                // The box and tick for each level use that level's colour and are drawn in the
                // same label column as the zero label.
                priceLinePaint.setColor(currentColor);

                Paint levelTextPaint = new Paint(mLabelTextPaint);
                levelTextPaint.setColor(getResources().getColor(ColorUtil.getTextColorForBackground(mPriceLineColor)));

                canvas.drawRect(mContentRect.right + mLabelSeparation, y - 20,
                        mContentRect.right + mLabelSeparation + mMaxLabelWidth + 2, y + 20, priceLinePaint);
                String txt1 = PriceUtils.getInstance().roundDouble(value, mPrecision);
                canvas.drawText(txt1, mContentRect.right + mLabelSeparation, y + 10, levelTextPaint);

                canvas.drawLine(mContentRect.right, y, mContentRect.right + mLabelSeparation, y, priceLinePaint);
            }
        }

    }

    /**
     * Must be called before the view is measured or drawn. mChartView is read for the crosshair
     * and for dragging, and the height and count feed onMeasure.
     */
    public void setParams(ChartView chartView, int totalHeight, int indicatorCount) {
        this.mChartView = chartView;
        this.mTotalHeight = totalHeight;
        this.mIndicatorCount = indicatorCount;
    }
}
