/*
 * Gives each owner constant a fixed integer code and looks constants up by that code.
 */
package com.almenex.indicore3;

public enum IndicatorOwner {

  OWNER_MAIN_AREA(0),
  OWNER_ADDITIONAL_AREA(1),
  OWNER_INTERNAL(2),
  OWNER_UNKNOWN(3);

  private int mCode;

  IndicatorOwner(int code) {
    mCode = code;
  }

  int getCode() {
    return mCode;
  }

  /**
   * Scans all constants for the code; a code with no match, such as 4, returns null rather than
   * OWNER_UNKNOWN.
   */
  static IndicatorOwner find(int code) {

    for (IndicatorOwner e : IndicatorOwner.values()) {
      if (e.getCode() == code)
        return e;
    }

    return null;
  }
}
