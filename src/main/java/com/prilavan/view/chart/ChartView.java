/*
 * Draws a price chart of historic bars with a grid, axis labels, a current-price line, trade
 * lines, user-drawn elements, indicator output and news markers. It also turns touches into
 * drawing, dragging, pinch zoom and scrolling. The horizontal viewport lives in IChartViewSettings
 * as a fractional first bar plus a bar count, while the vertical one is mYAxisViewport.
 * getDrawX/getDrawY map a bar index and a price to pixels, and hitTest maps pixels back. Bars
 * arrive through setHistoricData, older ones are prepended by onDataUpdate and live ticks go
 * through onItemUpdate. Drawing reads the offer, timeframe and viewport settings, so setOffer or
 * applySettings and applyChartViewSettings come before the first data.
 */
package com.prilavan.view.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.indicore.pivot.HostLabel;
import com.prilavan.domain.indicore.pivot.HostLine;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.Indicator.IndicatorParam;
import com.prilavan.model.Indicator.IndicatorTrack;
import com.prilavan.model.builder.RateType;
import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.chart.ChartType;
import com.prilavan.model.chart.Direction;
import com.prilavan.model.chart.IChartViewSettings;
import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.model.remote.ClosePositionModel;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.chart.IChartFragmentController;
import com.prilavan.ui.chart.TimeframeModel;
import com.prilavan.ui.chart.properties.FibonacciLevel;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.ElementUpdateListener;
import com.prilavan.view.LineView;
import com.prilavan.view.chart.chart.AxisCalculations;
import com.prilavan.view.chart.chart.AxisStops;
import com.prilavan.view.chart.painters.DateLabelPainter;
import com.prilavan.view.chart.painters.IndicatorLegendPainter;
import com.prilavan.view.chart.painters.IndicatorPainter;
import com.prilavan.view.chart.painters.IndicatorStreamPainter;
import com.prilavan.view.chart.painters.OHLCPainter;
import com.prilavan.view.chart.painters.XAxisPainter;
import com.prilavan.view.chart.viewport.MinMax;
import com.prilavan.view.chart.viewport.ViewPortCalculation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;

import javax.inject.Inject;

/**
 * Acts as its own gesture, double-tap and scale listener. It is also the ICoordinateConvertor
 * handed to the axis, OHLC and indicator painters, so they share its bar/price-to-pixel mapping.
 */
public class ChartView extends View implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener,
        ICoordinateConvertor {
    /**
     * Bounds on the visible bar count during a pinch. onScale rejects any new width of 7 bars or
     * fewer, or 300 or more, so both limits are exclusive.
     */
    protected static final int MIN_HORIZONTAL_ZOOM = 7;
    protected static final int MAX_HORIZONTAL_ZOOM = 300;
    protected static final String TAG = "ChartView";
    /**
     * Half the side of the crosshair icon in pixels. It sets the icon bounds, the gap left in the
     * crosshair lines around the centre, and the square in which a touch picks the crosshair for
     * dragging.
     */
    protected static final int CROSS_SIZE = 40;
    /**
     * initAxes opens new data on about this many trailing bars: left = size - 100 + 2, with a
     * width of 102 bars.
     */
    protected static final int INITIAL_ITEM_COUNT = 100;
    protected static final int MIN_VISIBLE_BARS = 3;
    /**
     * Multipliers for formatFloat, indexed by the number of decimal digits. Digit counts above 6
     * are clamped to the last entry.
     */
    protected static final int[] POW10 = {1, 10, 100, 1000, 10000, 100000, 1000000};

    /**
     * Reused for every Y-axis computation so onDraw does not allocate stops. drawYLabels reads the
     * stops that the preceding drawYAxis call filled in.
     */
    protected final AxisStops mYStopsBuffer = new AxisStops();
    /**
     * Scratch buffer that formatFloat fills from its end. drawYLabels draws only the tail it
     * wrote.
     */
    protected final char[] mLabelBuffer = new char[100];
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Visible price range: Min maps to the content bottom and Max to the top. Autoscale, initAxes
     * and state restore replace it, and constrainViewport clamps it.
     */
    protected MinMax mYAxisViewport = new MinMax();
    protected int mMinChartSize;
    protected int mMaxBottomLabelWidth;
    protected int mMaxDateWidth;
    protected boolean mIsFullScreen;
    protected IDrawListener mDrawListener;
    protected IChartFragmentController mChartFragmentController;
    protected IChartViewSettings mChartViewSettings;
    protected ChartSettings mChartSettings;
    protected Bitmap mBitmap;
    protected Zoomer mZoomer;
    /**
     * Receives the data point from hitTest in onScale and onScroll, where only the returned
     * gesture type is used.
     */
    protected PointF viewportFocus = new PointF();
    protected IFullScreenListener mFullScreenListener;
    protected Paint mDrawPaint;
    protected boolean mIsAutoScale;
    protected GestureType mGestureType;
    protected float mPointSize;
    protected ChartType mChartType;
    /**
     * Plot area in view pixels, set in onSizeChanged. The strip to its right holds price labels
     * and the strip below it holds date labels.
     */
    protected Rect mContentRect = new Rect();
    protected OverScroller mScroller;
    protected GestureDetectorCompat mGestureDetector;
    protected ScaleGestureDetector mScaleGestureDetector;
    protected boolean mIsBid;
    protected boolean mDrawLabels = true;
    /**
     * Grow-only buffers for Y grid positions and line endpoints (four floats per line), reused by
     * drawYAxis across frames.
     */
    protected float[] mAxisYPositionsBuffer = new float[0];
    protected float[] mAxisYLinesBuffer = new float[0];
    protected Point mSurfaceSizeBuffer = new Point();
    /**
     * Magnifier geometry: the lens radius, the smaller circle drawn for the crosshair lens, and
     * how far up and to the left the crosshair lens sits from the crosshair centre.
     */
    protected static final float MAGNIFIER_RADIUS = 100f;
    protected static final float MAGNIFIER_CIRCLE_RADIUS = 80f;
    /**
     * Touch tolerance in pixels. Trade-line grabs use twice this, 10 px on each side. Element
     * handles in handleElementDrag use its square, 25 px on each side.
     */
    protected static final float EDGE_SIZE = 5f;
    protected static final int MAGNIFIER_OFFSET = 150;
    /**
     * Glow effects that onScroll pulls when a scroll runs past the data. The matching Active flags
     * record which ones were pulled.
     */
    protected EdgeEffect mEdgeEffectLeft;
    protected EdgeEffect mEdgeEffectRight;
    protected EdgeEffect mEdgeEffectBottom;
    protected EdgeEffect mEdgeEffectTop;
    protected boolean mEdgeEffectLeftActive;
    protected boolean mEdgeEffectRightActive;
    protected boolean mEdgeEffectTopActive;
    protected boolean mEdgeEffectBottomActive;
    /**
     * mDataFetched holds back drawing and touch handling until setHistoricData gets a list.
     * mUpdatePending blocks further older-data requests until onDataUpdate arrives. mDrawEnabled
     * means a new element is being drawn by touch.
     */
    protected boolean mDataFetched = false;
    protected boolean mUpdatePending = false;
    protected boolean mDrawEnabled = false;
    /**
     * mYAxisRange is the price range of the bars, used for clamping and edge effects. mXAxisRange
     * spans bar indexes 0..size-1. mXAxisRangeLimit bounds the viewport's left edge in
     * constrainXAxis.
     */
    protected MinMax mYAxisRange;
    protected MinMax mXAxisRange;
    protected MinMax mXAxisRangeLimit;
    /**
     * Touch positions in data space from hitTest, where x is a fractional bar index and y a price.
     * Start and end define the element being drawn or dragged; old holds the first point of an
     * expansion.
     */
    protected PointF mTouchPointStart = new PointF();
    protected PointF mTouchPointEnd = new PointF();
    protected PointF mTouchPointOld = new PointF();
    /**
     * Crosshair centre in view pixels. It is null until the crosshair is first drawn and is then
     * moved by raw touch deltas.
     */
    protected PointF mCrosshairCenter;
    protected IDataRequestListener mDataRequestListener;
    protected Paint mAxisPaint;
    protected Paint mDataPaint;
    protected Paint mBorderPaint;
    protected Paint mBackgroundPaint;
    protected Paint mGridPaint;
    private Paint mIndicatorPaint;
    /**
     * Bars ordered oldest first, so a bar's index is its x coordinate. mDataSize mirrors the list
     * size and bounds the drawing loops.
     */
    protected List<HistoricData> mHistoricData;
    protected IndicatorPainter mIndicatorPainter;
    protected int mDataSize;
    protected XAxisPainter mXAxisPainter;
    protected TimeframeModel mTimeframe;
    protected Paint mLabelTextPaint;
    protected Paint mIndicatorLabelPaint;
    protected DateLabelPainter mDateLabelPainter;
    protected boolean mDateFormatDefault;
    protected ElementUpdateListener mElementUpdateListener;
    protected int mDescendingColor;
    protected int mAscendingColor;
    protected int mLineChartColor;
    protected int mCloseLineColor;
    protected int mNetLongColor;
    protected int mNetShortColor;
    protected int mEntryLineColor;
    protected int mStopLineColor;
    protected int mLimitLineColor;
    protected int mCrosshairColor;
    protected int mCrosshairLineColor;
    protected int mPriceLineColor;
    private boolean mCurrentLineEnabled;
    /**
     * mDrawElement is the element being created in drawing mode; mDragElement is the saved element
     * picked on the last ACTION_DOWN.
     */
    protected ChartElement mDrawElement;
    private ChartElement mDragElement;
    protected boolean mDragInProgress;
    /**
     * Saved elements from ChartSettings. Those marked show-in-background are drawn under the bars,
     * the rest above them.
     */
    protected List<ChartElement> mChartElementList;
    protected int mLabelHeight;
    protected int mMaxLabelWidth;
    protected int mLabelSeparation;
    protected float mLabelTextSize;
    protected float mGridThickness;
    protected float mAxisThickness;
    protected float mDataThickness;
    protected OfferEntity mOffer;
    protected int mOpenLineColor;
    private boolean mTapToDisplayEnabled;
    private IMPMainEventInteractor mpMainEventInteractor;
    /**
     * Scroll anchors: the down x of the current scroll gesture and the viewport left at that
     * moment. onDataUpdate shifts mInitialLeft when bars are prepended, so the anchor keeps
     * pointing at the same bar.
     */
    float mInitialLeft;
    float mInitialX;
    /**
     * Down time of a scroll gesture that overlapped a pinch. Later scroll callbacks for that
     * gesture are ignored.
     */
    long mScrollTime;
    /**
     * Non-null only between onScaleBegin and onScaleEnd, which is also how onScroll tells that a
     * pinch is running.
     */
    ScalingData mScalingData;
    private List<IndicatorElement> mIndicatorsList;
    private List<BaseTrade> mTradeLines;
    private int colorWhite;
    private boolean mMagnifierEnabled;
    protected boolean mShowIndicators;
    private Bitmap mChartArrow;
    private Bitmap mChartArrowUp;
    private Bitmap mChartArrowDown;
    private Drawable mCrossHairDrawable;
    private boolean mExpansionPhaseTwo;
    private INewsTouchListener mNewsTouchListener;
    private List<CalendarItem> mCalendarItems;
    private List<ChartNewsItem> mChartNewsList;
    private boolean mNewsEnabled;
    private Bitmap mChartNewsIndTop;
    private Bitmap mChartNewsIndBottom;
    /**
     * True while the crosshair is being dragged, which turns on its magnifier.
     */
    private boolean mMoveProgress;
    //for better measurements and drawing
    private float mMinLabelSize;
    private Setting mTimezoneSetting;
    protected float mOldEventX;
    protected float mOldEventY;
    /**
     * Long-press action posted on ACTION_DOWN of an element drag. It is cancelled once the element
     * moves or the finger lifts.
     */
    private Runnable mLongPressedRunnable;
    private String mScreenName;
    private TradeLineChangeListener tradeLineChangeListener;
    /**
     * Y viewport snapshot taken at the start of a vertical-scale gesture. lastScaleYStart holds
     * that gesture's start y, which marks when a new snapshot is needed.
     */
    private MinMax yAxisViewportBeforeScale;
    private float lastScaleYStart = 0f;
    /**
     * Price under the finger while a stop, limit or entry line is dragged. A value of 0 means that
     * line is not being dragged, so drawTradeLine uses the trade's own rate.
     */
    private float mStopDragMove;
    private float mLimitDragMove;
    private float mEntryDragMove;

    /**
     * Rate of each trade line as last drawn. onTouchEvent tries handleTradeLineDrag only while one
     * of them is non-zero, and handleTradeLineDrag turns them into pixels for hit testing.
     */
    private float mCurrentStopTradeLine;
    private float mCurrentLimitTradeLine;
    private float mCurrentEntryTradeLine;

    /**
     * Which trade line the current drag grabbed. Set on ACTION_DOWN and cleared when the gesture
     * ends.
     */
    private boolean dragStop = false;
    private boolean dragLimit = false;
    private boolean dragEntry = false;

    /**
     * Reads the label text size, separation and line thicknesses from the ChartView styleable; a
     * missing attribute keeps the field's zero default. initPaints runs before init because init
     * copies colorWhite into the background paint and initBitmaps tints the crosshair with the
     * colour initPaints read.
     */
    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ChartView, defStyle, defStyle);
        try {
            mLabelTextSize = a.getDimension(R.styleable.ChartView_labelTextSize, mLabelTextSize);
            mLabelSeparation = a.getDimensionPixelSize(R.styleable.ChartView_labelSeparation, mLabelSeparation);
            mGridThickness = a.getDimension(R.styleable.ChartView_gridThickness, mGridThickness);
            mAxisThickness = a.getDimension(R.styleable.ChartView_axisThickness, mAxisThickness);
            mDataThickness = a.getDimension(R.styleable.ChartView_dataThickness, mDataThickness);

        } finally {
            a.recycle();
        }

        initPaints();
        init(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context) {
        this(context, null);
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable that holds one. Otherwise it
     * renders the drawable into a new ARGB bitmap of its intrinsic size, falling back to 1x1 when
     * either dimension is zero or negative.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Rasterises a drawable resource at its intrinsic size and returns null when the resource
     * gives no drawable. The wrapped, mutated drawable keeps the setBounds call from changing
     * state that is shared with other users of the same resource.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = null;
        if (drawable != null) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * writes the value right-aligned at the end of the buffer and returns the number of chars written
     */
    protected static int formatFloat(final char[] result, float value, int digits) {
        // Zero short-circuits to a single '0' whatever the digit count.
        if (value == 0.0f) {
            result[result.length - 1] = '0';
            return 1;
        }

        boolean negative;
        if (value < 0) {
            negative = true;
            value = -value;
        } else {
            negative = false;
        }

        // Clamps so POW10 is not indexed past its end; 7 or more digits round like 6.
        if (digits >= POW10.length) {
            digits = POW10.length - 1;
        }

        // Scales to a whole number of fraction units with half-up rounding, e.g. 0.125 at 2 digits
        // becomes 13.
        long lval = Math.round(value * POW10[digits]);
        int index = result.length - 1;
        int charCount = 0;
        // Emits digits right to left, putting '.' after the requested fraction digits, until the
        // integer part is used up and at least digits+1 chars exist. Example: 1.2345 at 2 digits
        // gives lval 123, written as '3','2','.','1' for "1.23", and returns 4. 0.05 at 2 digits
        // gives ".05" with no leading zero.
        while (lval != 0 || charCount < digits + 1) {
            result[index--] = (char) ((lval % 10L) + '0');
            lval /= 10;
            if (++charCount == digits) {
                result[index--] = '.';
                charCount++;
            }
        }

        // The sign goes one slot left of the last digit, since index already points past it.
        if (negative) {
            result[index] = '-';
            charCount++;
        }

        return charCount;
    }

    @Override
    protected void onAttachedToWindow() {
        // Injection runs on attach, so mpMainEventInteractor is only set once the view is in a
        // window. The event-logging methods rely on it.
        FXCMApp.getAppComponent().inject(this);
        super.onAttachedToWindow();
    }

    /**
     * Called by the injector with the interactor used to log chart interactions.
     */
    @Inject
    void injection(IMPMainEventInteractor interactor) {
        mpMainEventInteractor = interactor;
    }

    /**
     * The controller gets invalidateAllCharts after pinch zoom, scrolling and crosshair moves, so
     * linked charts redraw together. It must be set before those gestures happen.
     */
    public void setChartFragmentController(IChartFragmentController controller) {
        mChartFragmentController = controller;
    }

    /**
     * Horizontal viewport accessors delegate to IChartViewSettings, which stores the fractional
     * index of the first visible bar and the visible bar count.
     */
    float getViewportLeft() {
        return mChartViewSettings.getFirstBar();
    }

    void setViewportLeft(float newFirstBar) {
        mChartViewSettings.setFirstBar(newFirstBar);
    }

    /**
     * Index of the first bar that is at least partly visible.
     */
    int getViewportLeftInt() {
        return (int) Math.floor(getViewportLeft());
    }

    /**
     * Rounds a fractional right edge up: 150.3 gives 151 while 150.0 stays 150, so a partly
     * visible last bar is still included in drawing and range loops.
     */
    int getViewportRightInt() {
        float lastBar = getViewportRight();
        if (lastBar % 1 > 0) {
            lastBar++;
        }
        return (int) Math.floor(lastBar);
    }

    float getViewportRight() {
        return mChartViewSettings.getLastBar();
    }

    void setViewportRight(float value) {
        // Moves the right edge by changing the bar count while the left edge stays put.
        mChartViewSettings.setBars(value - mChartViewSettings.getFirstBar());
    }

    float getViewportBars() {
        return mChartViewSettings.getBars();
    }

    void setViewportBars(float barsNumber) {
        mChartViewSettings.setBars(barsNumber);
    }

    float getViewportCenterX() {
        return mChartViewSettings.getCenter();
    }

    protected void init(Context context) {
        // Quick scale (double tap then drag) is turned off, leaving double taps to onDoubleTap.
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mScaleGestureDetector.setQuickScaleEnabled(false);

        mGestureDetector = new GestureDetectorCompat(context, this);
        mGestureDetector.setOnDoubleTapListener(this);
        // Long-press detection is off in the detector because element drags schedule their own
        // one-second LongPressRunnable.
        mGestureDetector.setIsLongpressEnabled(false);

        mScroller = new OverScroller(context);
        mZoomer = new Zoomer(context);
        mEdgeEffectLeft = new EdgeEffect(context);
        mEdgeEffectTop = new EdgeEffect(context);
        mEdgeEffectRight = new EdgeEffect(context);
        mEdgeEffectBottom = new EdgeEffect(context);
        mIndicatorsList = new ArrayList<>();
        mTradeLines = new ArrayList<>();
        initBitmaps(context);
        mChartNewsList = new ArrayList<>();
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Uses colorWhite, which initPaints has already set.
        mBackgroundPaint.setColor(colorWhite);
        mMinLabelSize = getResources().getDimensionPixelSize(R.dimen.label_size);
    }

    /**
     * Loads the marker and arrow bitmaps once so drawing only blits them. Both news markers come
     * from the same drawable. The crosshair drawable is tinted with mCrosshairColor, so initPaints
     * must have read that setting first.
     */
    protected void initBitmaps(Context context) {
        Resources.Theme theme = context.getTheme();
        Resources resources = getResources();
        Drawable newsTop = ResourcesCompat.getDrawable(resources, R.drawable.button_chart_menu, theme);
        mChartNewsIndTop = drawableToBitmap(newsTop);
        mChartNewsIndBottom = drawableToBitmap(newsTop);
        mChartArrow = getBitmapFromVectorDrawable(context, R.drawable.icon_chart_arrow);
        mChartArrowUp = drawableToBitmap(ResourcesCompat.getDrawable(resources, R.drawable.icon_chart_arrow_up, theme));
        mChartArrowDown = drawableToBitmap(ResourcesCompat.getDrawable(resources, R.drawable.icon_chart_arrow_down, theme));
        mCrossHairDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chart_crosshair);
        if (mCrossHairDrawable != null) {
            mCrossHairDrawable.setColorFilter(mCrosshairColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Loads colours and switches from the chart settings store and builds every Paint.
     * mLabelHeight and mMaxLabelWidth, measured on sample strings, size the label strips that
     * onSizeChanged and onMeasure reserve. mMaxBottomLabelWidth is later replaced by setTimeframe.
     */
    protected void initPaints() {
        int colorBlack = getResources().getColor(R.color.black);
        int colorBlue = getResources().getColor(R.color.colorPrimary);
        colorWhite = getResources().getColor(R.color.picker_color_11);
        int colorGreyLightLight = getResources().getColor(R.color.colorSecondary);
        // A non-zero colour-scheme value selects the light scheme: a white background with
        // primary-coloured text and grid. Zero selects a primary background with
        // secondary-coloured text and grid.
        boolean isLightColorScheme = getSetting(R.string.OLchartColorScheme).getValue() != 0;
        setBackgroundColor(isLightColorScheme ? colorWhite : colorBlue);
        mMagnifierEnabled = getSetting(R.string.OLchartMagnifyingGlass).getValue() == 1;
        mDateFormatDefault = getSetting(R.string.OLchartDateTagFormat).getValue() == 0;
        mTapToDisplayEnabled = getSetting(R.string.OLchartPropertiesByTouch).getValue() == 1;
        mAscendingColor = ChartColors.getAscendingColor();
        mDescendingColor = ChartColors.getDescendingColor();
        mLineChartColor = getSetting(R.string.OLchartLinesCloseColor).getValue();
        mCrosshairColor = getSetting(R.string.OLchartCrosshairColor).getValue();
        mCrosshairLineColor = getSetting(R.string.OLchartCrosshairLineColor).getValue();
        mCurrentLineEnabled = getSetting(R.string.OLchartShowPriceLine).getValue() == 1;
        mPriceLineColor = getSetting(R.string.OLchartPriceLineColor).getValue();
        mOpenLineColor = getSetting(R.string.OLchartOpenLineColor).getValue();
        mCloseLineColor = getSetting(R.string.OLchartCloseLineColor).getValue();
        mEntryLineColor = getSetting(R.string.OLchartEntryLineColor).getValue();
        mStopLineColor = getSetting(R.string.OLchartStopLineColor).getValue();
        mLimitLineColor = getSetting(R.string.OLchartLimitLineColor).getValue();
        mNetLongColor = getSetting(R.string.OLchartNetLongLineColor).getValue();
        mNetShortColor = getSetting(R.string.OLchartNetShortLineColor).getValue();

        int priceUpColor = ContextCompat.getColor(getContext(), R.color.priceUpColor);
        int priceDownColor = ContextCompat.getColor(getContext(), R.color.priceDownColor);

        mLabelTextPaint = new Paint();
        mDateLabelPainter = new DateLabelPainter(mLabelTextPaint);
        mLabelTextPaint.setAntiAlias(true);
        mLabelTextPaint.setTextSize(mLabelTextSize);
        mLabelTextPaint.setColor(isLightColorScheme ? colorBlue : colorGreyLightLight);
        // getFontMetrics().top is negative, so its absolute value, the ascent, serves as the label
        // height for layout and vertical centring.
        mLabelHeight = (int) Math.abs(mLabelTextPaint.getFontMetrics().top);
        mMaxLabelWidth = (int) mLabelTextPaint.measureText("0.00000");
        mMaxBottomLabelWidth = (int) mLabelTextPaint.measureText("00:00");
        // Copied after configuration, so legends keep these settings while the main label paint's
        // alignment is switched during axis drawing.
        mIndicatorLabelPaint = new Paint(mLabelTextPaint);

        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXAxisPainter = new XAxisPainter(this, mGridPaint);
        mGridPaint.setColor(isLightColorScheme ? colorBlue : colorGreyLightLight);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setAlpha(150);
        // Grid lines are drawn dashed, 5 px on and 5 px off, at partial alpha.
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        mAxisPaint = new Paint();
        mAxisPaint.setStrokeWidth(mAxisThickness);
        mAxisPaint.setColor(colorBlack);
        mAxisPaint.setStyle(Paint.Style.STROKE);

        mDataPaint = new Paint();
        mDataPaint.setStrokeWidth(mDataThickness);
        mDataPaint.setColor(mAscendingColor);
        mDataPaint.setStyle(Paint.Style.STROKE);
        mDataPaint.setAntiAlias(true);

        int colorBlueLight = getResources().getColor(R.color.colorSecondary);
        mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawPaint.setColor(colorBlueLight);
        mDrawPaint.setAlpha(150);
        mDrawPaint.setStrokeWidth(mDataThickness);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(getResources().getColor(R.color.picker_color_12));
        mBorderPaint.setStrokeWidth(5f);

        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // mChartType is still unset here; setChartType later passes the real type to the painter.
        mIndicatorPainter = new IndicatorPainter(this, mIndicatorPaint, priceUpColor, priceDownColor);
        mIndicatorPainter.setChartType(mChartType);
    }

    private Setting getSetting(int key) {
        // Reads one setting by resource id from the chart_view_settings group of the shared
        // preferences store.
        return SharedPrefsUtil.getInstance().findSettingById("chart_view_settings", key);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mContentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight() - mMaxLabelWidth - mLabelSeparation,
                getHeight() - getPaddingBottom() - mLabelHeight - mLabelSeparation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMinChartSize = getResources().getDimensionPixelSize(R.dimen.min_chart_size);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(mMinChartSize + getPaddingLeft() + mMaxLabelWidth + mLabelSeparation + getPaddingRight(), widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(mMinChartSize + getPaddingTop() + mLabelHeight + mLabelSeparation + getPaddingBottom(), heightMeasureSpec)));
    }

    @Override
    /** draws on canvas, clipped for content only **/
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until data has been set and is non-empty, since every layer indexes
        // mHistoricData.
        if (!mDataFetched || mDataSize == 0) {
            return;
        }
        // Axes are drawn first so every other layer paints over the grid.
        drawXAxis(canvas);
        drawYAxis(canvas);
        int clipSave = canvas.save();
        // Trade lines and the current-price line get a clip that includes the right label strip,
        // so their price tags show. The other layers are clipped to the plot area only.
        canvas.clipRect(mContentRect.left, mContentRect.top, mContentRect.right + mMaxLabelWidth + mLabelSeparation, mContentRect.bottom);
        drawCurrentLine(canvas);
        for (BaseTrade item : mTradeLines) {
            drawTradeLine(canvas, item);
        }
        canvas.restoreToCount(clipSave);
        // clipping for content
        clipSave = canvas.save();
        canvas.clipRect(mContentRect);
        // Background elements go under the bars; drawElements paints the rest on top.
        if (mChartElementList != null) {
            for (ChartElement element : mChartElementList) {
                if (element.isShowInBackground()) {
                    drawElement(element, canvas);
                }
            }
        }
        drawDataSeriesUnclipped(canvas);
        if (mIndicatorsList.size() > 0 && mShowIndicators) {
            // An IllegalStateException from indicator painting drops the remaining indicators for
            // this frame, while elements are still drawn afterwards.
            try {
                drawIndicators(canvas);
            } catch (IllegalStateException ex) {
            }
        }
        drawElements(canvas);
        canvas.restoreToCount(clipSave);
    }

    /**
     * Draws the foreground saved elements, the plot border, the element being drawn and the news
     * markers, in that order.
     */
    protected void drawElements(Canvas canvas) {
        int clipSave = canvas.save();
        if (mChartElementList != null) {
            for (ChartElement element : mChartElementList) {
                if (!element.isShowInBackground()) {
                    drawElement(element, canvas);
                }
            }
        }
        canvas.restoreToCount(clipSave);
        // Draws chart container
        canvas.drawRect(mContentRect, mAxisPaint);

        if (mDrawEnabled && mDrawElement != null) {
            // Copies the current touch points into the element before drawing it, so the shape
            // follows the finger.
            setDrawProperties();
            drawElement(mDrawElement, canvas);
        }
        if (mNewsEnabled) {
            drawNews(canvas);
        }
    }

    /**
     * Chooses price stops for the visible range, draws grid lines at them and labels them. The
     * requested stop count is content height / label height / 4 in integer division, e.g. 800 px
     * with 30 px labels asks for 6.
     */
    private void drawYAxis(Canvas canvas) {
        AxisCalculations.computeAxisStops(mYAxisViewport.Min, mYAxisViewport.Max,
                mContentRect.height() / mLabelHeight / 4, mYStopsBuffer);

        final int pos = 0;

        // avoid allocation during the drawing
        if (mAxisYPositionsBuffer.length < mYStopsBuffer.numStops) {
            mAxisYPositionsBuffer = new float[mYStopsBuffer.numStops];
            mAxisYLinesBuffer = new float[mYStopsBuffer.numStops * 4];
        }
        for (int i = 0; i < mYStopsBuffer.numStops; i++) {
            // Positions are kept for drawYLabels, and each line's y is floored to a whole pixel.
            mAxisYPositionsBuffer[i] = getDrawY(mYStopsBuffer.stops[i]);
            mAxisYLinesBuffer[i * 4] = mContentRect.left;
            mAxisYLinesBuffer[i * 4 + 1] = (float) Math.floor(mAxisYPositionsBuffer[i]);
            mAxisYLinesBuffer[i * 4 + 2] = mContentRect.right;
            mAxisYLinesBuffer[i * 4 + 3] = (float) Math.floor(mAxisYPositionsBuffer[i]);
        }
        // Draws exactly numStops lines even when the buffers are larger from an earlier frame.
        canvas.drawLines(mAxisYLinesBuffer, pos, mYStopsBuffer.numStops * 4, mGridPaint);
        drawYLabels(canvas, mOffer.getDigits());
    }

    /**
     * Formats each stop at the offer's digits into the tail of mLabelBuffer and draws it from
     * there, left-aligned in the price strip and shifted down half a label height to sit on its
     * grid line.
     */
    protected void drawYLabels(Canvas canvas, int digits) {
        mLabelTextPaint.setTextAlign(Paint.Align.LEFT);
        for (int label = 0; label < mYStopsBuffer.numStops; label++) {
            int chars = formatFloat(mLabelBuffer, mYStopsBuffer.stops[label], digits);
            canvas.drawText(mLabelBuffer, mLabelBuffer.length - chars, chars,
                    mContentRect.right + mLabelSeparation, mAxisYPositionsBuffer[label] + mLabelHeight / 2f, mLabelTextPaint);
        }
    }

    /**
     * Draws the leftmost date first, then vertical grid lines and time labels at computed stops,
     * skipping labels that would overlap that date. The requested stop count is content width /
     * label width / 2. The stops object is created anew on each call.
     */
    private void drawXAxis(Canvas canvas) {
        float dateWidth = drawDateLabel(canvas);
        AxisStops mXStopsBuffer = new AxisStops();
        AxisCalculations.computeAxisStops(getViewportLeftInt(), getViewportRightInt(), mContentRect.width() / mMaxBottomLabelWidth / 2,
                mXStopsBuffer);
        mLabelTextPaint.setTextAlign(Paint.Align.CENTER);
        float dateWidthHalf = dateWidth + mDateLabelPainter.getLabelWidth() / 2f;
        for (int i = 0; i < mXStopsBuffer.numStops; i++) {
            float xStop = mXStopsBuffer.stops[i] - 1f; //starting labels from 0
            float drawX = mXAxisPainter.draw(xStop, canvas, mContentRect);
            // A label is skipped when labels are off, when its stop is left of the view, or when
            // its centre is within half a label width of the date's right edge.
            if (!mDrawLabels || drawX < 0 || (drawX <= dateWidthHalf)) {
                continue;
            }
            Date date = convertXtoDate((int) xStop);
            mDateLabelPainter.draw(canvas, date, drawX, mContentRect.bottom + mLabelHeight + mLabelSeparation);
        }
    }

    /**
     * Maps a bar index to a date. Indexes within the data use the bar's timestamp, indexes past
     * the end step forward from the last bar by whole timeframe periods, and -1 means now. Daily,
     * weekly and monthly dates are shifted seven hours later. Other negative indexes reach
     * List.get, which throws IndexOutOfBoundsException; the crosshair code catches it.
     */
    protected Date convertXtoDate(int x) {
        if (x == -1) {
            return new Date();
        }

        int lastIndex = mHistoricData.size() - 1;
        Calendar calendar = Calendar.getInstance();
        if (x > lastIndex) {
            calendar.setTimeInMillis(mHistoricData.get(lastIndex).getDate());
            DateTimeUtil.changeTime(calendar, mTimeframe, x - lastIndex);
        } else {
            calendar.setTimeInMillis(mHistoricData.get(x).getDate());
        }
        if (mTimeframe.equals(TimeframeModel.D1) || mTimeframe.equals(TimeframeModel.W1) || mTimeframe.equals(TimeframeModel.M1)) {
            calendar.add(Calendar.HOUR_OF_DAY, 7);
        }
        return calendar.getTime();
    }

    /**
     * Maps a timestamp to a bar index by a linear scan. An exact match returns that bar. A time
     * strictly between bars k and k+1 maps to k when k >= 1; e.g. with hourly bars 10:00..13:00,
     * 11:30 gives 1, while a time between the first two bars gives 1. Times after the last bar are
     * extrapolated by whole periods. Anything else throws ElementNotOnChartException, which
     * callers use to skip or clamp.
     */
    protected int convertDateToX(long date) throws ElementNotOnChartException {
        long[] dateArray = new long[3];
        for (int i = 0; i < mDataSize - 1; i++) {
            dateArray[1] = mHistoricData.get(i).getDate();
            if (date == dateArray[1]) return i;
            if (i >= 1 && i <= mDataSize - 2) {
                dateArray[0] = mHistoricData.get(i - 1).getDate();
                dateArray[2] = mHistoricData.get(i + 1).getDate();
                if (date > dateArray[0] && date < dateArray[2]) {
                    return i;
                } else if (date == dateArray[2]) {
                    return i + 1;
                }
            }
        }
        long date2 = mHistoricData.get(mDataSize - 1).getDate();
        if (date > date2) {
            return mDataSize - 1 + DateTimeUtil.getDiffInPeriods(date, date2, mTimeframe);
        } else throw new ElementNotOnChartException("Invalid date");
    }

    /**
     * Draws the leftmost visible bar's full date at the bottom left, month first or day first
     * according to the setting. It returns the date's right edge so drawXAxis can keep time labels
     * clear of it, or the content left when the left index is past the data.
     */
    protected float drawDateLabel(Canvas canvas) {
        int xLeft = getViewportLeftInt();
        if (xLeft < mDataSize) {
            Date date = new Date(mHistoricData.get(xLeft).getDate());
            String format = mDateFormatDefault ? "MM/dd/yyyy" : "dd/MM/yyyy";
            char[] dateBuffer = DateTimeUtil.format(date, format).toCharArray();
            float dateWidth = mLabelTextPaint.measureText(dateBuffer, 0, dateBuffer.length);
            canvas.drawText(dateBuffer, 0, dateBuffer.length, mContentRect.left,
                    mContentRect.bottom + mLabelHeight + mLabelSeparation, mLabelTextPaint);
            return mContentRect.left + dateWidth;
        }
        return mContentRect.left;
    }

    @Override
    public float getDrawX(float x) {
        // Bar index to pixel x, linear across the content width. Example: content left 0 and width
        // 1000, with the viewport at left 50 and 100 bars, puts bar 75 at x 250.
        return mContentRect.left + mContentRect.width() * (x - getViewportLeft()) / getViewportBars();
    }

    @Override
    public float getDrawY(float y) {
        // Price to pixel y, with higher prices nearer the top. Example: bottom 800 and height 800,
        // with a 1.10..1.20 viewport, puts 1.15 at y 400.
        return mContentRect.bottom - mContentRect.height() * (y - mYAxisViewport.Min) / mYAxisViewport.range();
    }

    /**
     * Paints each visible bar from the bid or ask series, in the ascending colour when open <=
     * close; OHLCPainter draws it in the current chart type. No bars are painted while an
     * indicator with id "HA" is on the chart.
     */
    protected void drawDataSeriesUnclipped(Canvas canvas) {
        double open, close;
        int lowerBound = getViewportLeftInt();
        int upperBound = getViewportRightInt();
        OHLCPainter ohlcPainter = new OHLCPainter(canvas, mDataPaint, this, mChartType);
        mDataPaint.setStyle(Paint.Style.FILL);
        if (hasHAIndicator()) {
            return;
        }
        // The upper bound is capped at the last bar because the viewport can extend past the data.
        for (int i = lowerBound; i <= Math.min(upperBound, mDataSize - 1); i++) {
            HistoricData item = mHistoricData.get(i);
            if (mIsBid) {
                open = item.getBidOpen();
                close = item.getBidClose();
                ohlcPainter.paint(i, open, item.getBidHigh(), item.getBidLow(),
                        close, open <= close ? mAscendingColor : mDescendingColor);
            } else {
                open = item.getAskOpen();
                close = item.getAskClose();
                ohlcPainter.paint(i, open, item.getAskHigh(), item.getAskLow(),
                        close, open <= close ? mAscendingColor : mDescendingColor);
            }
        }
    }

    boolean hasHAIndicator() {
        for (int i = 0; i < mIndicatorsList.size(); i++) {
            IndicatorElement next = mIndicatorsList.get(i);
            if (next.getId().equals("HA")) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the price-line setting is on, draws the last bar's close, bid or ask according to the
     * current side, as a solid line.
     */
    protected void drawCurrentLine(Canvas canvas) {
        if (!mCurrentLineEnabled) {
            return;
        }
        HistoricData item = mHistoricData.get(mDataSize - 1);
        float close = (float) (mIsBid ? item.getBidClose() : item.getAskClose());
        drawLineWithLabel(canvas, close, mPriceLineColor, false);
    }

    /**
     * Draws a horizontal price line from x 0 to the label strip and a 40 px tag in the strip
     * showing the rate at the offer's digits. ColorUtil picks a text colour that reads on the line
     * colour. Returns the line paint so drawTradeLine can draw the entry dot in the same style.
     */
    private Paint drawLineWithLabel(Canvas canvas, float rate, int color, boolean isDotted) {
        float startY = getDrawY(rate);
        Paint paint = new Paint(mDrawPaint);
        paint.setColor(color);
        if (isDotted) {
            // Dash-dot pattern: a 20 px dash, a 10 px gap, a 5 px dot, and another 10 px gap.
            paint.setPathEffect(new DashPathEffect(new float[]{20, 10, 5, 10}, 0));
        }
        Paint textPaint = new Paint(mLabelTextPaint);
        int textColor = getResources().getColor(ColorUtil.getTextColorForBackground(color));
        textPaint.setColor(textColor);
        canvas.drawRect(mContentRect.right + mLabelSeparation,
                startY - 20, mContentRect.right + mLabelSeparation + mMaxLabelWidth + 2,
                startY + 20, paint);
        canvas.drawText(PriceUtils.getInstance().roundDouble(rate, mOffer.getDigits()),
                mContentRect.right + mLabelSeparation,
                startY + 10, textPaint);
        canvas.drawLine(0, startY, mContentRect.right + mLabelSeparation, startY, paint);
        return paint;
    }

    /**
     * Draws one trade. A Summary gives net long and net short lines at the average buy and sell
     * open rates. A ClosePositionModel gives a segment from open to close with arrow markers. Any
     * other trade gives an open or entry line plus stop and limit lines; the rates drawn are
     * stored in mCurrent*TradeLine for the drag hit test. With several trades these fields end up
     * holding the values of the last one drawn.
     */
    protected void drawTradeLine(Canvas canvas, BaseTrade item) {
        float amount;
        float openRate;
        if (item instanceof Summary) {
            Summary summary = (Summary) item;
            amount = (float) summary.getBuyAvgOpen();
            openRate = (float) summary.getSellAvgOpen();
            drawLineWithLabel(canvas, amount, mNetLongColor, true);
            drawLineWithLabel(canvas, openRate, mNetShortColor, true);
            return;
        }
        float openRateL = (float) item.getOpenRate();
        float startX = 0;
        // A start index of 0 also stands for an open date that is not on the chart, so the open
        // arrow and dot are skipped in that case.
        try {
            startX = convertDateToX(item.getOpenDate());
        } catch (ElementNotOnChartException e) {
            e.printStackTrace();
        }
        if (item instanceof ClosePositionModel) {
            float closeRate = (float) item.getCloseRate();
            float endX = 0;
            try {
                endX = convertDateToX(item.getCloseDate());
            } catch (ElementNotOnChartException ignored) {
            }
            Paint paint = new Paint(mDrawPaint);
            paint.setColor(mCloseLineColor);
            // With an unknown start, the closed segment begins at the left edge of the view.
            float startX2 = startX == 0 ? 0 : getDrawX(startX);
            float endX2 = getDrawX(endX);
            canvas.drawLine(startX2,
                    getDrawY(openRateL), endX2,
                    getDrawY(closeRate), paint);
            Paint paintArrow = new Paint(Paint.ANTI_ALIAS_FLAG);
            int color = getResources().getColor(R.color.picker_color_11);
            paintArrow.setColor(color);
            paintArrow.setAlpha(255);
            if (startX != 0) {
                canvas.drawBitmap(mChartArrowDown, null, new RectF(getDrawX(startX) - mChartArrowDown.getWidth() / 2f,
                        getDrawY(openRateL) - mChartArrowDown.getHeight(),
                        getDrawX(startX) + mChartArrowDown.getWidth() / 2f,
                        getDrawY(openRateL)), paintArrow);
            }

            if (endX != 0) {
                canvas.drawBitmap(mChartArrowUp, null, new RectF(endX2 - mChartArrowUp.getWidth() / 2f,
                        getDrawY(closeRate),
                        endX2 + mChartArrowUp.getWidth() / 2f,
                        getDrawY(closeRate) + mChartArrowUp.getHeight()), paintArrow);
            }
            return;
        }
        Paint linePaint;
        // Only orders with a non-zero open rate get the entry line, whose drag value can replace
        // the order rate. Other trades get a plain open-rate line.
        if (item instanceof OrderModel && openRateL != 0) {
            mCurrentEntryTradeLine = openRateL;
            if (mEntryDragMove != 0) {
                mCurrentEntryTradeLine = mEntryDragMove;
            }
            linePaint = drawLineWithLabel(canvas, mCurrentEntryTradeLine, mEntryLineColor, true);
        } else {
            linePaint = drawLineWithLabel(canvas, openRateL, mOpenLineColor, true);
        }

        float openRateS = (float) item.getStop();
        if (openRateS != 0 && item instanceof OrderModel) {
            // Non-pegged stops are absolute prices; other stop types are offsets in points from
            // the open. Example: open 1.1000, stop -50 and point size 0.0001 give 1.0950.
            if (((OrderModel) item).getTypeStop() != RateType.RATE_NON_PEGGED) {
                openRateS = (float) (item.getOpenRate() + openRateS * ((OrderModel) item).getPointSize());
            }
        }
        if (openRateS != 0) {
            mCurrentStopTradeLine = openRateS;
            if (mStopDragMove != 0) {
                mCurrentStopTradeLine = mStopDragMove;
            }

            drawLineWithLabel(canvas, mCurrentStopTradeLine, mStopLineColor, true);
        }

        float openRateM = (float) item.getLimit();
        if (openRateM != 0 && item instanceof OrderModel) {
            // Limits follow the same rule: open 1.1000 with a limit of 80 points at 0.0001 gives
            // 1.1080.
            if (((OrderModel) item).getTypeLimit() != RateType.RATE_NON_PEGGED) {
                openRateM = (float) (item.getOpenRate() + (item.getLimit() * ((OrderModel) item).getPointSize()));
            }
        }
        if (openRateM != 0) {
            mCurrentLimitTradeLine = openRateM;

            if (mLimitDragMove != 0) {
                mCurrentLimitTradeLine = mLimitDragMove;
            }

            drawLineWithLabel(canvas, mCurrentLimitTradeLine, mLimitLineColor, true);
        }
        if (startX != 0) {
            // Marks the open point with an 8 px dot in the line's paint.
            canvas.drawCircle(getDrawX(startX), getDrawY(openRateL), 8, linePaint);
        }
    }

    /**
     * Draws one saved or in-progress element. Rates become y through getDrawY, and dates become x
     * through convertDateToX and getDrawX; an element whose dates cannot be placed is skipped,
     * while the crosshair works in pixels. Background and border paints are restyled from the
     * element on each call, then the element type picks the shape, handles, labels and magnifier.
     */
    protected void drawElement(ChartElement element, Canvas canvas) {
        float startY = getDrawY(element.getRateStart());
        float endY = getDrawY(element.getRateEnd());
        float startX;
        float endX;

        // The element's isAdded() result decides below whether line types show a magnifier and how
        // an expansion is drawn.
        boolean isNewElement = element.isAdded();
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(colorWhite);
        mBackgroundPaint.setAlpha(155);
        int bgColor = element.getBackgroundColor();
        // Without a background the fill is transparent. A background colour of 0 keeps the default
        // white fill.
        if (element.hasBackground()) {
            if (bgColor != 0) {
                mBackgroundPaint.setColor(bgColor);
            }
        } else
            mBackgroundPaint.setColor(getResources().getColor(android.R.color.transparent));
        mBackgroundPaint.setAlpha(150);

        int borderColor = element.getBorderColor();
        // A border colour of 0 leaves mBorderPaint with the colour from the previous element,
        // since that paint is shared.
        if (borderColor != 0) {
            mBorderPaint.setColor(borderColor);
        }

        if (!element.getType().equals(ChartElementType.CROSSHAIR)) {
            try {
                startX = getDrawX(convertDateToX(element.getDateStart()));
                endX = getDrawX(convertDateToX(element.getDateEnd()));
            } catch (ElementNotOnChartException ignored) {
                return;
            }
            // Border width is 5 px plus 2 px for each thickness step.
            mBorderPaint.setStrokeWidth(5 + element.getBorderThickness().ordinal() * 2);

            float[] intervals;
            // Dash intervals per border style; the default and any unlisted style use the {0, 0}
            // pattern.
            switch (element.getBorderStyle()) {
                case DOTTED_2:
                    intervals = new float[]{30f, 10f};
                    break;
                case DOTTED_3:
                    intervals = new float[]{10f, 10f};
                    break;
                case DOTTED_4:
                    intervals = new float[]{20f, 10f, 5f, 10f};
                    break;
                case DEFAULT:
                default:
                    intervals = new float[]{0f, 0f};
                    break;
            }

            mBorderPaint.setPathEffect(new DashPathEffect(intervals, 0));

        } else {
            startX = 0f;
            endX = 0f;
        }
        // Extension lines use a white dashed paint, 50 px on and 20 px off. The crosshair lines
        // are made from it with their own colour.
        Paint extensionPaint = new Paint(mBackgroundPaint);
        extensionPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        extensionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        extensionPaint.setPathEffect(new DashPathEffect(new float[]{50, 20}, 0));
        Paint newLabelPaint = new Paint(mLabelTextPaint);
        newLabelPaint.setColor(getResources().getColor(R.color.popupColor));
        int priceUpColor = ContextCompat.getColor(getContext(), R.color.priceUpColor);
        float startXOld = 0f;
        float startYOld = 0f;
        switch (element.getType()) {
            case RECTANGLE:
                canvas.drawRect(startX, startY, endX, endY, mBackgroundPaint);
                canvas.drawRect(startX, startY, endX, endY, mBorderPaint);
                // Four 10 px squares mark the rectangle's corners as drag handles.
                canvas.drawRect(startX - 5, startY - 5, startX + 5, startY + 5, mBorderPaint);
                canvas.drawRect(endX - 5, startY - 5, endX + 5, startY + 5, mBorderPaint);
                canvas.drawRect(startX - 5, endY - 5, startX + 5, endY + 5, mBorderPaint);
                canvas.drawRect(endX - 5, endY - 5, endX + 5, endY + 5, mBorderPaint);
                break;
            case ARROW:
                if (element.hasBackground() && bgColor != 0) {
                    mBackgroundPaint.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
                }
                canvas.drawBitmap(mChartArrow, startX, startY, mBackgroundPaint);
                break;
            case ELLIPSE:
                canvas.drawOval(new RectF(startX, startY, endX, endY), mBackgroundPaint);
                canvas.drawOval(new RectF(startX, startY, endX, endY), mBorderPaint);
                float centerX = startX + (endX - startX) / 2;
                float centerY = startY + (endY - startY) / 2;
                // Handles sit at the ellipse's left, top, bottom and right extremes.
                canvas.drawRect(startX - 5, centerY - 5, startX + 5, centerY + 5, mBorderPaint);
                canvas.drawRect(centerX - 5, startY - 5, centerX + 5, startY + 5, mBorderPaint);
                canvas.drawRect(centerX - 5, endY - 5, centerX + 5, endY + 5, mBorderPaint);
                canvas.drawRect(endX - 5, centerY - 5, endX + 5, centerY + 5, mBorderPaint);
                break;
            case RULER:
                if (endX != 0 && endY != 0) {
                    canvas.drawLine(startX, startY, endX, endY, mBorderPaint);
                    drawMagnifier(canvas, endX, endY, 0, -250);
                    String text1 = PriceUtils.getInstance().roundDouble(mTouchPointEnd.y, mOffer.getDigits());
                    // The label shows the price under the finger, the bar distance, and the price
                    // distance in points. Example: a drag from bar 10 at 100 to bar 25 at 150 with
                    // point size 1 reads "150 \ 15 \ 50", with the price printed at the offer's
                    // digits.
                    String rulerLabel = text1 + " \\ " + (int) (Math.abs(mTouchPointEnd.x - mTouchPointStart.x)) + " \\ " +
                            (int) (Math.abs(mTouchPointEnd.y - mTouchPointStart.y) / mOffer.getPointSize());
                    drawLabel(rulerLabel, canvas, priceUpColor, 1);
                }
                break;
            case CROSSHAIR:
                // On first draw the crosshair starts at the middle of the plot area.
                if (mCrosshairCenter == null) {
                    mCrosshairCenter = new PointF(mContentRect.right / 2f, mContentRect.bottom / 2f);
                }
                Paint linesPaint = new Paint(extensionPaint);
                linesPaint.setColor(mCrosshairLineColor);
                float halfSide = CROSS_SIZE;
                // The lines run to the plot edges but stop CROSS_SIZE px short of the centre on
                // each side, leaving a gap for the icon.
                canvas.drawLine(0, mCrosshairCenter.y, mCrosshairCenter.x - halfSide, mCrosshairCenter.y, linesPaint);
                canvas.drawLine(mCrosshairCenter.x + halfSide, mCrosshairCenter.y, mContentRect.right, mCrosshairCenter.y, linesPaint);
                canvas.drawLine(mCrosshairCenter.x, 0, mCrosshairCenter.x, mCrosshairCenter.y - halfSide, linesPaint);
                canvas.drawLine(mCrosshairCenter.x, mCrosshairCenter.y + halfSide, mCrosshairCenter.x, mContentRect.bottom, linesPaint);

                Rect rect = new Rect((int) (mCrosshairCenter.x - halfSide), (int) (mCrosshairCenter.y - halfSide),
                        (int) (mCrosshairCenter.x + halfSide), (int) (mCrosshairCenter.y + halfSide));
                mCrossHairDrawable.setBounds(rect);
                mCrossHairDrawable.draw(canvas);

                PointF pointCrosshair = new PointF();
                // Reads the data point 0.4 bar widths right of the centre; the int cast of its x
                // then selects the bar whose date and OHLC are shown.
                float plusX = (getDrawX(1) - getDrawX(0)) * 0.4f;
                hitTest(mCrosshairCenter.x + plusX, mCrosshairCenter.y, pointCrosshair);
                try {
                    Date date = convertXtoDate((int) pointCrosshair.x);
                    if ((int) pointCrosshair.x < mDataSize) { //prevent from data-line exception

                        HistoricData historicData = mHistoricData.get((int) pointCrosshair.x);
                        // The label holds the date, the price at the centre, and on a second line
                        // the bar's open, high, low and close for the current bid/ask side.
                        String labelText = DateTimeUtil.format(date, mDateLabelPainter.getFormat(), mTimezoneSetting) + " " + formatPrice(pointCrosshair.y) +
                                (mIsBid ? "\nO: " + formatPrice(historicData.getBidOpen()) +
                                        " H: " + formatPrice(historicData.getBidHigh()) +
                                        " L: " + formatPrice(historicData.getBidLow()) +
                                        " C: " + formatPrice(historicData.getBidClose()) :
                                        "\nO: " + formatPrice(historicData.getAskOpen()) +
                                                " H: " + formatPrice(historicData.getAskHigh()) +
                                                " L: " + formatPrice(historicData.getAskLow()) +
                                                " C: " + formatPrice(historicData.getAskClose()));
                        drawLabel(labelText, canvas, priceUpColor, 1);
                    }
                } catch (IndexOutOfBoundsException ignored) {
                }
                // While the crosshair is dragged with the magnifier on, a translucent ring marks
                // the centre and a lens above-left shows the area at 2x with a scaled crosshair
                // icon inside.
                if (mMoveProgress && mMagnifierEnabled) {
                    Paint magnifierIcon = new Paint(mLabelTextPaint);
                    magnifierIcon.setAlpha(50);
                    canvas.drawCircle(mCrosshairCenter.x, mCrosshairCenter.y, halfSide, magnifierIcon);
                    drawMagnifier(canvas, mCrosshairCenter.x, mCrosshairCenter.y, -MAGNIFIER_OFFSET, -MAGNIFIER_OFFSET);


                    float magnifierX = mCrosshairCenter.x - MAGNIFIER_OFFSET;
                    float magnifierY = mCrosshairCenter.y - MAGNIFIER_OFFSET;
                    Rect rectMag = new Rect((int) (magnifierX - MAGNIFIER_CIRCLE_RADIUS), (int) (magnifierY - MAGNIFIER_CIRCLE_RADIUS),
                            (int) (magnifierX + MAGNIFIER_CIRCLE_RADIUS), (int) (magnifierY + MAGNIFIER_CIRCLE_RADIUS));
                    mCrossHairDrawable.setBounds(rectMag);
                    mCrossHairDrawable.draw(canvas);

                    canvas.drawCircle(magnifierX, magnifierY, MAGNIFIER_CIRCLE_RADIUS, magnifierIcon);
                }
                break;
            case HORIZONTAL_LINE:
                // The horizontal line spans the plot from x 0 and gets a price tag in the right
                // strip, drawn on a box filled with the label paint.
                canvas.drawLine(0, endY, mContentRect.right, endY, mBorderPaint);
                canvas.drawRect(0, endY - 5, 5, endY + 5, mBackgroundPaint);
                canvas.drawRect(getDrawX(mContentRect.right) - 5, endY - 5, getDrawX(mContentRect.right) + 5, endY + 5, mBackgroundPaint);
                canvas.drawRect(mContentRect.right + mLabelSeparation, endY - 20, mContentRect.right + mLabelSeparation + mMaxLabelWidth + 2, endY + 20, mLabelTextPaint);
                canvas.drawText(PriceUtils.getInstance().roundDouble(element.getRateEnd(), mOffer.getDigits()),
                        mContentRect.right + mLabelSeparation, endY + 10, newLabelPaint);
                if (!isNewElement) {
                    drawMagnifier(canvas, endX, endY, 0, -250);
                }
                break;
            case VERTICAL_LINE:
                canvas.drawLine(endX, mContentRect.top, endX, mContentRect.bottom, mBorderPaint);
                canvas.drawRect(endX - 5, 0, endX + 5, 5, mBackgroundPaint);
                canvas.drawRect(endX - 5, mContentRect.bottom - 5, endX + 5, mContentRect.bottom, mBackgroundPaint);
                // The date tag is centred on the line and is three label widths wide.
                canvas.drawRect(endX - mMaxBottomLabelWidth * 1.5f, mContentRect.bottom + mLabelSeparation,
                        endX + mMaxBottomLabelWidth * 1.5f, mContentRect.bottom + mLabelSeparation + mLabelHeight + 2, mLabelTextPaint);
                canvas.drawText(DateTimeUtil.getDate(element.getDateEnd(), "MM/dd/yy HH:mm"),
                        endX - mMaxBottomLabelWidth * 1.25f,
                        mContentRect.bottom + mLabelSeparation + mLabelTextSize - 2, newLabelPaint);
                if (!isNewElement) {
                    drawMagnifier(canvas, endX, endY, 0, -250);
                }
                break;
            case LINE:
                canvas.drawLine(startX, startY, endX, endY, mBorderPaint);
                canvas.drawRect(startX - 5, startY - 5, startX + 5, startY + 5, mBackgroundPaint);
                canvas.drawRect(endX - 5, endY - 5, endX + 5, endY + 5, mBackgroundPaint);
                double slope = Math.atan2(endY - startY, endX - startX);
                // Extensions are twice the larger view dimension long so they run past the view
                // edges.
                int side = Math.max(getWidth(), getHeight()) * 2;
                // Both extensions are measured from the start point along the start-to-end angle,
                // one forward and one backward.
                if (element.isExtendLineEnd()) {
                    canvas.drawLine(endX, endY, (int) Math.round(startX + side * Math.cos(slope)),
                            (int) Math.round(startY + side * Math.sin(slope)), extensionPaint);
                }
                if (element.isExtendLineStart()) {
                    canvas.drawLine(startX, startY, (int) Math.round(startX - side * Math.cos(slope)),
                            (int) Math.round(startY - side * Math.sin(slope)), extensionPaint);
                }
                if (!isNewElement) {
                    drawMagnifier(canvas, endX, endY, 0, -250);
                }
                break;
            case RETRACEMENT:
                // Retracement levels span from start to end. The magnifier follows the start point
                // while that end is dragged, and the end point otherwise.
                drawFibonacci(canvas, element.getFibonacciLevels(), startX, endX, element.getRateStart(), element.getRateEnd());
                if (!isNewElement || element.isMoving()) {
                    if (element.getDragDirection() == null || !element.getDragDirection().equals(Direction.START)) {
                        drawMagnifier(canvas, endX, endY, 0, -250);
                    } else {
                        drawMagnifier(canvas, startX, startY, 0, -250);
                    }
                }
                break;
            case EXPANSION:
                // An expansion has three points: old, start and end. In phase two, or when
                // isAdded() is true, the old-to-start leg is drawn. The levels use that leg when
                // the touch points coincide on a saved element, and the start-to-end leg
                // otherwise.
                if (mExpansionPhaseTwo || isNewElement) {
                    try {
                        startXOld = getDrawX(convertDateToX(element.getDateOld()));
                        startYOld = getDrawY(element.getRateOld());
                        canvas.drawLine(startXOld, startYOld, startX, startY, mBorderPaint);
                        canvas.drawRect(startXOld - 5, startYOld - 5, startXOld + 5, startYOld + 5, mBorderPaint);
                        if (mTouchPointStart.equals(mTouchPointEnd) && !isNewElement) {
                            drawFibonacci(canvas, element.getFibonacciLevels(), startXOld, startX, element.getRateOld(), element.getRateStart());
                        } else {
                            drawFibonacci(canvas, element.getFibonacciLevels(), startX, endX, element.getRateStart(), element.getRateEnd());
                        }
                    } catch (ElementNotOnChartException ignored) {
                    }
                } else {
                    drawFibonacci(canvas, element.getFibonacciLevels(), startX, endX, element.getRateStart(), element.getRateEnd());
                    startYOld = 0;
                    startXOld = 0;
                }
                if (!isNewElement || element.isMoving()) {
                    if (element.getDragDirection() == null) {
                        drawMagnifier(canvas, endX, endY, 0, -250);
                    } else {
                        // The magnifier tracks the dragged point: on the old point for OLD, on the
                        // end for END and MOVE, and none for drags that move the start.
                        switch (element.getDragDirection()) {
                            case OLD: {
                                drawMagnifier(canvas, startXOld, startYOld, 0, -250);
                                return;
                            }
                            case START:
                            case START_Y_END_X:
                            case START_X_END_Y:
                                return;
                            case END:
                            case MOVE:
                                drawMagnifier(canvas, endX, endY, 0, -250);
                                return;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks whether a point is within radius px of the line through the first two points. A
     * near-vertical line (x difference below radius) compares x only. Otherwise it compares the
     * vertical distance to the infinite line y = ax + b, so points beyond the ends also pass.
     * Example: (0,0)-(100,100) with point (50,60) and radius 20 predicts 50, a difference of 10,
     * so it returns true.
     */
    public boolean isPointOnLine(float x1, float y1, float x2, float y2, float x3, float y3, int radius) {
        float deltaX = Math.abs(x1 - x2);
        if (deltaX < radius) {
            return Math.abs(x3 - x1) < radius;
        }
        float a = (y2 - y1) / (x2 - x1);
        float b = (y1 - a * x1);
        return Math.abs(y3 - (a * x3 + b)) < radius;
    }

    /**
     * Draws the base line with end handles, then one horizontal line and label per checked level.
     * A null level list leaves only the base line.
     */
    private void drawFibonacci(Canvas canvas, List<FibonacciLevel> levels, float startX, float endX, float rateStart, float rateEnd) {
        float startFibX = startX;
        float startY = getDrawY(rateStart);
        float endY = getDrawY(rateEnd);
        canvas.drawLine(startX, startY, endX, endY, mBorderPaint);
        canvas.drawRect(startX - 5, startY - 5, startX + 5, startY + 5, mBorderPaint);
        canvas.drawRect(endX - 5, endY - 5, endX + 5, endY + 5, mBorderPaint);

        if (levels == null) {
            return;
        }
        for (FibonacciLevel level : levels) {
            if (level.isChecked()) {
                Paint fibBorderPaint = new Paint(mBorderPaint);
                Paint fibLabelPaint = new Paint(mLabelTextPaint);
                int color = level.getColor();
                // A level colour of 0 draws the line in the label colour and leaves the level text
                // in the default label paint.
                if (color != 0) {
                    fibBorderPaint.setColor(color);
                    fibLabelPaint.setColor(color);
                }
                else {
                    fibBorderPaint.setColor(mLabelTextPaint.getColor());
                }
                fibBorderPaint.setStrokeWidth(5 + level.getBorderThickness().ordinal() * 2);

                float[] intervals;
                switch (level.getBorderStyle()) {
                    case DOTTED_2:
                        intervals = new float[]{30f, 10f};
                        break;
                    case DOTTED_3:
                        intervals = new float[]{10f, 10f};
                        break;
                    case DOTTED_4:
                        intervals = new float[]{20f, 10f, 5f, 10f};
                        break;
                    case DEFAULT:
                    default:
                        intervals = new float[]{0f, 0f};
                        break;
                }
                fibBorderPaint.setPathEffect(new DashPathEffect(intervals, 0));
                // Each level starts at the leftmost of the two points and runs to the plot's right
                // edge.
                startFibX = Math.min(startX, endX);
                // Example: start 1.10, end 1.20 and level 0.618 give 1.1618.
                float rate = rateStart + level.getLevel() * (rateEnd - rateStart);
                canvas.drawLine(startFibX, getDrawY(rate), mContentRect.right, getDrawY(rate), fibBorderPaint);
                canvas.drawText(level.getLevel() + " : " + formatPrice(rate), startFibX, getDrawY(rate) - 5, fibLabelPaint);
            }
        }
    }

    private String formatPrice(double amount) {
        return PriceUtils.getInstance().roundDouble(amount, mOffer.getDigits());
    }

    /**
     * Paints each indicator's data, host lines and labels, plus a legend row in the top-left area.
     * Track drawing receives the same visible bar range and data thickness as the bars.
     */
    private void drawIndicators(Canvas canvas) {
        float density = getContext().getResources().getDisplayMetrics().density;
        float staticOffset = hasStaticElement() ? 75f : 0f;
        float displayHeight;
        for (int i = 0; i < mIndicatorsList.size(); i++) {

            // Legend rows stack half a row apart from the first. With mMinLabelSize 40, indicator
            // 2 sits at 80, plus 75 when a crosshair or ruler label takes the top rows.
            displayHeight = mMinLabelSize + i * mMinLabelSize / 2f + staticOffset;

            IndicatorElement element = mIndicatorsList.get(i);
            mIndicatorPainter.paint(canvas, element, getViewportLeftInt(), getViewportRightInt(), density);
            String label = element.getLabel();
            drawLines(canvas, element);
            drawLabels(canvas, element);
            // Labels containing "HA" get only their text. Others draw their legend when their
            // second local parameter is true, then every track's values.
            if (label.contains("HA")) {
                canvas.drawText(label, 30, displayHeight, mIndicatorLabelPaint);
            } else {
                mIndicatorPaint.setStrokeWidth(mDataThickness);
                List<IndicatorParam> localParams = element.getProfile().getLocalParams();
                IndicatorParam indicatorParam = localParams.get(1);
                if (indicatorParam.getBoolValue()) {
                    IndicatorLegendPainter.draw(canvas, element, mIndicatorLabelPaint, displayHeight, 30, mLabelSeparation);
                }
                List<IndicatorTrack> indicatorTracks = element.getIndicatorTracks();
                if (indicatorTracks != null) {
                    for (int i2 = 0; i2 < indicatorTracks.size(); i2++) {
                        IndicatorTrack indicatorTrack = indicatorTracks.get(i2);
                        IndicatorStreamPainter.draw(canvas, mIndicatorPaint, this, indicatorTrack, getViewportLeftInt(), getViewportRightInt(), mDataThickness);
                    }
                }
            }
        }
    }

    /**
     * Draws line objects that an indicator host produced. An endpoint dated before the data is
     * clamped to the viewport's left edge for the start or the right edge for the finish.
     */
    private void drawLines(Canvas canvas, IndicatorElement element) {
        Queue<HostLine> lines = element.getObjectCollection().getLines();

        if (lines == null) {
            return;
        }
        Paint paint = new Paint(mDrawPaint);
        for (HostLine hostLine : lines) {
            Calendar fromDate = hostLine.getFromDate();

            float fromLevel = (float) hostLine.getFromLevel();
            Calendar toDate = hostLine.getToDate();
            float toLevel = (float) hostLine.getToLevel();

            long startDate = fromDate.getTimeInMillis();
            long finishDate = toDate.getTimeInMillis();

            float startBarIndex;
            try {
                startBarIndex = convertDateToX(startDate);
            } catch (ElementNotOnChartException e) {
                startBarIndex = getViewportLeft();
            }

            float finishBarIndex;
            try {
                finishBarIndex = convertDateToX(finishDate);
            } catch (ElementNotOnChartException e) {
                finishBarIndex = getViewportRight();
            }
            int colorAsInt = hostLine.getColorAsInt();
            paint.setColor(ColorUtil.fromIndicoreColor(colorAsInt));
            canvas.drawLine(getDrawX(startBarIndex), getDrawY(fromLevel), getDrawX(finishBarIndex), getDrawY(toLevel), paint);
        }
    }

    /**
     * Draws text objects from an indicator host at their bar and level; labels dated before the
     * data are skipped.
     */
    private void drawLabels(Canvas canvas, IndicatorElement element) {
        Queue<HostLabel> labels = element.getObjectCollection().getLabels();
        if (labels == null) {
            return;
        }
        Paint paint = new Paint(mLabelTextPaint);

        for (HostLabel label : labels) {
            Calendar date = label.getDate();

            int barIndex;
            try {
                barIndex = convertDateToX(date.getTimeInMillis());
            } catch (ElementNotOnChartException e) {
                continue;
            }
            float level = (float) label.getLevel();

            String text = label.getText();
            int colorAsInt = label.getColorAsInt();
            paint.setColor(ColorUtil.fromIndicoreColor(colorAsInt));
            canvas.drawText(text, getDrawX(barIndex), getDrawY(level), paint);
        }
    }

    /**
     * True when a crosshair is among the saved elements or a ruler is being drawn, both of which
     * print a top-left label. drawIndicators and drawNews push their rows down for it.
     */
    private boolean hasStaticElement() {
        if (mChartElementList != null) {
            for (ChartElement element : mChartElementList) {
                if (element.getType().equals(ChartElementType.CROSSHAIR))
                    return true;
            }
        }
        if (mDrawElement != null) {
            return mDrawElement.getType().equals(ChartElementType.RULER);
        }
        return false;
    }

    /**
     * Enables news, starts the background placement of markers and redraws. The background thread
     * does not read mNewsTouchListener.
     */
    public void loadNews(List<CalendarItem> calendarItems, INewsTouchListener newsTouchListener) {
        mCalendarItems = calendarItems;
        mNewsEnabled = true;
        recalcNewsPositions();
        mNewsTouchListener = newsTouchListener;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Nulling mCalendarItems makes any running recalc see the change and drop its result.
     */
    public void clearNews() {
        mNewsEnabled = false;
        mCalendarItems = null;
        mChartNewsList.clear();
    }

    /**
     * Returns the end of the bar that starts at startDate, one timeframe period later.
     */
    private long calcEndDate(long startDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDate);
        DateTimeUtil.changeTime(calendar, mTimeframe, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * recalculate X Y positions for news indicator on chart
     */
    private void recalcNewsPositions() {
        // Runs off the main thread on a copy of the bars. mCalendarItems is read again for each
        // bar, so clearNews or a newer load ends the loop early.
        final List<HistoricData> historicDataList = mHistoricData == null
                ? new ArrayList<>() : new ArrayList<>(mHistoricData);
        // Captured reference, compared with mCalendarItems to detect that the list was replaced or
        // cleared.
        final List<CalendarItem> allCalendarItems = mCalendarItems;
        new Thread(() -> {
            List<ChartNewsItem> chartNewsList = new ArrayList<>();
            for (int i = 0; i < historicDataList.size(); i++) {
                HistoricData historicData = historicDataList.get(i);
                List<CalendarItem> calendarItems = new ArrayList<>();
                if (allCalendarItems == null || mCalendarItems != allCalendarItems) return;
                int size = 0;
                for (CalendarItem calendarItem : allCalendarItems) {
                    // Each item's time is parsed again for every bar. A match needs a time after
                    // the bar's start and at most one period later.
                    Date itemDateTime = DateTimeUtil.parseDate(calendarItem.getDateTime(), "yy-MM-dd'T'HH:mm:ss");
                    long time = itemDateTime.getTime();
                    if (time > historicData.getDate() &&
                            time <= calcEndDate(historicData.getDate())) {
                        size++;
                        calendarItems.add(calendarItem);
                    }
                }
                if (size == 0) continue;

                ChartNewsItem chartNewsItem = new ChartNewsItem();
                chartNewsItem.setCalendarItems(calendarItems);
                chartNewsItem.setX(i);
                // Alternates by count found so far: the first bar with news is placed at its bid
                // high, the second at its bid low, and so on. drawNews uses the same parity on
                // list position to put the high ones above and the low ones below.
                boolean isEven = ((chartNewsList.size() + 1) % 2) == 0;
                chartNewsItem.setEven(isEven);
                chartNewsItem.setY(isEven ? (float) historicData.getBidLow() : (float) historicData.getBidHigh());
                chartNewsList.add(chartNewsItem);
            }
            // The result is swapped in on the main thread and dropped if the news list changed
            // meanwhile.
            handler.post(() -> {
                if (mCalendarItems != allCalendarItems) return;
                mChartNewsList = chartNewsList;
                ViewCompat.postInvalidateOnAnimation(this);
            });
        }).start();
    }

    /**
     * Prints a NEWS label below any static label and indicator legends, then for each bar with
     * news a marker with its item count. Even list positions sit above the bar's high and odd ones
     * below its low.
     */
    private void drawNews(Canvas canvas) {
        if (mChartNewsList == null) return;
        int offset = hasStaticElement() ? 2 : 1;
        offset += mIndicatorsList.size();
        drawLabel("NEWS", canvas, mLabelTextPaint.getColor(), offset);
        for (int i = 0; i < mChartNewsList.size(); i++) {
            ChartNewsItem chartNewsItem = mChartNewsList.get(i);
            boolean isTop = i % 2 == 0;
            // Markers are shifted left by a quarter of their width; checkNewsTouch repeats these
            // offsets for hit testing.
            float drawX = getDrawX(chartNewsItem.getX()) - mChartNewsIndTop.getWidth() / 4f;
            float drawY = getDrawY(chartNewsItem.getY());
            if (isTop) {
                drawY -= mChartNewsIndTop.getHeight();
            }
            canvas.drawBitmap(isTop ? mChartNewsIndTop : mChartNewsIndBottom, drawX, drawY, mBackgroundPaint);
            float v = isTop ? mChartNewsIndTop.getHeight() / 2f : mChartNewsIndTop.getHeight() / 1.5f;
            canvas.drawText(String.valueOf(chartNewsItem.getCalendarItems().size()), drawX + mChartNewsIndTop.getWidth() / 2.5f, drawY + v, mLabelTextPaint);
        }
    }

    /**
     * Hit-tests a touch against marker boxes computed as in drawNews and reports the first hit
     * with its bar date. It runs for each touch event that reaches the gesture branch of
     * onTouchEvent.
     */
    private void checkNewsTouch(MotionEvent event) {
        if (mChartNewsList == null || mChartNewsList.size() == 0 || mNewsTouchListener == null) {
            return;
        }
        float touchX = event.getX();
        float touchY = event.getY();
        for (int i = 0; i < mChartNewsList.size(); i++) {
            ChartNewsItem chartNewsItem = mChartNewsList.get(i);
            boolean isTop = i % 2 == 0;
            float drawX = getDrawX(chartNewsItem.getX()) - mChartNewsIndTop.getWidth() / 4f;
            float drawY = isTop ? getDrawY(chartNewsItem.getY()) - mChartNewsIndTop.getHeight() : getDrawY(chartNewsItem.getY());
            if (touchX >= drawX && touchX <= drawX + mChartNewsIndTop.getWidth() && touchY >= drawY && touchY <= drawY + mChartNewsIndTop.getHeight()) {
                String eventDate = DateTimeUtil.format(convertXtoDate((int) chartNewsItem.getX()), "MM/dd/yy HH:mm");
                mNewsTouchListener.onNewsTouched(eventDate, chartNewsItem.getCalendarItems());
                break;
            }
        }
    }

    /**
     * Draws a round lens that shows the drawing cache at 2x around a point, moved by the given
     * offset. The matrix scales about the point and then translates, so the point lands at the
     * lens centre. Example: point (300, 500) with offset (0, -250) gives a lens at (300, 250)
     * showing the area around (300, 500). It draws nothing when the magnifier is off, no cache
     * exists, or x <= 0.
     */
    protected void drawMagnifier(Canvas canvas, float endXPos, float endYPos, int offsetX, int offsetY) {
        if (!mMagnifierEnabled) return;
        mBitmap = getDrawingCache();

        if (mBitmap == null) return;

        if (endXPos <= 0) return;

        Shader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        paint.setShader(shader);
        matrix.reset();
        matrix.postScale(2, 2, endXPos, endYPos);
        matrix.postTranslate(offsetX, offsetY);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawCircle(endXPos + offsetX, endYPos + offsetY, MAGNIFIER_RADIUS, paint);
        canvas.drawCircle(endXPos + offsetX, endYPos + offsetY, MAGNIFIER_RADIUS, mBorderPaint);
    }

    /**
     * Draws top-left text at x 30 from row offset (row height mMinLabelSize), one line per
     * newline-separated part, spaced by the font height.
     */
    protected void drawLabel(String text, Canvas canvas, int color, int offset) {
        Paint labelPaint = new Paint(mLabelTextPaint);
        labelPaint.setColor(color);
        float yPosition = offset * mMinLabelSize;
        for (String line :
                text.split("\n")) {
            canvas.drawText(line, 30, yPosition, labelPaint);
            yPosition += labelPaint.descent() - labelPaint.ascent();
        }
    }

    /**
     * Inverse of getDrawX/getDrawY. Example: width 1000 with the viewport at left 50 and 100 bars
     * maps x 250 to bar 75. A touch right of the plot area, over the price labels, is classed as
     * vertical zoom.
     */
    protected GestureType hitTest(float screenX, float screenY, PointF dataPoint) {
        float dataX = getViewportLeft() + getViewportBars() * (screenX - mContentRect.left) / mContentRect.width();
        float dataY = mYAxisViewport.Min + mYAxisViewport.range()
                * (screenY - mContentRect.bottom) / -mContentRect.height();
        dataPoint.set(dataX, dataY);

        return screenX > mContentRect.right ? GestureType.ZOOM_VERTICAL : GestureType.ZOOM_HORIZONTAL;
    }

    /**
     * Routes touches by priority: drawing mode, then a saved element drag, then a trade-line drag,
     * and otherwise news taps and the gesture detectors. Touches are ignored until data has been
     * set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDataFetched) {
            return false;
        }
        if (mDrawEnabled) {
            return handleDrawing(event);
        } else if (mChartElementList != null && mChartElementList.size() > 0 && handleElementDrag(event)) {
            return true;
        } else if ((mCurrentStopTradeLine != 0 || mCurrentLimitTradeLine != 0 || mCurrentEntryTradeLine != 0) && handleTradeLineDrag(event)) {
            return true;
        } else {
            if (mNewsEnabled) {
                checkNewsTouch(event);
            }

            boolean needRedraw = false;
            // Each detector call sits before the ||, so both detectors see every event even when
            // one has already handled it.
            needRedraw = mScaleGestureDetector.onTouchEvent(event) || needRedraw;
            needRedraw = mGestureDetector.onTouchEvent(event) || needRedraw;

            return needRedraw || super.onTouchEvent(event);
        }
    }

    /**
     * Runs from the long-press runnable. It opens the properties of the first saved element that
     * contains the ACTION_DOWN point in mTouchPointStart, and only when tap-to-display is on. The
     * popup flag is the inverse of the settings' popup-disabled switch.
     */
    protected void handleElementTouch(final MotionEvent event) {
        if (!mTapToDisplayEnabled || mChartElementList == null || mChartElementList.size() == 0) {
            return;
        }
        for (ChartElement element : mChartElementList) {
            if (checkElementBounds(element)) {
                mDrawListener.onLoadProperties(element, !mChartSettings.isPopupDisabled());
                return;
            }
        }
    }

    /**
     * Drags the stop, limit or entry line under the finger. ACTION_DOWN picks a line, moves store
     * the finger's price for drawTradeLine, and the end of the gesture reports the final price to
     * the listener. Returns false when no line is engaged, so gestures can run.
     */
    protected boolean handleTradeLineDrag(MotionEvent event) {
        float y = event.getY();

        hitTest(event.getX(), y, mTouchPointStart);

        float stopLineDrawY = getDrawY(mCurrentStopTradeLine);
        float limitLineDrawY = getDrawY(mCurrentLimitTradeLine);
        float entryLineDrawY = getDrawY(mCurrentEntryTradeLine);

        // A line is chosen only on ACTION_DOWN while no drag is running, so the chosen line does
        // not switch as the finger passes another.
        if (!mDragInProgress && event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stop wins over limit, and limit over entry, when their bands overlap. Each band is
            // 10 px either side of the line.
            if ((y < stopLineDrawY + EDGE_SIZE * 2) && (y > stopLineDrawY - EDGE_SIZE * 2)) {
                System.out.println("DragStop: "  + y + " , " + stopLineDrawY);
                dragStop = true;
            } else if ((y < limitLineDrawY + EDGE_SIZE * 2) && (y > limitLineDrawY - EDGE_SIZE * 2)) {
                System.out.println("DragLimit: "  + y + " , " + limitLineDrawY);
                dragLimit = true;
            } else if ((y < entryLineDrawY + EDGE_SIZE * 2) && (y > entryLineDrawY - EDGE_SIZE * 2)) {
                System.out.println("DragEntry: "  + y + " , " + entryLineDrawY);
                dragEntry = true;
            }
        }

        if (!dragStop && !dragLimit && !dragEntry && !mDragInProgress) {
            System.out.println("Drag out of bounds: " + mDragInProgress);
            return false;
        }
        System.out.println("EventY: " + y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragInProgress = true;
                System.out.println("ActionDown");
                return true;
            // Each move stores the price under the finger, which drawTradeLine draws instead of
            // the trade's rate.
            case MotionEvent.ACTION_MOVE:
                mDragInProgress = true;
                System.out.println("ActionMove");
                if (dragStop) {
                    mStopDragMove = mTouchPointStart.y;
                    updateChart(false);
                    return true;
                } else if (dragLimit) {
                    mLimitDragMove = mTouchPointStart.y;
                    updateChart(false);
                    return true;
                } else if (dragEntry) {
                    mEntryDragMove = mTouchPointStart.y;
                    updateChart(false);
                    return true;
                } else {
                    return false;
                }
            // Any other action ends the drag. All drag values and last-drawn rates are zeroed, the
            // latter being set again on the next draw, and the listener gets the final price of
            // the grabbed line.
            default:
                mDragInProgress = false;
                System.out.println(event.getAction());
                mStopDragMove = 0f;
                mCurrentStopTradeLine = 0;
                mLimitDragMove = 0f;
                mCurrentLimitTradeLine = 0;
                mEntryDragMove = 0f;
                mCurrentEntryTradeLine = 0;

                if (dragStop) {
                    dragStop = false;

                    tradeLineChangeListener.onStopChange(mTouchPointStart.y);

                    return true;

                } else if (dragLimit) {
                    dragLimit = false;

                    tradeLineChangeListener.onLimitChange(mTouchPointStart.y);

                    return true;
                } else  if (dragEntry) {
                    dragEntry = false;

                    tradeLineChangeListener.onEntryChange(mTouchPointStart.y);

                    return true;
                } else {
                    return false;
                }
        }

    }

    /**
     * Picks, moves and releases saved elements. ACTION_DOWN selects the first element whose handle
     * or body is hit, and ACTION_MOVE updates the element flagged as moving. ACTION_UP saves the
     * list and reports it. Returns false when no element takes the event.
     */
    protected boolean handleElementDrag(MotionEvent event) {
        float startXOld = 0f;
        float startYOld = 0f;
        float startX = 0f;
        float startY = 0f;
        float endX = 0f;
        float endY = 0f;
        for (int i = 0; i < mChartElementList.size(); i++) {
            try {
                ChartElement element = mChartElementList.get(i);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are the reference for pixel moves of the
                        // crosshair.
                        mOldEventX = event.getRawX();
                        mOldEventY = event.getRawY();
                        hitTest(event.getX(), event.getY(), mTouchPointStart);
                        if (!element.getType().equals(ChartElementType.CROSSHAIR)) {
                            startX = getDrawX(convertDateToX(element.getDateStart()));
                            startY = getDrawY(element.getRateStart());
                            endX = getDrawX(convertDateToX(element.getDateEnd()));
                            endY = getDrawY(element.getRateEnd());
                        }

                        // Handle hits: the touch is within 25 px of an endpoint's x or y, and the
                        // x and y tests combine into the direction below.
                        boolean dragStart = getDrawX(mTouchPointStart.x) - startX >= -(EDGE_SIZE * EDGE_SIZE) && getDrawX(mTouchPointStart.x) - startX <= (EDGE_SIZE * EDGE_SIZE);
                        boolean dragEnd = getDrawX(mTouchPointStart.x) - endX >= -(EDGE_SIZE * EDGE_SIZE) && getDrawX(mTouchPointStart.x) - endX <= (EDGE_SIZE * EDGE_SIZE);
                        boolean dragUp = getDrawY(mTouchPointStart.y) - startY >= -(EDGE_SIZE * EDGE_SIZE) && getDrawY(mTouchPointStart.y) - startY <= (EDGE_SIZE * EDGE_SIZE);
                        boolean dragDown = getDrawY(mTouchPointStart.y) - endY >= -(EDGE_SIZE * EDGE_SIZE) && getDrawY(mTouchPointStart.y) - endY <= (EDGE_SIZE * EDGE_SIZE);
                        boolean dragStartXOld = false;
                        boolean dragStartYOld = false;
                        if (element.getType().equals(ChartElementType.EXPANSION)) {
                            startXOld = getDrawX(convertDateToX(element.getDateOld()));
                            startYOld = getDrawY(element.getRateOld());
                            dragStartXOld = getDrawX(mTouchPointStart.x) - startXOld >= -(EDGE_SIZE * EDGE_SIZE) && getDrawX(mTouchPointStart.x) - startXOld <= (EDGE_SIZE * EDGE_SIZE);
                            dragStartYOld = getDrawY(mTouchPointStart.y) - startYOld >= -(EDGE_SIZE * EDGE_SIZE) && getDrawY(mTouchPointStart.y) - startYOld <= (EDGE_SIZE * EDGE_SIZE);
                        }
                        // An expansion's old point takes priority, then start, the two mixed
                        // corners, and end, in that order.
                        if (element.getType().equals(ChartElementType.EXPANSION) && (dragStartXOld && dragStartYOld)) {
                            element.setDragDirection(Direction.OLD);
                        } else if (dragStart && dragUp) {
                            element.setDragDirection(Direction.START);
                        } else if (dragStart && dragDown) {
                            element.setDragDirection(Direction.START_X_END_Y);
                        } else if (dragEnd && dragUp) {
                            element.setDragDirection(Direction.START_Y_END_X);
                        } else if (dragEnd && dragDown) {
                            element.setDragDirection(Direction.END);
                        } else {
                            // No handle hit, so each type tests its body instead. continue moves
                            // on to the next element, while break leaves this switch and selects
                            // the element.
                            switch (element.getType()) {
                                case VERTICAL_LINE: {
                                    if (getDrawX(mTouchPointStart.x) >= endX - 20 && getDrawX(mTouchPointStart.x) <= endX + 20) {
                                        element.setDragDirection(Direction.MOVE);
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                case HORIZONTAL_LINE: {
                                    if (getDrawY(mTouchPointStart.y) <= endY + 20 && getDrawY(mTouchPointStart.y) >= endY - 20) {
                                        element.setDragDirection(Direction.MOVE);
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                case LINE:
                                case RETRACEMENT: {
                                    if (isPointOnLine(startX, startY, endX, endY, getDrawX(mTouchPointStart.x), getDrawY(mTouchPointStart.y), 20)) {
                                        element.setDragDirection(Direction.MOVE);
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                case EXPANSION: {
                                    if (isPointOnLine(startX, startY, endX, endY, getDrawX(mTouchPointStart.x), getDrawY(mTouchPointStart.y), 20) ||
                                            isPointOnLine(startXOld, startYOld, startX, startY, getDrawX(mTouchPointStart.x), getDrawY(mTouchPointStart.y), 20)) {
                                        element.setDragDirection(Direction.MOVE);
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                case CROSSHAIR: {
                                    if (mCrosshairCenter != null) {
                                        if (getDrawY(mTouchPointStart.y) <= mCrosshairCenter.y + CROSS_SIZE && getDrawY(mTouchPointStart.y) >= mCrosshairCenter.y - CROSS_SIZE) {
                                            if (getDrawX(mTouchPointStart.x) >= mCrosshairCenter.x - CROSS_SIZE && getDrawX(mTouchPointStart.x) <= mCrosshairCenter.x + CROSS_SIZE) {
                                                element.setDragDirection(Direction.MOVE);
                                                break;
                                            }
                                        }
                                    }
                                    continue;
                                }
                                default: {
                                    // Shape bodies need the touch more than 20 px inside the
                                    // start-to-end box on both axes.
                                    if ((getDrawX(mTouchPointStart.x) <= startX + 20 || getDrawX(mTouchPointStart.x) >= endX - 20) ||
                                            (getDrawY(mTouchPointStart.y) < startY + 20 || getDrawY(mTouchPointStart.y) > endY - 20)) {
                                        continue;
                                    } else {
                                        element.setDragDirection(Direction.MOVE);
                                        break;
                                    }
                                }
                            }
                        }
                        // The hit element becomes the drag target and a long press is scheduled
                        // one second out; moving the element cancels it.
                        mDragElement = element;
                        element.setMoving(true);
                        mChartElementList.set(i, element);
                        mLongPressedRunnable = new LongPressRunnable(event);
                        handler.postDelayed(mLongPressedRunnable, 1000); // 1 sec
                        return true;

                    case MotionEvent.ACTION_MOVE: {
                        float eventX = event.getRawX();
                        float eventY = event.getRawY();
                        // Only the element flagged as moving on ACTION_DOWN reacts; the others
                        // fall through to the next element.
                        if (element.isMoving()) {
                            // cancels the pending long press once the element has actually moved
                            boolean isMoved = true;
                            // takes the new touch x as reference once the drag has shifted by at least a bar
                            boolean isMovedX = true;
                            hitTest(event.getX(), event.getY(), mTouchPointEnd);
                            int dragX = (int) mTouchPointEnd.x;
                            // Dragging left of bar 0 ends the drag.
                            if (dragX < 0) {
                                mDragElement.setMoving(false);
                                return false;
                            }
                            long endDate = convertXtoDate(dragX).getTime();

                            switch (element.getDragDirection()) {
                                case START:
                                    element.setDateStart(endDate);
                                    element.setRateStart(mTouchPointEnd.y);
                                    break;
                                case END:
                                    element.setDateEnd(endDate);
                                    element.setRateEnd(mTouchPointEnd.y);
                                    break;
                                case MOVE: {
                                    // The crosshair moves by raw pixel deltas; other elements move
                                    // in data space.
                                    if (element.getType().equals(ChartElementType.CROSSHAIR)) {
                                        mMoveProgress = true;
                                        float diffX = eventX - mOldEventX;
                                        float diffY = eventY - mOldEventY;

                                        float centerX = mCrosshairCenter.x + diffX;
                                        float centerY = mCrosshairCenter.y + diffY;
                                        mCrosshairCenter = new PointF(centerX, centerY);
                                        mOldEventX = eventX;
                                        mOldEventY = eventY;
                                        break;
                                    }
                                    float diffX = mTouchPointEnd.x - mTouchPointStart.x;
                                    float diffY = mTouchPointEnd.y - mTouchPointStart.y;
                                    isMoved = diffX != 0 || diffY != 0;
                                    // Dates shift only by whole bars. A 0.5-bar move leaves the
                                    // dates alone and keeps the old x reference, so fractions add
                                    // up; at 1.1 bars the int sum moves both dates by one bar.
                                    isMovedX = diffX >= 1 || diffX <= -1;
                                    if (isMovedX) {
                                        int newStartX = (int) (convertDateToX(element.getDateStart()) + diffX);
                                        // An endpoint whose new index would be 0 or less keeps its
                                        // date.
                                        if (newStartX > 0) {
                                            element.setDateStart(convertXtoDate(newStartX).getTime());
                                        }
                                        int newEndX = (int) (convertDateToX(element.getDateEnd()) + diffX);
                                        if (newEndX > 0) {
                                            element.setDateEnd(convertXtoDate(newEndX).getTime());
                                        }
                                    }
                                    element.setRateStart(element.getRateStart() + diffY);
                                    element.setRateEnd(element.getRateEnd() + diffY);
                                    break;
                                }
                                case OLD:
                                    element.setDateOld(endDate);
                                    element.setRateOld(mTouchPointEnd.y);
                                    break;
                                case START_Y_END_X: {
                                    element.setDateEnd(endDate);
                                    element.setRateStart(mTouchPointEnd.y);
                                    break;
                                }
                                case START_X_END_Y: {
                                    element.setDateStart(endDate);
                                    element.setRateEnd(mTouchPointEnd.y);
                                    break;
                                }
                                default:
                                    break;
                            }
                            // The y reference always advances, so each price delta is applied
                            // once; the x reference advances only when a whole-bar shift happened.
                            PointF startPoint = isMovedX ? mTouchPointEnd : mTouchPointStart;
                            mTouchPointStart = new PointF(startPoint.x, mTouchPointEnd.y);
                            mChartElementList.set(i, element);
                            if (isMoved) handler.removeCallbacks(mLongPressedRunnable);
                            updateChart(false);
                            // Crosshair moves redraw every linked chart through the controller.
                            if (element.getType().equals(ChartElementType.CROSSHAIR)) {
                                mChartFragmentController.invalidateAllCharts();
                            }
                            return true;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mMoveProgress = false;
                        // Turning the drawing cache off and on 200 ms later discards the cached
                        // bitmap that drawMagnifier samples.
                        handler.postDelayed(() -> {
                            setDrawingCacheEnabled(false);
                            setDrawingCacheEnabled(true);
                        }, 200);
                        handler.removeCallbacks(mLongPressedRunnable);
                        if (element.isMoving()) {
                            element.setMoving(false);
                            element.setDragDirection(null);
                            mChartElementList.set(i, element);
                            // The released list is written back to ChartSettings and sent to the
                            // element listener.
                            mChartSettings.setChartElements(mChartElementList);
                            mElementUpdateListener.onChartElementUpdate(mChartElementList);
                            mTouchPointStart = new PointF();
                            mTouchPointEnd = new PointF();
                            return true;
                        }
                        break;
                    }
                }
            } catch (ElementNotOnChartException ignored) {
            }
        }
        return false;
    }

    /**
     * Checks whether the last down point lies on an element. A horizontal line needs the price
     * equal at the offer's digits. A vertical line compares the two timestamps after integer
     * division by 10. An expansion needs a touch within 20 px of either leg. Other types need the
     * point strictly inside the box set by start and end rates and dates.
     */
    private boolean checkElementBounds(ChartElement element) {
        float eventYValue = mTouchPointStart.y;
        long eventXDate = convertXtoDate((int) mTouchPointStart.x).getTime();

        switch (element.getType()) {
            case HORIZONTAL_LINE:
                int digits = mOffer.getDigits();
                return PriceUtils.almostEqual(element.getRateEnd(), eventYValue, digits);
            case VERTICAL_LINE:
                return (element.getDateEnd() / 10L) == (eventXDate / 10L);
            case EXPANSION: {
                try {
                    float startX = getDrawX(convertDateToX(element.getDateStart()));
                    float startY = getDrawY(element.getRateStart());
                    float endX = getDrawX(convertDateToX(element.getDateEnd()));
                    float endY = getDrawY(element.getRateEnd());
                    float startXOld = getDrawX(convertDateToX(element.getDateOld()));
                    float startYOld = getDrawY(element.getRateOld());

                    float touchX = getDrawX(mTouchPointStart.x);
                    float touchY = getDrawY(mTouchPointStart.y);
                    return isPointOnLine(startX, startY, endX, endY, touchX, touchY, 20) ||
                            isPointOnLine(startXOld, startYOld, startX, startY, touchX, touchY, 20);
                } catch (ElementNotOnChartException e) {
                    return false;
                }
            }
            default: {
                float startY = Math.min(element.getRateStart(), element.getRateEnd());
                float endY = Math.max(element.getRateStart(), element.getRateEnd());

                float startX = Math.min(element.getDateStart(), element.getDateEnd());
                float endX = Math.max(element.getDateStart(), element.getDateEnd());
                return eventYValue > startY && eventYValue < endY && eventXDate > startX && eventXDate < endX;
            }
        }
    }

    /**
     * Builds a new element from touches: down sets the start, each move sets the end and redraws
     * at once, and release finishes the element. It consumes the event except where a branch
     * returns false.
     */
    private boolean handleDrawing(MotionEvent event) {
        ChartElementType type = mDrawElement.getType();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In expansion phase two the start is kept from the first leg, so a new down is
                // ignored.
                if (type.equals(ChartElementType.EXPANSION) && mExpansionPhaseTwo) {
                    return true;
                }
                hitTest(event.getX(), event.getY(), mTouchPointStart);
                break;
            case MotionEvent.ACTION_MOVE:
                hitTest(event.getX(), event.getY(), mTouchPointEnd);
                updateChart(true);
                break;
            case MotionEvent.ACTION_UP:
                boolean loadProps = true;
                switch (type) {
                    case CROSSHAIR:
                        // Placing a crosshair only pins the end to the start. Returning false
                        // skips logging, the properties popup and the reset.
                        mTouchPointEnd = new PointF(mTouchPointStart.x, mTouchPointStart.y);
                        return false;

                    case RULER:
                        loadProps = false;
                        break;
                    case EXPANSION:
                        // The first release of an expansion moves the first start into old and the
                        // first end into start; the next drag sets the end.
                        if (!mExpansionPhaseTwo) {
                            mExpansionPhaseTwo = true;
                            mTouchPointOld = new PointF(mTouchPointStart.x, mTouchPointStart.y);
                            mTouchPointStart = new PointF(mTouchPointEnd.x, mTouchPointEnd.y);
                            return false;
                        }
                    // Phase-two expansions fall through to here and finish like the other types.
                    default:
                        break;
                }

                logChartEvent(type);
                if (loadProps && mDrawListener != null && mDrawElement != null) {
                    mDrawListener.onLoadProperties(mDrawElement, true);
                }
                resetTouches();
                break;
        }
        return true;
    }

    public void setFullScreenListener(IFullScreenListener fullScreenListener) {
        mFullScreenListener = fullScreenListener;
    }

    /**
     * Clamps the left edge, then enforces a minimum price height of a tenth of the data range
     * around the current centre. Example: range 0.0100 needs at least 0.0010, so 1.1000..1.1005
     * becomes 1.09975..1.10075. Only a viewport that is already tall enough is range-clamped.
     */
    protected void constrainViewport() {
        constrainXAxis();

        float minViewportHeight = mYAxisRange.range() / 10f;
        if (mYAxisViewport.Max - mYAxisViewport.Min < minViewportHeight) {
            float centreViewport = (mYAxisViewport.Max + mYAxisViewport.Min) / 2f;
            mYAxisViewport.Min = centreViewport - (minViewportHeight / 2f);
            mYAxisViewport.Max = centreViewport + (minViewportHeight / 2f);
        } else {
            constrainYAxis();
        }
    }

    private void constrainXAxis() {
        // Keeps the left edge inside mXAxisRangeLimit; the bar count is untouched.
        float left = getViewportLeft();

        // Check viewport bounds
        if (left < mXAxisRangeLimit.Min) {
            setViewportLeft(mXAxisRangeLimit.Min);
        } else if (left > mXAxisRangeLimit.Max) {
            setViewportLeft(mXAxisRangeLimit.Max);
        }
    }

    /**
     * Keeps the viewport touching the data range with its height unchanged. The margin is range
     * times ViewPortCalculation's free portion; a top below Min + margin moves up to it, and a
     * bottom above Max - margin moves down to it.
     */
    private void constrainYAxis() {
        float viewportHeight = mYAxisViewport.range();
        float borderHeight = mYAxisRange.range() * ViewPortCalculation.getFreeRegionPortion();
        float maxViewport = mYAxisRange.Max - borderHeight;
        float minViewport = mYAxisRange.Min + borderHeight;

        // Check viewport bounds
        if (mYAxisViewport.Max < minViewport) {
            mYAxisViewport.set(minViewport - viewportHeight, minViewport);
        } else if (mYAxisViewport.Max - viewportHeight > maxViewport) {
            mYAxisViewport.set(maxViewport, maxViewport + viewportHeight);
        }
    }

    /**
     * Requests older bars once the left edge is in the first half of the data and at least 300
     * bars are loaded. mUpdatePending blocks repeats until onDataUpdate or setUpdatePending clears
     * it.
     */
    protected synchronized void hasReachedEnd() {
        if (mUpdatePending) return;
        float left = getViewportLeft();
        if ((left <= mDataSize / 2f) && (mDataSize >= 300)) {
            if (mDataRequestListener != null) {
                mUpdatePending = true;
                mDataRequestListener.onDataRequested();
            }
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Snapshots the span and horizontal viewport, so each onScale computes from the gesture
        // start and not from the last frame.
        mScalingData = new ScalingData();
        mScalingData.mInitialSpanX = scaleGestureDetector.getCurrentSpanX();
        mScalingData.mInitialViewportWidth = getViewportBars();
        mScalingData.mInitialViewportLeft = getViewportLeft();
        return true;
    }

    /**
     * Zooms horizontally around the focus. Width = initial width * initial span / current span,
     * e.g. 100 bars with the span going from 200 to 400 px gives 50. Pinches centred over the
     * price strip return false without zooming.
     */
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        hasReachedEnd();
        mGestureType = hitTest(scaleGestureDetector.getFocusX(), 0, viewportFocus);

        if (mGestureType == GestureType.ZOOM_HORIZONTAL) {
            float spanX = scaleGestureDetector.getCurrentSpanX();
            float newWidth = mScalingData.mInitialSpanX / spanX * mScalingData.mInitialViewportWidth;
            if (newWidth <= MIN_HORIZONTAL_ZOOM || newWidth >= MAX_HORIZONTAL_ZOOM) {
                return false;
            }
            float focusX = scaleGestureDetector.getFocusX();
            float centerX = (focusX - mContentRect.left) / mContentRect.width();
            // Keeps the bar under the focus fixed. Example: focus at 25% of the width, left 0 and
            // width 100 to 50 give left 12.5, so bar 25 stays under the focus.
            float newLeft = mScalingData.mInitialViewportLeft - centerX * (newWidth - mScalingData.mInitialViewportWidth);
            setViewportLeft(newLeft);
            setViewportBars(newWidth);
            constrainViewport();
            mChartFragmentController.invalidateAllCharts();
            return true;
        }
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mScalingData = null;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Double tap toggles full screen.
        toggleFullScreen();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Reached only through LongPressRunnable, since the detector's own long press is disabled
        // in init.
        handleElementTouch(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Scales the price axis from a drag on the price strip. A new start y takes a fresh snapshot,
     * and each event recomputes from that snapshot with the drag as a fraction of content height,
     * so events do not compound.
     */
    protected boolean onVerticalScale(float startY, float currentY, float distanceY) {
        if (lastScaleYStart != startY) {
            lastScaleYStart = startY;
            yAxisViewportBeforeScale = new MinMax(mYAxisViewport);
        }
        float distance = (currentY - startY) / mContentRect.height();
        mYAxisViewport.set(yAxisViewportBeforeScale.Min, yAxisViewportBeforeScale.Max, distance);
        constrainViewport();
        updateChart(false);
        return true;
    }

    /**
     * Pans the chart, or scales the price axis when the drag starts on the price strip. Horizontal
     * movement is taken from the total finger travel since the down event; vertical movement uses
     * the per-event distance and is skipped under autoscale.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mScalingData != null) {
            if (e1 != null) {
                mScrollTime = e1.getEventTime();
            }
            return true;
        }
        // Skips scrolls of a gesture that also pinched, and callbacks without a down event.
        if (e1 == null || mScrollTime == e1.getEventTime()) {
            return true;
        }
        mGestureType = hitTest(e1.getX(), e1.getY(), viewportFocus);
        if (mGestureType == GestureType.ZOOM_VERTICAL) {
            return onVerticalScale(e1.getY(), e2.getY(), distanceY);
        }
        // A new down x starts a new scroll and re-anchors the viewport left.
        if (mInitialX != e1.getX()) {
            mInitialX = e1.getX();
            mInitialLeft = getViewportLeft();
        }
        hasReachedEnd();
        float rawScrollX = mInitialX - e2.getX();

        // Example: 1000 px wide with 100 bars, a 200 px drag to the left moves the viewport 20
        // bars toward later data.
        float scrollX = getViewportBars() * rawScrollX / mContentRect.width();
        float scrollY = -distanceY * mYAxisViewport.range() / mContentRect.height();
        computeScrollSurfaceSize(mSurfaceSizeBuffer);
        setViewportTopLeft(mInitialLeft + scrollX, mYAxisViewport.Max + scrollY);

        boolean canScrollX = getViewportLeft() < mXAxisRange.Max && rawScrollX > 0
                || getViewportLeft() > mXAxisRange.Min && rawScrollX < 0;

        // Edge glow is pulled when the intended left edge falls outside the scrollable surface.
        int edgeXLeft = (int) (mSurfaceSizeBuffer.x * (mInitialLeft + scrollX - mXAxisRange.Min) / (mXAxisRange.range()));
        if (canScrollX && edgeXLeft < 0) {
            mEdgeEffectLeft.onPull((float) edgeXLeft / mContentRect.width());
            mEdgeEffectLeftActive = true;
        }
        if (canScrollX && edgeXLeft > mSurfaceSizeBuffer.x - mContentRect.width()) {
            mEdgeEffectRight.onPull((float) (edgeXLeft - mSurfaceSizeBuffer.x + mContentRect.width()) / (float) mContentRect.width());
            mEdgeEffectRightActive = true;
        }

        int edgeYTop = (int) (mSurfaceSizeBuffer.y * (mYAxisRange.Max - mYAxisViewport.Max - scrollY) / (mYAxisRange.range()));
        boolean canScrollY = !mIsAutoScale && (mYAxisViewport.Min > mYAxisRange.Min || mYAxisViewport.Max < mYAxisRange.Max);
        if (canScrollY && edgeYTop < 0) {
            mEdgeEffectTop.onPull((float) edgeYTop / mContentRect.height());
            mEdgeEffectTopActive = true;
        }
        if (canScrollY && edgeYTop > mSurfaceSizeBuffer.y - mContentRect.height()) {
            mEdgeEffectBottom.onPull((float) (edgeYTop - mSurfaceSizeBuffer.y + mContentRect.height()) / (float) mContentRect.height());
            mEdgeEffectBottomActive = true;
        }
        // The price range is recomputed for the bars now visible, and under autoscale the viewport
        // refits to it with the free margin.
        mYAxisRange = calcMinMax(getViewportLeftInt(), getViewportRightInt());
        //recalculate upper lower bounds
        if (mIsAutoScale) {
            try {
                mYAxisViewport = new MinMax(mYAxisRange);
                mYAxisViewport.extend(ViewPortCalculation.getFreeRegionPortion());
            } catch (NoSuchElementException ignored) {
            }
        }
        mChartFragmentController.invalidateAllCharts();
        return true;
    }

    /**
     * Under autoscale refits the price range to the visible bars before redrawing; otherwise it
     * just redraws.
     */
    public void invalidateChart() {
        if (mIsAutoScale) {
            recalcViewport();
        } else {
            updateChart(false);
        }
    }

    /**
     * true redraws within the current frame via invalidate; false waits for the next animation
     * frame.
     */
    protected void updateChart(boolean withoutDelay) {
        if (withoutDelay) {
            invalidate();
        } else {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void toggleFullScreen() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Toggles only in portrait and when a listener is set; entering full screen is logged.
        if (!isLandscape && mFullScreenListener != null) {
            mIsFullScreen = !mIsFullScreen;
            mFullScreenListener.onFullScreenToggle(mIsFullScreen);
            if (mIsFullScreen) logMaximize();
        }
    }

    /**
     * Size in pixels the whole data would take at the current zoom. Example: width 1000, 999 bars
     * of range and 100 visible give about 9990.
     */
    protected void computeScrollSurfaceSize(Point out) {
        out.set((int) (mContentRect.width() * mXAxisRange.range() / getViewportBars()),
                (int) (mContentRect.height() * mYAxisRange.range() / mYAxisViewport.range()));
    }

    /**
     * y is the new top (maximum) price. The height is kept, and vertical movement is skipped under
     * auto-scale.
     */
    protected void setViewportTopLeft(float x, float y) {
        setViewportLeft(x);
        constrainXAxis();
        if (!mIsAutoScale) {
            float currentHeight = mYAxisViewport.range();
            mYAxisViewport.set(y - currentHeight, y);
            constrainYAxis();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return saveInstanceState(super.onSaveInstanceState());
    }

    /**
     * Only the vertical viewport is saved; the horizontal one lives in IChartViewSettings.
     */
    protected Parcelable saveInstanceState(Parcelable superState) {
        final SavedState ss = new SavedState(superState);
        if (mYAxisViewport != null) {
            ss.viewport = mYAxisViewport;
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of another type goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mYAxisViewport = ss.viewport;
    }

    /**
     * sets chart data
     * **/
    public void setHistoricData(List<HistoricData> data) {
        Log.d("Date", "setHistoricData");
        if (data == null) {
            mDataFetched = false;
            mDataSize = 0;
            mHistoricData = new ArrayList<>();
            updateChart(false);
            return;
        }
        mHistoricData = data;
        mDataSize = data.size();

        initAxes(true);
        mDataFetched = true;
        updateChart(false);
    }

    /**
     * append prefetched data collection on chart render
     * **/
    public List<HistoricData> onDataUpdate(List<HistoricData> updateData) {
        if (mHistoricData == null)
            mHistoricData = new ArrayList<>();
        Log.d("Date", "onDataUpdate");
        // Let's remove duplicates, if any
        if (mHistoricData.size() > 0 && updateData.size() > 0) {
            // Drops bars at the head of the current list dated up to the last new bar. Example:
            // current data starting at 10:00 and new data ending at 10:00 drops the current 10:00
            // bar.
            long borderDate = updateData.get(updateData.size() - 1).getDate();
            HistoricData item = mHistoricData.get(0);
            while (item.getDate() <= borderDate) {
                mHistoricData.remove(0);
                if (mHistoricData.size() == 0) break;
                item = mHistoricData.get(0);
            }
        }
        mHistoricData.addAll(0, updateData);

        int deltaX = updateData.size();
        mDataSize = mHistoricData.size();
        initAxes(false);
        // Shifts the viewport and the scroll and scale anchors by the size of the received batch.
        if (deltaX != 0) {
            setViewportLeft(getViewportLeft() + deltaX);
            mInitialLeft += deltaX;
            if (mScalingData != null) {
                mScalingData.mInitialViewportLeft += deltaX;
            }
        }
        mUpdatePending = false;
        updateChart(false);
        return mHistoricData;
    }

    /**
     * update and re-draw last received data element
     * **/
    public synchronized List<HistoricData> onItemUpdate(HistoricData item, boolean isLast) {
        if (mHistoricData == null || mHistoricData.size() == 0) {
            return null;
        }
        HistoricData historicItem = mHistoricData.get(mHistoricData.size() - 1);

        double bid = item.getBid();
        double ask = item.getAsk();

        if (isLast) {
            historicItem.setBidHigh(Math.max(bid, historicItem.getBidHigh()));
            historicItem.setBidLow(Math.min(bid, historicItem.getBidLow()));
            historicItem.setBidClose(bid);
            historicItem.setAskHigh(Math.max(ask, historicItem.getAskHigh()));
            historicItem.setAskLow(Math.min(ask, historicItem.getAskLow()));
            historicItem.setAskClose(ask);
            mHistoricData.set(mHistoricData.size() - 1, historicItem);
        } else {
            item.setDate(DateTimeUtil.roundDate(item.getDate(), mTimeframe));
            item.setBidOpen(bid);
            item.setBidClose(bid);
            item.setBidHigh(bid);
            item.setBidLow(bid);
            item.setAskOpen(ask);
            item.setAskClose(ask);
            item.setAskLow(ask);
            item.setAskHigh(ask);
            mHistoricData.add(item);
            mDataSize = mHistoricData.size();
            mXAxisRange.Max++;
            mXAxisRangeLimit.Max++;
            // The view moves one bar right for a new bar, unless the user has scrolled back more
            // than 100 bars from the end.
            if (getViewportRight() >= mDataSize - 100) {
                setViewportLeft(getViewportLeft() + 1);
            }
        }
        updateChart(false);
        return mHistoricData;
    }

    /**
     * Price range from the last 100 bars; the X range covers every bar. With isFirst the viewport
     * is rebuilt: for 500 bars, left 402 and width 102, so bars 402..499 show with room after the
     * last.
     */
    protected void initAxes(boolean isFirst) {
        mYAxisRange = calcMinMax(Math.max(mDataSize - 100, 0), mDataSize);
        mXAxisRange = new MinMax(0, Math.max(mDataSize - 1, 0));
        calcYAxisRangeLimit();
        if (isFirst) {
            mYAxisViewport = new MinMax(mYAxisRange);
            mYAxisViewport.extend(ViewPortCalculation.getFreeRegionPortion());
            setViewportLeft(Math.max(mDataSize - INITIAL_ITEM_COUNT + 2, 0)); // data adjust -100
            setViewportBars(102); // data adjust +2
        } // else don't change the viewport
    }

    /**
     * Sets mXAxisRangeLimit, the largest allowed left edge: the last index across bars, pivot data
     * and indicator tracks, minus 3. Example: 500 bars with shorter tracks give 496.
     */
    protected void calcYAxisRangeLimit() {
        int maxIndex = mDataSize - 1;
        if (mShowIndicators) {
            for (IndicatorElement element : mIndicatorsList) {
                String label = element.getLabel();
                if (label.contains("PIVOT")) {
                    maxIndex = Math.max(maxIndex, element.getDataSize() - 1);
                } else {
                    List<IndicatorTrack> indicatorTracks = element.getIndicatorTracks();
                    if (indicatorTracks == null) {
                        continue;
                    }
                    for (IndicatorTrack indicatorTrack : indicatorTracks) {
                        maxIndex = Math.max(maxIndex, indicatorTrack.getRates().size() - 1);
                    }
                }
            }
        }
        maxIndex = maxIndex - 3;
        mXAxisRangeLimit = new MinMax(0, Math.max(0, maxIndex));
    }

    /**
     * Fits the price viewport to the visible bars plus the free margin, unless a trade-line drag
     * is running. Also checks whether older data is needed.
     */
    protected void recalcViewport() {
        if (mDragInProgress) {
            return;
        }

        hasReachedEnd();

        try {
            mYAxisViewport = calcMinMax(getViewportLeftInt(), getViewportRightInt());
            mYAxisViewport.extend(ViewPortCalculation.getFreeRegionPortion());
        } catch (NoSuchElementException ignored) {
        }
        updateChart(false);
    }

    /**
     * Price range over inclusive indexes start..end, capped at the last bar, using bid or ask lows
     * and highs. When no bar falls in that range and indicators are shown, it falls back to
     * non-pivot track values.
     */
    protected MinMax calcMinMax(int start, int end) {
        MinMax range = new MinMax();
        if (mHistoricData != null && mDataSize > 0 && start >= 0) {
            for (int i = Math.max(start, 0); i <= Math.min(end, mHistoricData.size() - 1); i++) {
                HistoricData historicData = mHistoricData.get(i);
                if (mIsBid) {
                    range.add((float) historicData.getBidLow(), (float) historicData.getBidHigh());
                } else {
                    range.add((float) historicData.getAskLow(), (float) historicData.getAskHigh());
                }
            }
        }
        if (range.isEmpty() && mShowIndicators) {
            for (IndicatorElement element : mIndicatorsList) {
                String label = element.getLabel();
                if (label.contains("PIVOT")) {
                    continue;
                }
                List<IndicatorTrack> indicatorTracks = element.getIndicatorTracks();
                if (indicatorTracks == null) {
                    continue;
                }
                for (IndicatorTrack indicatorTrack : indicatorTracks) {
                    List<IndicatorTrack.PriceItem> rates = indicatorTrack.getRates();

                    // Track rates are scanned from start up to, but not including, min(end, last
                    // index).
                    for (int i = Math.max(start, 0); i < Math.min(end, rates.size() - 1); i++) {
                        range.add((float) (double) rates.get(i).getPrice());
                    }
                }
            }
        }
        return range;
    }

    public TimeframeModel getTimeframe() {
        return mTimeframe;
    }

    /**
     * Chooses the bottom label format per timeframe and re-measures the label width that spaces
     * the time stops. News positions are recomputed because each bar's span depends on the
     * timeframe.
     */
    public void setTimeframe(TimeframeModel timeframe) {
        mTimeframe = timeframe;
        switch (mTimeframe) {
            case D1:
                mDateLabelPainter.setFormat(mDateFormatDefault ? "MM/dd" : "dd/MM");
                break;
            case W1:
                mDateLabelPainter.setFormat(mDateFormatDefault ? "MM/dd/yyyy" : "dd/MM/yyyy");
                break;
            case M1:
                mDateLabelPainter.setFormat("MM/yyyy");
                break;
            default:
                mDateLabelPainter.setFormat("HH:mm");
                break;
        }
        mMaxBottomLabelWidth = mDateLabelPainter.getLabelWidth();
        if (mNewsEnabled) {
            recalcNewsPositions();
        }
    }

    public void setOffer(OfferEntity offer) {
        // Sets the offer whose digits format every price and whose point size is cached in
        // mPointSize.
        mOffer = offer;
        mPointSize = (float) offer.getPointSize();
    }

    public boolean isBid() {
        return mIsBid;
    }

    public void setBid(boolean isBid) {
        mIsBid = isBid;
        updateChart(false);
    }

    public ChartType getChartType() {
        return mChartType;
    }

    public void setChartType(ChartType chartType) {
        mChartType = chartType;
        mIndicatorPainter.setChartType(chartType);
        updateChart(false);
    }

    /**
     * Replaces the horizontal viewport store; every viewport getter and setter goes through it.
     */
    public void applyChartViewSettings(IChartViewSettings settings) {
        mChartViewSettings = settings;
    }

    /**
     * Applies chart type, side, timeframe, offer, full-screen and autoscale flags, and the drawing
     * and saved elements. Autoscale refits only once data is loaded. Leaving drawing mode clears
     * the touch points and crosshair centre.
     */
    public void applySettings(ChartSettings settings) {
        mChartSettings = settings;

        setChartType(mChartSettings.getChartType());
        setBid(mChartSettings.isBid());
        setTimeframe(mChartSettings.getTimeframe());
        mOffer = mChartSettings.getOffer();
        mPointSize = (float) mOffer.getPointSize();

        mIsFullScreen = mChartSettings.isMaximized();
        mIsAutoScale = mChartSettings.isAutoScale();
        if (mIsAutoScale && mDataFetched) {
            recalcViewport();
        }

        mDrawElement = settings.getChartElement();
        boolean drawElementEnabled = mDrawElement != null && mDrawElement.getType() != ChartElementType.NONE;
        mDrawEnabled = drawElementEnabled;
        if (!drawElementEnabled) {
            resetTouches();
            mCrosshairCenter = null;
        } else if (mDrawElement.getType().equals(ChartElementType.CROSSHAIR)) {
            updateChart(false);
        }
        // The drawing cache is on while drawing or when a saved crosshair exists, since
        // drawMagnifier samples it.
        setDrawingCacheEnabled(drawElementEnabled);
        mChartElementList = settings.getChartElements();
        if (mChartElementList != null) {
            for (ChartElement el : mChartElementList) {
                if (el != null && el.getType().equals(ChartElementType.CROSSHAIR)) {
                    setDrawingCacheEnabled(true);
                }
            }
        }
    }

    public void setTimeZone(Setting timeZone) {
        mTimezoneSetting = timeZone;
        mDateLabelPainter.setTimeZoneSetting(mTimezoneSetting);
    }

    private void resetTouches() {
        mTouchPointStart = new PointF();
        mTouchPointEnd = new PointF();
    }

    public void setDataRequestListener(IDataRequestListener listener) {
        mDataRequestListener = listener;
    }

    /**
     * Writes the touch points into the element being drawn, as rates and bar dates for start, end
     * and old, and gives it default style.
     */
    protected void setDrawProperties() {
        mDrawElement.setRateStart(mTouchPointStart.y);
        mDrawElement.setRateEnd(mTouchPointEnd.y);
        mDrawElement.setRateOld(mTouchPointOld.y);
        mDrawElement.setDateStart(convertXtoDate((int) mTouchPointStart.x).getTime());
        mDrawElement.setDateEnd(convertXtoDate((int) mTouchPointEnd.x).getTime());
        mDrawElement.setDateOld(convertXtoDate((int) mTouchPointOld.x).getTime());
        mDrawElement.setBorderColor(mBorderPaint.getColor());
        mDrawElement.setBorderThickness(LineView.BorderThickness.DEFAULT);
        mDrawElement.setBorderStyle(LineView.BorderStyle.DEFAULT);
        mDrawElement.setBackgroundColor(mBackgroundPaint.getColor());
        mDrawElement.setShowInBackground(false);
        mDrawElement.setHasBackground(true);
    }

    public void setDrawListener(IDrawListener listener) {
        mDrawListener = listener;
    }

    public void setElementUpdateListener(ElementUpdateListener listener) {
        mElementUpdateListener = listener;
    }

    /**
     * Adding, replacing or refreshing indicators recomputes the scroll limit, because tracks can
     * extend past the bars.
     */
    public void addIndicatorData(IndicatorElement data) {
        if (data == null) {
            return;
        }
        mIndicatorsList.add(data);
        calcYAxisRangeLimit();
        updateChart(true);
    }

    public void updateIndicatorData(IndicatorElement data) {
        if (data == null) {
            return;
        }
        boolean contains = false;
        int indicatorIndex = 0;
        for (int i = 0; i < mIndicatorsList.size(); i++) {
            IndicatorElement indicatorElement = mIndicatorsList.get(i);
            // Matches by label, ignoring case; data for a label not on the chart is ignored.
            if (indicatorElement.getLabel().equalsIgnoreCase(data.getLabel())) {
                contains = true;
                indicatorIndex = i;
                break;
            }
        }
        if (contains) {
            mIndicatorsList.set(indicatorIndex, data);
            calcYAxisRangeLimit();
            updateChart(true);
        }
    }

    public void updateIndicators() {
        calcYAxisRangeLimit();
        updateChart(true);
    }

    public void removeExistingIndicators() {
        if (mIndicatorsList != null && mIndicatorsList.size() > 0) {
            mIndicatorsList.clear();
            updateChart(false);
        }
    }

    public void setExpansionPhaseTwo(boolean expansionPhaseTwo) {
        this.mExpansionPhaseTwo = expansionPhaseTwo;
    }

    /**
     * Replaces a Summary that has the same offer id, or another trade that has the same trade id;
     * otherwise appends it.
     */
    public void addTradeLines(BaseTrade tradeModel) {
        for (int i = 0; i < mTradeLines.size(); i++) {
            BaseTrade model = mTradeLines.get(i);

            if (tradeModel instanceof Summary) {
                if (tradeModel.getOfferID().equals(model.getOfferID())) {
                    mTradeLines.set(i, tradeModel);
                    updateChart(false);

                    return;
                }
            } else if (tradeModel.getTradeID().equals(model.getTradeID())) {
                mTradeLines.set(i, tradeModel);
                updateChart(false);
                return;
            }
        }
        mTradeLines.add(tradeModel);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setShowIndicators(boolean showIndicators) {
        this.mShowIndicators = showIndicators;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /**
     * Maps the element type to a tracking group and tool name and logs it; NONE logs nothing.
     */
    private void logChartEvent(ChartElementType chartType) {
        if (mScreenName == null) mScreenName = ScreenName.CHART.getValue();
        String toolName = "";
        EventAction toolGroup = EventAction.CHART_TYPE;
        switch (chartType) {
            case RECTANGLE:
                toolGroup = EventAction.ADD_SHAPE;
                toolName = "rectangle";
                break;
            case ARROW:
                toolGroup = EventAction.ADD_SHAPE;
                toolName = "arrow";
                break;
            case ELLIPSE:
                toolGroup = EventAction.ADD_SHAPE;
                toolName = "ellipse";
                break;
            case RULER:
                toolGroup = EventAction.ADD_TOOL;
                toolName = "ruler";
                break;
            case CROSSHAIR:
                toolGroup = EventAction.ADD_TOOL;
                toolName = "crosshair";
                break;
            case HORIZONTAL_LINE:
                toolGroup = EventAction.ADD_LINE;
                toolName = "horizontal";
                break;
            case VERTICAL_LINE:
                toolGroup = EventAction.ADD_LINE;
                toolName = "vertical";
                break;
            case LINE:
                toolGroup = EventAction.ADD_LINE;
                toolName = "trend";
                break;
            case RETRACEMENT:
                toolGroup = EventAction.ADD_FIB;
                toolName = "retracement";
                break;
            case EXPANSION:
                toolGroup = EventAction.ADD_FIB;
                toolName = "expansion";
                break;
            case NONE:
                return;
        }
        mpMainEventInteractor.execute(mScreenName, EventCategory.CHART_INTERACTION, toolGroup,
                toolName, null, null, null, null);
    }

    public boolean isDragInProgress() {
        return mDragInProgress;
    }

    public void setDragInProgress(boolean isDrag) {
        this.mDragInProgress = isDrag;
    }

    private void logMaximize() {
        if (mScreenName == null) mScreenName = ScreenName.CHART.getValue();
        EventAction toolGroup = EventAction.ADD_TOOL;
        mpMainEventInteractor.execute(mScreenName, EventCategory.CHART_INTERACTION, toolGroup,
                "maximize", null, null, null, null);
    }


    // Enumerations
    protected enum GestureType {
        SCROLL,
        ZOOM_HORIZONTAL,
        ZOOM_VERTICAL
    }

    /**
     * Lets callers reopen or block the older-data requests made by hasReachedEnd.
     */
    public void setUpdatePending(boolean updatePending) {
        mUpdatePending = updatePending;
    }

    public void setTradeLineChangeListener(final TradeLineChangeListener listener) {
        tradeLineChangeListener = listener;
    }

    // viewport state captured when a scale gesture begins
    static class ScalingData {
        public float mInitialSpanX;
        public float mInitialViewportWidth;
        public float mInitialViewportLeft;
    }

    /**
     * Holds the down event and, when run a second later without being cancelled, calls onLongPress
     * to open the element's properties.
     */
    class LongPressRunnable implements Runnable {
        private final MotionEvent mMotionEvent;

        public LongPressRunnable(MotionEvent motionEvent) {
            mMotionEvent = motionEvent;
        }

        @Override
        public void run() {
            onLongPress(mMotionEvent);
        }
    }

    // saved vertical viewport state
    public static class SavedState extends BaseSavedState {
        /**
         * Parcel creator used by the framework to rebuild the state.
         */
        public static final Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                });

        MinMax viewport;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order that writeToParcel writes: a zero, Max, a zero, Min.
         */
        SavedState(Parcel in) {
            super(in);
            viewport = new MinMax();
            in.readFloat();
            viewport.Max = in.readFloat();
            in.readFloat();
            viewport.Min = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            if (viewport == null) {
                return;
            }
            out.writeFloat(0);
            out.writeFloat(viewport.Max);
            out.writeFloat(0);
            out.writeFloat(viewport.Min);
        }

        @Override
        public String toString() {
            return TAG + ".SavedState{"
                    + Integer.toHexString(System.identityHashCode(getClass()))
                    + " viewport=" + viewport.toString() + "}";
        }

    }
}
