/*
 * Implementations change target in place and return nothing, so callers keep their own reference
 * to it.
 */
package com.prilavan.model.updater;

/**
 * Brings a stored item up to date from a fresh source item.
 */
public interface IDataUpdater<S, T> {

    void update(S source, T target);
}
