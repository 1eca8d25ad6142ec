/*
 * Holds one chart text label: an id, a date, a price level, the text, a color, and horizontal and
 * vertical alignment, with identity given by the id alone.
 */
package com.almenex.indicore3;

import java.util.Calendar;

public class HostLabel
{
  private int id;
  private Calendar date;
  private double level;
  private String text;
  private int color;
  private ITextOutput.HorizontalAlignment halign;
  private ITextOutput.VerticalAlignment valign;

  public HostLabel(int id, Calendar date, double level, String text, int color, ITextOutput.HorizontalAlignment halign, ITextOutput.VerticalAlignment valign)
  {
    this.id = id;
    this.date = date;
    this.level = level;
    this.text = text;
    this.color = color;
    this.halign = halign;
    this.valign = valign;
  }

  /**
   * Fills only the id, leaving the other fields null or zero, which is enough for equality
   * lookups.
   */
  HostLabel(int id)
  {
    this.id = id;
  }

  public int getId()
  {
    return id;
  }

  public Calendar getDate()
  {
    return date;
  }

  public double getLevel()
  {
    return level;
  }

  public String getText()
  {
    return text;
  }

  public int getColor()
  {
    return color;
  }

  public ITextOutput.HorizontalAlignment getHorizontalAlignment()
  {
    return halign;
  }

  public ITextOutput.VerticalAlignment getVerticalAlignment()
  {
    return valign;
  }

  @Override
  public int hashCode() {
    return id;
  }

  @Override
  public boolean equals(Object o) {
    if(o == null || o.getClass() != getClass())
      return false;
    // Hash codes are the ids, so labels with the same id compare equal even when their text or
    // position differ.
    return o.hashCode() == hashCode();
  }

};
