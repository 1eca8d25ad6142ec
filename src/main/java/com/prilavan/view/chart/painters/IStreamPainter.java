/*
 * Receives a sequence of points; addBreak separates segments that must not be joined.
 */
package com.prilavan.view.chart.painters;

public interface IStreamPainter
{
  void addPoint(float x, float y);

  void addBreak();
}
