/*
 * The three colour schemes a screen's toolbar can use.
 */
package com.prilavan.model.local;

/**
 * Colour scheme of a screen's toolbar.
 */
public enum ToolbarStyle {
    DARK, LIGHT, LIGHT_ROUND
}
