/*
 * Asynchronous result of a URL request: either the URL or an error text.
 */
package com.pridaria.api.interfaces.systemsettings;

public interface IGetUrlCallback {
  void onSuccess(String url);

  void onError(String error);
}
