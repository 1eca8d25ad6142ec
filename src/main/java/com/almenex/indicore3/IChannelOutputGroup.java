package com.almenex.indicore3;

/**
 * Two line streams with the area between them filled. The fill color, alpha factor and fill style
 * all apply to that area.
 */
public interface IChannelOutputGroup {

  /**
   * Channel fill style.
   *
   */
  enum FillStyle {
    /**
     * Codes 0 and 1 are the native values. find returns null for anything else, for example 2.
     */
    START_TO_END(0),
    END_TO_END(1);

    private int mCode;

    FillStyle(int code) {
       mCode = code;
    }

    /**
     * Find the {@link FillStyle} by native code
     * @param code
     * @return income {@link FillStyle} instance or null if the style is unknown
     */
    static FillStyle find(int code) {
      // Linear scan over the two constants. The codes are unique, so at most one matches.
      for (FillStyle type : FillStyle.values()) {
        if (type.getCode() == code)
          return type;
      }

      return null;
    }

    /**
     * Get native code of the fill style
     * @return native fill style code
     */
    int getCode() { return mCode; }
  }

  /**
   * A fill color alpha factor.
   *
   * @return A fill color alpha factor.
   */
  int getAlphaFactor() throws  IllegalStateException;

  /**
   * A fill color. Do not use this function if there's no group supposed to use.
   *
   * @return Fill color
   */
  int getFillColor() throws  IllegalStateException;

  /**
   * Channel fill style.
   *
   * @return Channel fill style
   */
  FillStyle getChannelFillStyle() throws  IllegalStateException;

  /**
   * The first line series.
   *
   * @return An instance of values
   */
  IOutputStream getFirstStream() throws  IllegalStateException;

  /**
   * The second line series.
   *
   * @return An instance of values
   */
  IOutputStream getSecondStream() throws  IllegalStateException;
};
