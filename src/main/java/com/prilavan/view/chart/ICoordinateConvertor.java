/*
 * Converts chart coordinates to drawing coordinates, one axis per method, x and y independently.
 */
package com.prilavan.view.chart;

public interface ICoordinateConvertor {
    float getDrawX(final float chartX);

    float getDrawY(final float chartY);
}
