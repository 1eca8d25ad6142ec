package com.almenex.indicore3;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers for timeframe declarations and trading period calculations.
 */
public class CandlePeriod {

  /**
   * Chart unit of measure.
   */
  public enum Unit {
    /**
     * Ticks.
     */
    Tick(0),
    /**
     * Minutes.
     */
    Minute(1),
    /**
     * Hours.
     */
    Hour(2),
    /**
     * Days.
     */
    Day(3),
    /**
     * Weeks.
     */
    Week(4),
    /**
     * Months.
     */
    Month(5),
    /**
     * Years.
     */
    Year(6);
    /**
     * Integer code sent to native code in place of the enum; the values must match the units the
     * native side uses.
     */
    private int mCode;

    Unit(int code) {
      mCode = code;
    }

    int getCode() {
      return mCode;
    }

    /**
     * Returns null for a code with no matching unit.
     */
    static Unit find(int code) {
      for (Unit u : Unit.values()) {
        if (u.getCode() == code)
          return u;
      }
      return null;
    }
  }

  /**
   * Checks if the provided values represent a valid timeframe declaration.
   *
   * @param unit   Units of measure.
   * @param length Timeframe length.
   * @return True if the declaration is valid, or false otherwise.
   */
  public static boolean validate(Unit unit, int length) {
    // A null unit throws NullPointerException from getCode() before the native call.
    return validateNative(unit.getCode(), length);
  }

  private static native boolean validateNative(int unit, int length);

  /**
   * Parses the string representation of a timeframe to its numeric components.
   *
   * @param str  The string representation of a timeframe.
   * @param unit The returned units of measure.
   * @param len  The returned timeframe length.
   * @return True, if the declaration is successfully parsed, or false otherwise.
   * @throws NullPointerException if str, unit or len argument is null.
   */
  public static boolean parsePeriod(String str,
                                    AtomicReference<Unit> unit,
                                    AtomicReference<Integer> len) {
    if (str == null)
      throw new NullPointerException("name");
    if (unit == null)
      throw new NullPointerException("unit");
    if (len == null)
      throw new NullPointerException("unitLength");
    // The native side writes the unit as an integer code, so it is collected here and mapped to
    // the enum afterwards.
    AtomicReference<Integer> ounit = new AtomicReference<>();
    // len is filled directly by the native call.
    boolean res = parsePeriodNative(str, ounit, len);
    // unit is only written when the native side produced a code, so after a failed parse the
    // caller's previous value may remain. An unknown code sets unit to null.
    if (ounit.get() != null)
      unit.set(Unit.find(ounit.get()));
    // The boolean result is the only reliable sign of success; the holders may be partly written
    // either way.
    return res;

  }

  private static native boolean parsePeriodNative(String str,
                                                  AtomicReference<Integer> unit,
                                                  AtomicReference<Integer> unitLength);

  /**
   * Returns the boundaries of the period which contains the specified time.
   *
   * @param time   A date and time.
   * @param start  The nearest period start.
   * @param end    The nearest period end.
   * @param unit   The chart unit of measure (minute, hour, day, etc.).
   * @param length The timeframe length.
   * @param offset The reference time offset.
   * @param hour   The reference time hour.
   * @return The result reported by the native call.
   * @throws NullPointerException if time, start, end, or unit argument is null.
   */
  public static boolean getCandle(Calendar time, AtomicReference<Calendar> start, AtomicReference<Calendar> end, Unit unit, int length, int offset, int hour) {
    if (time == null)
      throw new NullPointerException("time");
    if (start == null)
      throw new NullPointerException("start");
    if (end == null)
      throw new NullPointerException("end");
    if (unit == null)
      throw new NullPointerException("unit");
    // Both start empty so the code can tell whether the native side wrote a boundary.
    AtomicReference<Double> ostart = new AtomicReference<>();
    AtomicReference<Double> oend = new AtomicReference<>();

    boolean r = getCandleNative(Utils.calendarToOLEDate(time), ostart, oend, unit.getCode(), length, offset, hour);
    // Each boundary is only replaced when the native side supplied it; otherwise the caller's
    // holder keeps its old value.
    if (ostart.get() != null)
      start.set(Utils.oleDateToCalendar(ostart.get()));
    if (oend.get() != null)
      end.set(Utils.oleDateToCalendar(oend.get()));
    return r;
  }

  private static native boolean getCandleNative(double time, AtomicReference<Double> start, AtomicReference<Double> end,
                                                int unit, int length, int offset, int hour);

  /**
   * Returns the trading day beginning for a specified timestamp.
   *
   * @param time The time
   * @param hour The time of the close
   * @return The day beginning regarding the specified time of the close.
   * @throws NullPointerException if time argument is null.
   */
  public static Calendar getTradingDayStart(Calendar time, int hour) {
    if (time == null)
      throw new NullPointerException("time");
    // The native result is a primitive double, so a value is always converted; there is no "not
    // found" case here.
    return Utils.oleDateToCalendar(getTradingDayStartNative(Utils.calendarToOLEDate(time), hour));
  }

  private static native double getTradingDayStartNative(double time, int hour);

  /**
   * Returns the trading month start/end for a specified timestamp.
   *
   * @param day   The time
   * @param start The start of the month
   * @param end   The end of the month
   * @param hour  The time of the close
   * @throws NullPointerException if day, start or end is null.
   */
  public static void getTradingMonth(Calendar day, AtomicReference<Calendar> start, AtomicReference<Calendar> end, int hour) {
    if (day == null)
      throw new NullPointerException("time");
    if (start == null)
      throw new NullPointerException("start");
    if (end == null)
      throw new NullPointerException("end");
    // Explicit null start so the checks below can tell whether a bound was written.
    AtomicReference<Double> ostart = new AtomicReference<>(null);
    AtomicReference<Double> oend = new AtomicReference<>(null);
    // There is no return value, so an unset bound is the only visible sign that nothing was
    // computed.
    getTradingMonthNative(Utils.calendarToOLEDate(day), ostart, oend, hour);
    if (ostart.get() != null)
      start.set(Utils.oleDateToCalendar(ostart.get()));
    if (oend.get() != null)
      end.set(Utils.oleDateToCalendar(oend.get()));
  }

  private static native void getTradingMonthNative(double day, AtomicReference<Double> start, AtomicReference<Double> end,
                                                   int hour);

  /**
   * Returns the trading year start/end for a specified timestamp.
   *
   * @param day   The time
   * @param start The start of the year
   * @param end   The end of the year
   * @param hour  The time of the close
   * @throws NullPointerException if day, start or end is null.
   */
  public static void getTradingYear(Calendar day, AtomicReference<Calendar> start, AtomicReference<Calendar> end, int hour) {
    if (day == null)
      throw new NullPointerException("time");
    if (start == null)
      throw new NullPointerException("start");
    if (end == null)
      throw new NullPointerException("end");
    // Same pattern as getTradingMonth: null holders, then each bound is copied only if the native
    // side set it.
    AtomicReference<Double> ostart = new AtomicReference<>(null);
    AtomicReference<Double> oend = new AtomicReference<>(null);
    getTradingYearNative(Utils.calendarToOLEDate(day), ostart, oend, hour);
    if (ostart.get() != null)
      start.set(Utils.oleDateToCalendar(ostart.get()));
    if (oend.get() != null)
      end.set(Utils.oleDateToCalendar(oend.get()));
  }

  private static native void getTradingYearNative(double day, AtomicReference<Double> start, AtomicReference<Double> end,
                                                  int hour);

  /**
   * Checks whether the specified day is non-trading.
   *
   * @param day  The time
   * @param hour The hour of the day begin
   * @param end  The timestamp when trading resumes
   * @return True, if it is a non-trading day, or false otherwise.
   * @throws NullPointerException if day or end is null.
   */
  public static boolean isNonTrading(Calendar day, int hour, AtomicReference<Calendar> end) {
    if (day == null)
      throw new NullPointerException("date");
    if (end == null)
      throw new NullPointerException("lastend");
    // The resume time is only copied when the native side supplied one, which may not happen on a
    // trading day.
    AtomicReference<Double> oend = new AtomicReference<>();
    boolean r = isNonTradingNative(Utils.calendarToOLEDate(day), hour, oend);
    if (oend.get() != null)
      end.set(Utils.oleDateToCalendar(oend.get()));
    // Returned regardless of whether end was written.
    return r;
  }

  private static native boolean isNonTradingNative(double day, int hour, AtomicReference<Double> end);
}
