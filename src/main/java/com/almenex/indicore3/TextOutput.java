/*
 * Wraps a native text output object behind the ITextOutput interface. The handle lives in an
 * IndicoreObjectPointer, and every getter first fetches it with pointer.getOrThrow() and then
 * forwards to a private native method of the same shape. Alignment getters turn the integer codes
 * from native code into enum constants. Methods taking an index pass it to native code unchanged,
 * with no range check in Java. dispose releases the pointer.
 */
package com.almenex.indicore3;

final class TextOutput implements ITextOutput {
	/**
	 * The disposed flag makes repeated calls no-ops, so pointer.dispose() runs at most once;
	 * getters after disposal still go through getOrThrow.
	 */
	public void dispose() {
		if (disposed) return;
		disposed = true;
		pointer.dispose();
	}

    @Override
	public String getLabel() throws IllegalStateException {
		return getLabelNative(pointer.getOrThrow());
	}

    @Override
	public String getID() throws IllegalStateException {
		return getIDNative(pointer.getOrThrow());
	}

    @Override
	public HorizontalAlignment getHorizontalAlignment() throws IllegalStateException  {
		// Native code returns an integer code, which HorizontalAlignment.find maps back to a
		// constant.
		return HorizontalAlignment.find(getHorizontalAlignmentNative(pointer.getOrThrow()));
	}

    @Override
	public VerticalAlignment getVerticalAlignment() throws IllegalStateException  {
		return VerticalAlignment.find(getVerticalAlignmentNative(pointer.getOrThrow()));
	}

    @Override
	public String getFontName() throws IllegalStateException  {
		return getFontNameNative(pointer.getOrThrow());
	}

    @Override
	public int getFontSize() throws IllegalStateException  {
		return getFontSizeNative(pointer.getOrThrow());
	}

    @Override
	public int size() throws IllegalStateException  {
		return sizeNative(pointer.getOrThrow());
	}

    @Override
	public int getExtent() throws IllegalStateException {
		return getExtentNative(pointer.getOrThrow());
	}

    @Override
	public boolean hasData(int index) throws IllegalStateException {
		return hasDataNative(pointer.getOrThrow(), index);
	}

    @Override
	public double getPrice(int index) throws IllegalStateException  {
		return getPriceNative(pointer.getOrThrow(), index);
	}

    /**
     * Overload of getLabel(): this one reads the label of the element at index rather than the
     * label of the output as a whole.
     */
    @Override
	public String getLabel(int index) throws IllegalStateException  {
		return getLabelNative(pointer.getOrThrow(), index);
	}

    @Override
	public String getTip(int index) throws IllegalStateException  {
		return getTipNative(pointer.getOrThrow(), index);
	}

    @Override
	public boolean hasTip(int index) throws IllegalStateException  {
		return hasTipNative(pointer.getOrThrow(), index);
	}

    @Override
	public int getColor(int index) throws IllegalStateException  {
		return getColorNative(pointer.getOrThrow(), index);
	}

    /**
     * Without an index, this reads the color of the output as a whole; getColor(int) reads one
     * element's color.
     */
    @Override
	public int getColor() throws IllegalStateException  {
		return getColorNative(pointer.getOrThrow());
	}

	/**
	 * Package-private: only code in this package builds instances, handing over a raw native
	 * handle for the pointer wrapper to hold.
	 */
	TextOutput(long aNativePointer) {
		pointer = new IndicoreObjectPointer(aNativePointer);
	}

	IndicoreObjectPointer pointer;
	/**
	 * Guards dispose; it is separate from the pointer's own state.
	 */
	boolean disposed = false;

	private native String getLabelNative(long aNativePointer);

	private native String getIDNative(long aNativePointer);

	private native int getHorizontalAlignmentNative(long aNativePointer);

	private native int getVerticalAlignmentNative(long aNativePointer);

	private native String getFontNameNative(long aNativePointer);

	private native int getFontSizeNative(long aNativePointer);

	private native int sizeNative(long aNativePointer);

	private native int getExtentNative(long aNativePointer);

	private native boolean hasDataNative(long aNativePointer, int index);

	private native double getPriceNative(long aNativePointer, int index);

	private native String getLabelNative(long aNativePointer, int index);

	private native String getTipNative(long aNativePointer, int index);

	private native boolean hasTipNative(long aNativePointer, int index);

	private native int getColorNative(long aNativePointer, int index);

	private native int getColorNative(long aNativePointer);
};
