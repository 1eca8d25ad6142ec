/*
 * Holds computed axis stops; only the first numStops array entries are meaningful.
 */
package com.prilavan.view.chart.chart;

public class AxisStops
{
  public float[] stops = new float[0];
  public int numStops;
  int decimals;
}
