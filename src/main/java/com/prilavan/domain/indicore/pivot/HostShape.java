/*
 * Common interface for drawable host shapes: a type name and a text description.
 */
package com.prilavan.domain.indicore.pivot;

public interface HostShape {

  public String getShapeDetail();
  public String getShapeName();

}
