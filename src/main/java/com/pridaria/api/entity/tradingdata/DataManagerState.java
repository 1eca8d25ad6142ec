/*
 * Tracks a load lifecycle as an int state plus an optional error. setState clears any earlier
 * error while setStateWithError records one, so hasError reflects only the latest update.
 */
package com.pridaria.api.entity.tradingdata;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;

public class DataManagerState implements IDataManagerState {
  public static final int NOT_LOADED = 0;
  public static final int LOADING = 1;
  public static final int LOADED = 2;
  /**
   * Starts at 0 with no error. Any value other than 0, 1 or 2 makes all three state checks false.
   */
  protected int state = 0;
  protected IFXConnectLiteError error = null;

  public DataManagerState() {
  }

  public boolean isNotLoaded() {
    return this.state == 0;
  }

  public boolean isLoading() {
    return this.state == 1;
  }

  public boolean isLoaded() {
    return this.state == 2;
  }

  public boolean hasError() {
    return this.error != null;
  }

  public IFXConnectLiteError getError() {
    return this.error;
  }

  public void setState(int state) {
    this.state = state;
    this.error = null;
  }

  /**
   * Passing a null error here behaves the same as setState.
   */
  public void setStateWithError(int state, IFXConnectLiteError error) {
    this.state = state;
    this.error = error;
  }
}
