/*
 * Chooses evenly spaced value-axis stops between a minimum and a maximum and writes them into a
 * reusable AxisStops. It rounds the raw spacing to one significant figure, widens factors above 5
 * to the next power of ten, and then fills the stops array. Last, it sets the number of decimals
 * needed to print the stops.
 */
package com.prilavan.view.chart.chart;

public class AxisCalculations
{
  public static void computeAxisStops(float minimum, float maximum, int size, AxisStops stops)
  {
    double range = maximum - minimum;
    // An empty target size or an empty or inverted range gives no stops, and decimals is left
    // unchanged.
    if(size == 0 || range <= 0)
    {
      stops.stops = new float[0];
      stops.numStops = 0;
      return;
    }

    // Example: for 0..95 and size 10, 95 / 10 = 9.5 rounds to 10, so order is 10 and factor is 1.
    // For a step of 7, order is 1 and factor is 7, so the step widens to 10.
    double step = roundToOneSignificantFigure(range / size);
    double order = Math.pow(10, (int)Math.log10(step));
    int factor = (int)(step/order);
    if(factor > 5)
      step = Math.floor(order*10);

    // Stops sit on whole multiples of step inside the range; for 0..95 with step 10 they run from
    // 0 to 90.
    double startAt = Math.ceil(minimum / step) * step;
    // nudged up so the last stop is not lost to rounding error
    double endAt = Math.nextUp(Math.floor(maximum / step) * step);


    double value = startAt;
    int vals = 0;
    while(value <= endAt) {
      ++vals;
      value += step;
    }

    stops.numStops = vals;

    // The array is reallocated only when it is too small, so entries past numStops can hold values
    // from an earlier call.
    if(stops.stops.length < vals)
      stops.stops = new float[vals];

    value = startAt;
    for(int i = 0; i < vals; i++, value += step)
      stops.stops[i] = (float)value;

    if (step < 1)
    {
      // Example: a step of 0.2 gives ceil(0.699) = 1 decimal, and 0.05 gives 2.
      stops.decimals = (int)Math.ceil(-Math.log10(step));
    }
    else
    {
      stops.decimals = 0;
    }
  }

  /**
   * Scales the number so one digit is left of the point, rounds, and scales back. Example: 0.034
   * has a log10 ceiling of -1, so the power is 2; round(3.4) = 3 gives 0.03.
   */
  protected static float roundToOneSignificantFigure(double num)
  {
    final double abs = num < 0 ? -num : num;
    final float d = (float) Math.ceil((float) Math.log10(abs));
    final int power = 1 - (int) d;
    final float magnitude = (float) Math.pow(10, power);
    final long shifted = Math.round(num * magnitude);
    return shifted / magnitude;
  }
}
