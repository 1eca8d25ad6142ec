/*
 * Contract for drawing one open-high-low-close mark at a horizontal position.
 */
package com.prilavan.view.chart.painters;

public interface IOHLCPainter
{
  void addOHLC(float x, float open, float high, float low, float close);
}
