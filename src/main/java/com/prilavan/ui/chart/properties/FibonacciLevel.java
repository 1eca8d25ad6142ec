/*
 * A mutable, serializable record of one Fibonacci level's display settings: its ratio value, line
 * color, line thickness, line style, whether it is shown, and whether the user added it;
 * LevelsAdapter reads these to fill a row and writes edits straight back through the setters.
 */
package com.prilavan.ui.chart.properties;

import com.prilavan.view.LineView;

import java.io.Serializable;

public class FibonacciLevel implements Serializable {

    /**
     * Ratio value of the level; LevelsAdapter shows it formatted to three digits and replaces it
     * only when the user confirms an edit.
     */
    private float level;
    private int color;
    private LineView.BorderThickness borderThickness;
    private LineView.BorderStyle borderStyle;
    private boolean isChecked;
    /**
     * Not set by the constructor, so it starts false until setUserAdded is called.
     */
    private boolean userAdded;

    public FibonacciLevel(float level, boolean checked, int color, LineView.BorderThickness borderThickness, LineView.BorderStyle borderStyle) {
        this.level = level;
        this.isChecked = checked;
        this.color = color;
        this.borderThickness = borderThickness;
        this.borderStyle = borderStyle;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public LineView.BorderThickness getBorderThickness() {
        return borderThickness;
    }

    public void setBorderThickness(LineView.BorderThickness borderThickness) {
        this.borderThickness = borderThickness;
    }

    public LineView.BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(LineView.BorderStyle borderStyle) {
        this.borderStyle = borderStyle;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isUserAdded() {
        return userAdded;
    }

    public void setUserAdded(boolean userAdded) {
        this.userAdded = userAdded;
    }
}
