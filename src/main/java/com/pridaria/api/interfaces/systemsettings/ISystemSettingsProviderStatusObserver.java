/*
 * Adds subscription to a loaded notification, using the action type, so callers can wait for it
 * before reading settings.
 */
package com.pridaria.api.interfaces.systemsettings;

import com.pridaria.api.luaxstdlib.action;

public interface ISystemSettingsProviderStatusObserver extends ISystemSettingsProvider {
  void subscribeLoaded(action listener);

  void unsubscribeLoaded(action listener);
}
