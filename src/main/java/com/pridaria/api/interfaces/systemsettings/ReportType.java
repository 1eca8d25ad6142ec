/*
 * String constant for the reportType argument of getReportUrl. Only the customer account statement
 * is defined.
 */
package com.pridaria.api.interfaces.systemsettings;

public class ReportType {
  public static final String CUSTOMER_ACCOUNT_STATEMENT = "CUSTOMER_ACCOUNT_STATEMENT";
}
