/*
 * Read access to system settings: the user kind, trailing type, base unit, currency and precision,
 * several service URLs, password expiry, and lookup of any property by name. Report and account
 * URLs arrive asynchronously through IGetUrlCallback rather than as return values, and listeners
 * can subscribe to property changes.
 */
package com.pridaria.api.interfaces.systemsettings;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.calculators.TrailingType;
import com.pridaria.api.entity.settings.UserKind;

import java.util.Date;

public interface ISystemSettingsProvider {
  UserKind getUserKind();

  TrailingType getTrailingType();

  int getBaseUnitSize();

  String getBaseCurrency();

  int getBaseCurrencyPrecision();

  String getPushBindURL();

  String getPush2URL();

  String getPropertyByName(String name);

  String getApplyNowURL();

  boolean isPasswordExpired();

  /**
   * The ReportType and ReportFormat constants supply string values for reportType and
   * reportFormat, for example CUSTOMER_ACCOUNT_STATEMENT with PDF.
   */
  void getReportUrl(AccountInfo account, Date from, Date to, String reportType, String reportFormat, String language, IGetUrlCallback callback);

  void getAccountUrl(IGetUrlCallback callback);

  void subscribeSystemPropertyChange(ISystemPropertyChangeListener listener);

  void unsubscribeSystemPropertyChange(ISystemPropertyChangeListener listener);
}
