/*
 * Lets UI code read the trade server's current time in GMT.
 */
package com.prilavan.ui.api_helpers.interf;

import java.util.Calendar;

public interface IFCServicesHelper {
    Calendar getServerTimeGMT();
}
