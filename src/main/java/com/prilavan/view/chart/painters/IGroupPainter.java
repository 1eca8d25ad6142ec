/*
 * Contract for painting an indicator output group over an inclusive range of bar indices.
 */
package com.prilavan.view.chart.painters;

public interface IGroupPainter
{
  void draw(int numBarAtLeft, int numBarAtRight);
}
