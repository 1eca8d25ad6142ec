/*
 * Defines the drawing surface given to owner-drawn code as an abstract class whose subclasses
 * implement every drawing and query operation in Java. The constructor creates a native context
 * object and passes its pointer to NativeObject. dispose deletes that native context and then runs
 * the base class release. The abstract methods fall into groups: the drawing area and clipping;
 * primitives such as pixels, lines, text, shapes, arcs, pictures and icons; bar enumeration and
 * conversion between bars, prices and pixels; and fonts, pens and brushes created under integer
 * IDs that later drawing calls refer to. Values returned in more than one part come back through
 * AtomicReference<Integer> arguments.
 */
package com.almenex.indicore3;

import java.util.concurrent.atomic.AtomicReference;

@ClassType(type = ClassTypeValue.SampleClass)
public abstract class OwnerDrawnContext extends NativeObject {

    public OwnerDrawnContext()
    {
        // The native context has to exist before NativeObject is constructed, so it is created by
        // a static native call inside the super argument.
        super(createOwnerDrawnContext());

        Utils.processCall(mNativePointer,"setManagedObject");
    }

    private static native long createOwnerDrawnContext();

    @Override
    public void dispose()
            throws IndicoreException {
        // The native context is deleted through getNativePointer() before the base class runs its
        // own release.
        deleteOwnerDrawnContext(getNativePointer());
        super.dispose();
    }

    private static native void deleteOwnerDrawnContext(/*@in*/long self);
    private static native void setManagedObject(/*@in*/long self, /*@in*/OwnerDrawnContext object);

    public abstract int getLeft()
            throws IllegalStateException;

    public abstract int getTop()
            throws IllegalStateException;

    public abstract int getRight()
            throws IllegalStateException;

    public abstract int getBottom()
            throws IllegalStateException;

    /**
     * Clipping is set with four edge coordinates and is removed again by resetClipRectangle.
     */
    public abstract void setClipRectangle(int left, int top, int right, int bottom)
            throws IllegalStateException;

    public abstract void resetClipRectangle()
            throws IllegalStateException;

    public abstract void setPixel(int x, int y, int color, int flags)
            throws IllegalStateException;


    /**
     * Lines, rectangles, polygons and other outlines refer to a pen by penId, and filled shapes
     * also refer to a brush by brushId. These IDs are the ones given to createPen,
     * createSolidBrush or createHatchBrush.
     */
    public abstract void drawLine(int penId, int startX, int startY, int endX, int endY, int flags)
            throws IllegalStateException;

    public abstract void drawText(int fontId, String text, int left, int top, int right, int bottom, int textColor, int solidBackColor, int transparentBackColor, int alignment)
            throws IllegalStateException;

    /**
     * The measured size does not come back as a return value; it is written into the width and
     * height references.
     */
    public abstract void measureText(int fontId, String text, int maxWidth, AtomicReference<Integer> width, AtomicReference<Integer> height)
            throws IllegalStateException;

    public abstract void drawRectangle(int penId, int brushId, int left, int top, int right, int bottom, int flags)
            throws IllegalStateException;

    public abstract void drawEllipse(int penId, int brushId, int left, int top, int width, int height, int flags)
            throws IllegalStateException;

    /**
     * The polyline, polygon and Bézier methods take an OwnerDrawnPoints list together with an
     * explicit count of points.
     */
    public abstract void drawPolyline(int penId, OwnerDrawnPoints points, int count)
            throws IllegalStateException;

    public abstract void drawPolygon(int penId, int brushId, OwnerDrawnPoints points, int count)
            throws IllegalStateException;

    public abstract void drawBezierLine(int penId, OwnerDrawnPoints points, int count)
            throws IllegalStateException;

    public abstract void drawBezierShape(int penId, int brushId, OwnerDrawnPoints points, int count)
            throws IllegalStateException;

    public abstract void drawArc(int penId, int left, int top, int right, int bottom, int startX, int startY, int endX, int endY, int clipBackDelta, int clipForeDelta)
            throws IllegalStateException;

    /**
     * There are two drawPicture overloads: this one takes a masterRect value, and the one below
     * takes an explicit width and height.
     */
    public abstract void drawPicture(int pictureId, int left, int top, int masterRect)
            throws IllegalStateException;

    public abstract void drawIcon(int iconId, int left, int top, int iconFlags)
            throws IllegalStateException;

    public abstract void drawPicture(int pictureId, int left, int top, int width, int height)
            throws IllegalStateException;

    public abstract void tooltip(int left, int top, int right, int bottom, String text)
            throws IllegalStateException;

    /**
     * loadIcon and loadPicture read an image through a FileAccessor and a file name, tie it to the
     * given integer ID, and report the outcome as a boolean.
     */
    public abstract boolean loadIcon(int iconId, FileAccessor file, String fileName)
            throws IllegalStateException;

    public abstract boolean loadPicture(int iconId, FileAccessor file, String fileName)
            throws IllegalStateException;

    /**
     * startBarEnumeration is paired with nextBar, which reports left, top, width, height, bar
     * index and x for one bar through its six references and returns a boolean each time.
     */
    public abstract void startBarEnumeration()
            throws IllegalStateException;

    public abstract boolean nextBar(AtomicReference<Integer> left, AtomicReference<Integer> top, AtomicReference<Integer> width, AtomicReference<Integer> height, AtomicReference<Integer> bar, AtomicReference<Integer> x)
            throws IllegalStateException;

    public abstract int getFirstBar()
            throws IllegalStateException;

    public abstract int getLastBar()
            throws IllegalStateException;

    public abstract double getMinPrice()
            throws IllegalStateException;

    public abstract double getMaxPrice()
            throws IllegalStateException;

    public abstract int indexOfBar(int x)
            throws IllegalStateException;

    /**
     * positionOfBar returns an int and also writes two x coordinates into x1 and x2.
     */
    public abstract int positionOfBar(int barIndex, AtomicReference<Integer> x1, AtomicReference<Integer> x2)
            throws IllegalStateException;

    /**
     * pointOfPrice writes the y coordinate into its reference and returns a boolean alongside it,
     * unlike priceOfPoint, which returns its price directly.
     */
    public abstract boolean pointOfPrice(double price, AtomicReference<Integer> y)
            throws IllegalStateException;

    public abstract double priceOfPoint(int y)
            throws IllegalStateException;

    public abstract int pointsToPixels(double points)
            throws IllegalStateException;

    public abstract double pixelsToPoints(int pixels)
            throws IllegalStateException;

    public abstract int priceWidth(double minPrice, double maxPrice)
            throws IllegalStateException;

    /**
     * Fonts, pens and brushes are created under caller-chosen integer IDs. drawText and
     * measureText use fontId, the other drawing calls use penId and brushId, and deleteObject
     * takes the same kind of ID.
     */
    public abstract boolean createFont(int fontId, String faceName, int size, int flags, boolean bold, boolean italic, boolean underline, boolean strikeout)
            throws IllegalStateException;

    public abstract void deleteObject(int id)
            throws IllegalStateException;

    public abstract void createSolidBrush(int id, int color)
            throws IllegalStateException;

    public abstract void createPen(int id, int style, int size, int color)
            throws IllegalStateException;

    public abstract void createHatchBrush(int id, int style, int color)
            throws IllegalStateException;

    /**
     * The gradient methods take their colors, angle, gradient type, alpha and flags as plain ints.
     */
    public abstract void drawGradientRectangle(int penId, int brushId, int left, int top, int right, int bottom, int fromColor, int toColor, int angle, int gradientType, int alpha, int borderColor, int flags)
            throws IllegalStateException;

    public abstract void drawGradientTriangle(int penId, int left1, int top1, int right1, int left2, int top2, int right2, int fromColor, int toColor, int borderColor)
            throws IllegalStateException;

    /**
     * Each stage carries the integer code used on the native side, and find maps a code back to
     * its constant.
     */
    public enum Stage {

        NotPainting(0),
        IndicatorAreaAfterGrid(1),
        IndicatorAreaBeforeOutputs(2),
        IndicatorAreaAfterOutputs(3),
        MainAreaAfterGrid(4),
        MainAreaBeforeOutputs(5),
        MainAreaAfterOutputs(6);

        private int mCode;

        Stage(int code){
            mCode = code;
        }

        int getCode(){
            return mCode;
        }

        static Stage find(int code){
            // Linear search over all seven constants. An unknown code returns null, so callers
            // must handle null: find(4) gives MainAreaAfterGrid, and find(7) gives null.
            for (Stage stage : Stage.values()) {
                if(stage.getCode() == code)
                    return stage;
            }

            return null;
        }
    }

}
