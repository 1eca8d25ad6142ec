/*
 * String constants naming the output formats for the reportFormat argument of getReportUrl.
 */
package com.pridaria.api.interfaces.systemsettings;

public class ReportFormat {
  public static final String HTML = "HTML";
  public static final String XLS = "XLS";
  public static final String XML = "XML";
  public static final String PDF = "PDF";
  public static final String CSV = "CSV";
}
