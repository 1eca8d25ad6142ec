package com.prilavan.model.local;

public enum SortOrder {
    NONE, ASCENDING, DESCENDING
}
