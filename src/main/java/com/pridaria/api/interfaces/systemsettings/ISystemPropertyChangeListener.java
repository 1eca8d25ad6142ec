/*
 * Receives the name of a system property that changed, so the listener can read it again.
 */
package com.pridaria.api.interfaces.systemsettings;

public interface ISystemPropertyChangeListener {
  void onChange(String propertyName);
}
