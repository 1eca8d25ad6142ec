/*
 * Line shape running from one time and level to another, with color, style, width and an optional
 * tooltip, identified by an integer id. Equality and hashCode depend only on the id, which lets a
 * bare HostLine(id) remove the stored line with that id. set replaces all drawing fields together,
 * so a redraw without a tooltip clears the old one.
 */
package com.prilavan.domain.indicore.pivot;

import java.util.Calendar;

public class HostLine implements HostShape {

  private int identifier;
  private Calendar fromDate;
  private Calendar toDate;
  private double fromLevel;
  private double toLevel;
  private String tooltip;
  private int colorAsInt;
  private int style;
  private int width;

    public HostLine(int identifier){
      this.identifier = identifier;
  }

  public void set(Calendar fromDate, double fromLevel, Calendar toDate, double toLevel,
                  int colorAsInt, int style, int width, String tooltip) {
    this.fromDate = fromDate;
    this.fromLevel = fromLevel;
    this.toDate = toDate;
    this.toLevel = toLevel;
    this.colorAsInt = colorAsInt;
    this.style = style;
    this.width = width;
    this.tooltip = tooltip;
  }

  @Override
  public int hashCode(){
    return identifier;
  }

  @Override
      public boolean equals(Object obj){
          if(obj.getClass() != getClass())
            return false;
        // Same class and same identifier means equal; coordinates, color and tooltip are ignored.
        return obj.hashCode() == this.hashCode();
  }

    public int getIdentifier() {
      return identifier;
    }

    public Calendar getFromDate() {
    return fromDate;
  }

  public double getFromLevel() {
    return fromLevel;
  }

  public Calendar getToDate() {
    return toDate;
  }

  public double getToLevel() {
    return toLevel;
  }

  public int getColorAsInt() {
    return colorAsInt;
  }

  public int getStyle() {
    return style;
  }

  public int getWidth() {
    return width;
  }

  public String getTooltip() {
    return tooltip;
  }

  @Override
  public String toString(){
    // Lists dates, tooltip and levels but not color, style or width; both dates are null until set
    // runs, so it needs set first.
    StringBuilder builder = new StringBuilder();

    builder.append("fromDate=");
    builder.append(fromDate.getTime());
    builder.append("\n");
    builder.append("toDate=");
    builder.append(toDate.getTime());
    builder.append("\n");
    builder.append("tooltip=");
    builder.append(tooltip);
    builder.append("\n");
    builder.append("fromLevel=");
    builder.append(fromLevel);
    builder.append("\n");
    builder.append("toLevel=");
    builder.append(toLevel);

      return builder.toString();
  }


  @Override
  public String getShapeDetail() {
    return toString();
  }

  @Override
  public String getShapeName() {
    return "Line";
  }
}
