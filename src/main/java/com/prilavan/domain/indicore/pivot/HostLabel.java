/*
 * Label shape that places text at a time and price level, identified by an integer id. Equality
 * and hashCode use only the id, so a bare HostLabel(id) matches a stored label with the same id
 * whatever its contents; set overwrites every drawing field at once.
 */
package com.prilavan.domain.indicore.pivot;

import java.util.Calendar;

public class HostLabel implements HostShape{
  private int identifier;
  private Calendar date;
  private double level;
  private String text;
  private int colorAsInt;


  public HostLabel(int identifier){
    this.identifier = identifier;
  }

  public void set(Calendar date, double level, int colorAsInt, String text){
    this.date = date;
    this.level = level;
    this.text = text;
    this.colorAsInt = colorAsInt;
  }

  public int getIdentifier(){
    return identifier;
  }

  public Calendar getDate(){
    return date;
  }

  public double getLevel(){
    return level;
  }

  public String getText(){
    return text;
  }


  @Override
  public int hashCode(){
    return identifier;
  }

  @Override
  public boolean equals(Object obj){
    if(obj.getClass() != getClass())
      return false;
    // Hash codes are the identifiers, so this compares ids.
    return obj.hashCode() == this.hashCode();
  }

  @Override
  public String toString(){
    StringBuilder builder = new StringBuilder();

    builder.append("date=");
    // date is null until set has been called, so toString needs set first.
    builder.append(date.getTime());
    builder.append("\n");
    builder.append("level=");
    builder.append(level);
    builder.append("\n");
    builder.append("text=");
    builder.append(text);

    return builder.toString();
  }

  @Override
  public String getShapeDetail() {
    return toString();
  }

  public int getColorAsInt() {
    return colorAsInt;
  }

  @Override
  public String getShapeName() {
    return "Label";
  }
}
