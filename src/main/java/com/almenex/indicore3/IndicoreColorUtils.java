package com.almenex.indicore3;

/**
 * Utilities for color converting
 */
public class IndicoreColorUtils {

  private IndicoreColorUtils() {
  }

  /**
   * Converts color from BGR format to RGB format
   *
   * @param clrBGR BGR color
   * @return RGB color
   */
  public static int convertBgrToRgb(int clrBGR) {

    // Adding 256^3 in double arithmetic makes a negative input with top byte 0xFF non-negative
    // without touching the low 24 bits, so each byte is 0..255; the top byte is dropped. For
    // example, 0x123456 gives 0x12, 0x34 and 0x56, and the result is 0x563412.
    int r = (int) ((Math.pow(256, 3) + clrBGR) / 65536) % 256;
    int g = (int) ((Math.pow(256, 3) + clrBGR) / 256) % 256;
    int b = (int) (Math.pow(256, 3) + clrBGR) % 256;


    int clrRGB;
    clrRGB = ((((b << 8) + g) << 8) + r);
    return clrRGB;
  }

  /**
   * Converts color from RGB format to BGR format
   *
   * @param clrRGB RGB color
   * @return BGR color
   */
  public static int convertRgbToBgr(int clrRGB) {

    // Same byte swap as convertBgrToRgb. Applying it twice returns the low 24 bits unchanged.
    int r = (int) ((Math.pow(256, 3) + clrRGB) / 65536) % 256;
    int g = (int) ((Math.pow(256, 3) + clrRGB) / 256) % 256;
    int b = (int) (Math.pow(256, 3) + clrRGB) % 256;


    int clrBGR;
    clrBGR = ((((b << 8) + g) << 8) + r);
    return clrBGR;
  }

  /**
   * Converts color from RGB format to IndicoreColor
   *
   * @param clrRGB RGB color
   * @return IndicoreColor
   */
  public static IndicoreColor convertRgbToIndicoreColor(int clrRGB) {
    int r = (int) ((Math.pow(256, 3) + clrRGB) / 65536) % 256;
    int g = (int) ((Math.pow(256, 3) + clrRGB) / 256) % 256;
    int b = (int) (Math.pow(256, 3) + clrRGB) % 256;
    return new IndicoreColor(r, g, b);
  }

  /**
   * Converts color from BGR format to IndicoreColor
   *
   * @param clrBGR BGR color
   * @return IndicoreColor
   */
  public static IndicoreColor convertBgrToIndicoreColor(int clrBGR) {
    int r = (int) ((Math.pow(256, 3) + clrBGR) / 65536) % 256;
    int g = (int) ((Math.pow(256, 3) + clrBGR) / 256) % 256;
    int b = (int) (Math.pow(256, 3) + clrBGR) % 256;
    // In BGR the low byte is red, so the components are passed in reverse.
    return new IndicoreColor(b, g, r);
  }

  /**
   * Converts color from IndicoreColor to BGR format
   *
   * @param indicoreColor color
   * @return BGR color
   */

  public static int convertIndicoreColorToBgr(IndicoreColor indicoreColor) {
    // Components are not masked. Values outside 0..255 would overlap neighbouring bytes.
    int b = indicoreColor.getBlue() << 16;
    int g = indicoreColor.getGreen() << 8;
    int r = indicoreColor.getRed();
    return b | g | r;
  }

  /**
   * Converts color from IndicoreColor to RGB format
   *
   * @param indicoreColor color
   * @return RGB color
   */
  public static int convertIndicoreColorToRgb(IndicoreColor indicoreColor) {

    return IndicoreColorUtils.convertBgrToRgb(IndicoreColorUtils.convertIndicoreColorToBgr(indicoreColor));
  }

}
