package com.pridaria.api.interfaces.tradingdata;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

/**
 * Load progress of a manager, read as separate booleans; hasError and getError report a failed
 * load alongside them.
 */
public interface IDataManagerState {
    /**
     * Returns true if notLoaded state.
     *
     * @return True if notLoaded state.
     */
    boolean isNotLoaded();

    /**
     * Returns true if loading state.
     *
     * @return True if loading state.
     */
    boolean isLoading();

    /**
     * Returns true if loaded state.
     *
     * @return True if loaded state.
     */
    boolean isLoaded();

    /**
     * Returns true if data manager has error during loading process.
     *
     * @return True if data manager has error, otherwise false.
     */
    boolean hasError();

    /**
     * Returns an error object.
     *
     * @return Error.
     */
    IFXConnectLiteError getError();


}
