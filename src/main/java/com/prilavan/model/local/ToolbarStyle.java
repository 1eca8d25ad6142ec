package com.prilavan.model.local;

public enum ToolbarStyle {
    DARK, LIGHT, LIGHT_ROUND
}
