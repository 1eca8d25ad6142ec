/*
 * The three states a list's sort can be in.
 */
package com.prilavan.model.local;

/**
 * Direction of a list sort; NONE keeps the default order.
 */
public enum SortOrder {
    NONE, ASCENDING, DESCENDING
}
