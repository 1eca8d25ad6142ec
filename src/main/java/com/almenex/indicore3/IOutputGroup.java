package com.almenex.indicore3;

/**
 * A named group of output streams drawn together. The group type decides which typed view applies,
 * and the other two to* methods return null.
 */
public interface IOutputGroup {

  /**
   * Codes start at 1, so 0 is unmapped and find(0) returns null.
   */
  enum Type {
    /**
     * The group presents two streams of data limiting
     * the area with the color.
     */
    CHANNEL(1),

    /**
     * The group presents two streams of data limiting
     * the logical bar: opening is the first stream, closing is
     * the last.
     */
    FROM_TO_BAR(2),

    /**
     * The group presents is a bar or a candle: open, high,
     * low and close prices and a volume.
     */
    CANDLE(3);

    /**
     * The native code for this constant, fixed at declaration.
     */
    private int mCode;

    Type(int code) {
      mCode = code;
    }

    /**
     * Find the {@link Type} by native code
     *
     * @param code
     * @return income {@link Type} instance or null if the type is unknown
     */
    static Type find(int code) {
      // Linear scan. The codes are unique, so at most one constant matches.
      for (Type type : Type.values()) {
        if (type.getCode() == code)
          return type;
      }

      // Unknown codes yield null rather than an exception, so callers must check.
      return null;
    }

    /**
     * Get native code of the type
     *
     * @return native type code
     */
    int getCode() {
      return mCode;
    }
  }

  /**
   * A group ID.
   *
   * @return ID label string
   */
  String getID() throws IllegalStateException;

  /**
   * A group label
   *
   * @return label string
   */
  String getLabel() throws IllegalStateException;

  /**
   * A group type
   *
   * @return {@link com.almenex.indicore3.IOutputGroup.Type} value
   */
  Type getGroupType() throws IllegalStateException;

  /**
   * Checks if the group is a channel and returns a typed interface
   * @return interface for channel group if the group is a channel, null if the group is not a channel
   */
  IChannelOutputGroup toChannelGroup();

  /**
   * Checks if the group is a from-to bar and returns a typed interface
   * @return interface for from-to bar if the group is a bar with opening and closing, null if the group not a bar
   */
  IFromToBarOutputGroup toFromToBarGroup();

  /**
   * Checks if the group is a candle and returns a typed interface
   * @return interface for candle if the group is a candle, null if the group not a candle
   */
  ICandleOutputGroup toCandleGroup();
};
