package com.almenex.indicore3;

/**
 * Text annotations on a chart. Each index can carry a text, a tip and a price, while alignment,
 * color, extent and font are shared by the output.
 */
public interface ITextOutput {

  /**
   * Codes start at 1, so code 0 is unmapped and find(0) returns null.
   */
  enum VerticalAlignment {
    /** Align to the top*/
    TOP(1),
    /** Align to the center*/
    V_CENTER(2),
    /** Align to the bottom*/
    BOTTOM(3);
    /**
     * Stores the native code read back by getCode and matched by find.
     */
    private VerticalAlignment(int code)
    {
      mCode = code;
    }

    /**
     * Find the {@link VerticalAlignment} by native code
     * @param code
     * @return income {@link VerticalAlignment} instance or null
     * if the alignment is unknown
     */
    static VerticalAlignment find(int code) {
      // Linear scan over the three constants. The codes are unique, so at most one matches.
      for (VerticalAlignment type : VerticalAlignment.values()) {
          if (type.getCode() == code)
              return type;
      }
      // Null for any code other than 1, 2 or 3.
      return null;
    }

    /**
     * Get native code of the alignment
     * @return native alignment code
     */
    int getCode() {
      return mCode;
    }

    /**
     * Fixed per constant when the enum is declared.
     */
    private int mCode;
  };

    /**
     * Uses the same codes 1 to 3 as VerticalAlignment, so V_CENTER and H_CENTER share code 2, and
     * a code alone does not say which axis it belongs to.
     */
    enum HorizontalAlignment
    {
        /** Align to the left*/
        LEFT(1),
        /** Align to the center*/
        H_CENTER(2),
        /** Align to the right*/
        RIGHT(3);

        /**
         * Stores the native code read back by getCode and matched by find.
         */
        private HorizontalAlignment(int code)
        {
            mCode = code;
        }

        /**
         * Find the {@link HorizontalAlignment} by native code
         * @param code
         * @return income {@link HorizontalAlignment} instance or null
         * if the alignment is unknown
         */
        static HorizontalAlignment find(int code)
        {
            // Linear scan. The codes are unique, so at most one constant matches.
            for (HorizontalAlignment type : HorizontalAlignment.values())
            {
                if (type.getCode() == code)
                    return type;
            }
            // Unknown codes, for example 0 or 4, yield null rather than an exception.
            return null;
        }

        /**
         * Get native code of the alignment
         * @return native alignment code
         */
        int getCode() {
            return mCode;
        }

        private int mCode;
    };

  /**
     * Get ID of the stream
     *
     * @return ID of the stream
     * @throws IllegalStateException if called on disposed object
     */
    String getID()  throws IllegalStateException;

    /**
     * Get label of the stream
     *
     * @return label of the stream
     * @throws IllegalStateException if called on disposed object
     */
    String getLabel() throws IllegalStateException;

    /**
     * Get size of the stream
     *
     * @return size of the stream
     * @throws IllegalStateException if called on disposed object
     */
    int size() throws IllegalStateException;

    /**
     * Get text at index
     *
     * @param index
     * @return A text if it exists at the index
     * @throws IllegalStateException if called on disposed object
     */
    String getLabel(int index) throws IllegalStateException;

    /**
     * Check if there's a text in the stream.
     *
     * @param index
     * @return true if it has text
     * @throws IllegalStateException if called on disposed object
     */
    boolean hasData(int index) throws IllegalStateException;

    /**
     * Get tip at index
     *
     * @param index
     * @return A tip if it exists at the index
     * @throws IllegalStateException if called on disposed object
     */
    String getTip(int index) throws IllegalStateException;

    /**
     * Check if there's a tip in the stream
     *
     * @param index
     * @return true if it has tip
     * @throws IllegalStateException if called on disposed object
     */
    boolean hasTip(int index) throws IllegalStateException;

    /**
     * Get price at index of the stream.
     * It determines the place where the text should be.
     *
     * @param index
     * @return the price
     * @throws IllegalStateException if called on disposed object
     */
    double getPrice(int index) throws IllegalStateException;

    /**
     * Get alignment
     *
     * @return alignment of the text
     * @throws IllegalStateException if called on disposed object
     */
    VerticalAlignment getVerticalAlignment() throws IllegalStateException;

  /**
   * Get alignment
   *
   * @return alignment of the text
   * @throws IllegalStateException if called on disposed object
   */
  HorizontalAlignment getHorizontalAlignment() throws IllegalStateException;

  /**
   * Get extent of the stream
   *
   * @return extent of the stream
   * @throws IllegalStateException if called on disposed object
   */
  int getExtent() throws IllegalStateException;
  /**
   * Get color of the stream.
   *
   * If the indicator has only color the function returns it.
   * If it has multiple colors the function returns the last one
   *
   * @return last color of the stream
   * @throws IllegalStateException if called on disposed object
   */
  int getColor() throws IllegalStateException;
  /**
   * Get color at index of the stream.
   *
   * @param index
   * @return color of the stream
   * @throws IllegalStateException if called on disposed object
   */
  int getColor(int index) throws IllegalStateException;
  /**
     * Get the font name
     *
     * @return font name
     * @throws IllegalStateException if called on disposed object
     */
    String getFontName() throws IllegalStateException;
    /**
     * Get the font size
     *
     * @return font size
     * @throws IllegalStateException if called on disposed object
     */
    int getFontSize() throws IllegalStateException;
};
