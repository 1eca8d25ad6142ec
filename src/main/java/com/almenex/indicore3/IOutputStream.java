package com.almenex.indicore3;

/**
 * Native IOutputStream binder
 *
 */
public interface IOutputStream extends IPriceStream
{
  /**
   * This enumeration provides information about the line style.
   */
  enum LineStyle
  {
    /** There is no visible line. */
    LineNone(0),
    /** Solid line. */
    LineSolid(1),
    /** Dashed line. */
    LineDash(2),
    /** Dotted line. */
    LineDot(3),
    /** Dash/Dot line. */
    LineDashDot(4),

    /**
     * LineMax has code 5 and is an ordinary constant, so find(5) returns it instead of null.
     */
    LineMax(5);
    /**
     * Stores the native code that getCode returns and find matches against.
     */
    private LineStyle(int code)
    {
      mCode = code;
    }

    /**
     * Find the {@link LineStyle} by native code
     * @param code
     * @return income {@link LineStyle} instance or null
     * if the style is unknown
     */
    static LineStyle find(int code) {
      // Linear scan over the six constants. The codes are unique, so the first match is the only
      // one.
      for (LineStyle type : LineStyle.values()) {
	  if (type.getCode() == code)
	      return type;
      }
      // Unknown codes, for example -1 or 6, yield null rather than an exception, so callers must
      // check.
      return null;
    }

    /**
     * Get native code of the line style
     * @return native line style code
     */
    int getCode() {
      return mCode;
    }

    private int mCode;
  };

  /**
   * Information about the way the indicator output should be displayed.
   */
  enum OutputType
  {
    /** The output should not receive any graphical representation. */
    Internal(0),
    /** The output should be represented by dots. */
    Dot(1),
    /** The output should be represented by vertical bars. */
    Bar(2),
    /** The output should be represented by a line. */
    Line(3);
    /**
     * Codes 0 to 3 are the native output types, and find and getCode depend on them staying as
     * declared.
     */
    private OutputType(int code)
    {
      mCode = code;
    }


    /**
     * Find the {@link OutputType} by native code
     * @param code
     * @return income {@link OutputType} instance or null
     * if the type is unknown
     */
    static OutputType find(int code) {
      for (OutputType type : OutputType.values()) {
	  if (type.getCode() == code)
	      return type;
      }
      // Null for any code outside 0 to 3.
      return null;
    }

    /**
     * Get native code of the output type
     * @return native output type code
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
  String getID() throws IllegalStateException;

  /**
   * Get label of the stream
   *
   * @return label of the stream
   * @throws IllegalStateException if called on disposed object
   */
  String getLabel() throws IllegalStateException;

  /**
   * Get extent of the stream
   *
   * @return extent of the stream
   * @throws IllegalStateException if called on disposed object
   */
  int getExtent() throws IllegalStateException;
  /**
   * Check if the indicator has per point colors
   *
   * @return true if it has colors, false if only one
   * @throws IllegalStateException if called on disposed object
   */
  boolean hasPerBarColors() throws IllegalStateException;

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
   * Get style of the stream.
   *
   * @return style of the stream
   * @throws IllegalStateException if called on disposed object
   */
  LineStyle getLineStyle() throws IllegalStateException;

  /**
   * Get line width of the stream.
   *
   * As the width is implemented through the drawing context
   * it has no proportional measure. It differs from scheme to scheme LineWidth = 1 means thin line
   * LineWidth =3...5 means reasonably thick line.
   *
   * @return  line width of the stream
   * @throws IllegalStateException if called on disposed object
   */
  int getLineWidth() throws IllegalStateException;

  /**
   * Get type of the stream.
   *
   * @return type of the stream
   * @throws IllegalStateException if called on disposed object
   */
  OutputType getType() throws IllegalStateException;

  /**
   * Check if a stream 'breaks' from previous point.
   * If it is a case there should be no line drawn between previous point
   * and this one
   *
   * @param index in the stream
   * @return true if the stream does break
   * @throws IllegalStateException if called on disposed object
   */
  boolean getBreak(int index) throws IllegalStateException;

  /**
   * Check if the stream is visible.
   *
   * @return true if the stream is visible
   * @throws IllegalStateException if called on disposed object
   */
  boolean isVisible() throws IllegalStateException;

  /**
   * Get constant levels collection
   *
   * @return collection
   * @throws IllegalStateException if called on disposed object
   */
  ILevelsCollection getLevels() throws IllegalStateException;

  /**
   * A stream is in group.
   * Do not use this function if there's no group supposed to use.
   *
   * @return true if the stream is in group, false otherwise
   */
  boolean isInGroup() throws  IllegalStateException;



  /**
   * One constant level shown with the stream, carrying its own price, color, style and width.
   */
  interface ILevel {
    /**
     * Get level price
     *
     * @return level price
     */
    double getPrice();

    /**
     * Get level color
     *
     * @return level color
     */
    int getColor();

    /**
     * Get level style
     *
     * @return level style
     */
    LineStyle getStyle();

    /**
     * Get level width
     *
     * @return level width
     */
    int getWidth();
  }

  /**
   * Collection of ILevel entries returned by getLevels. Its size must stay fixed.
   */
  public interface ILevelsCollection
  {
    /**
     * Get the level. The number of levels must be fixed.
     * @param index
     * @return the level
     */
    ILevel get(int index);

    /**
     * Number of levels, which the get contract requires to stay fixed.
     */
    int size();
  };
};
