package com.prilavan.domain.interactor.base;

/**
 * <p>
 * An Interactor represents an application-specific use case.
 */
public interface Interactor {
    /**
     * Perform the use case this Interactor represents.
     */
    void execute();
}
