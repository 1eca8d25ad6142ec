/*
 * Holds one chart line segment from a start date and level to an end date and level, with its
 * color, style, width and tooltip; identity is the id alone.
 */
package com.almenex.indicore3;

import java.util.Calendar;

public class HostLine
{
  private int id;
  private Calendar dateFrom;
  private double levelFrom;
  private Calendar dateTo;
  private double levelTo;
  private int color;
  private IOutputStream.LineStyle style;
  private int width;
  private String tooltip;


  public HostLine(int id, Calendar dateFrom, double levelFrom, Calendar dateTo, double levelTo, int color, IOutputStream.LineStyle style, int width, String tooltip)
  {
    this.id = id;
    this.dateFrom = dateFrom;
    this.levelFrom = levelFrom;
    this.dateTo = dateTo;
    this.levelTo = levelTo;
    this.color = color;
    this.style = style;
    this.width = width;
    this.tooltip = tooltip;
  }

  /**
   * Sets only the id; the dates, style and tooltip stay null and the numbers zero, yet it still
   * matches any full line with that id in equals.
   */
  HostLine(int id)
  {
    this.id = id;
  }

  public int getId()
  {
    return id;
  }

  public Calendar getDateFrom()
  {
    return dateFrom;
  }

  public double getLevelFrom()
  {
    return levelFrom;
  }

  public Calendar getDateTo()
  {
    return dateTo;
  }

  public double getLevelTo()
  {
    return levelTo;
  }

  public int getColor()
  {
    return color;
  }

  public IOutputStream.LineStyle getStyle()
  {
    return style;
  }

  public int getWidth()
  {
    return width;
  }

  public String getTooltip()
  {
    return tooltip;
  }

  @Override
  public int hashCode() {
    return id;
  }

  @Override
  public boolean equals(Object o) {
    if(o == null || o.getClass() != getClass())
      return false;
    // Compares ids through hashCode, so for example two lines with id 7 but different endpoints
    // are equal.
    return o.hashCode() == hashCode();
  }
};
