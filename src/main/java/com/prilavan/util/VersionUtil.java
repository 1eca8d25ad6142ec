/*
 * Builds the app version string from a fixed timestamp and tells whether another version's date
 * suffix is later than that same timestamp.
 */
package com.prilavan.util;

import com.prilavan.model.local.Setting;

import java.util.Date;

public class VersionUtil {
    private VersionUtil() {
    }

    // The build timestamp, formatted as MMddyy, is the last part of the version
    public static String getVersion() {
        final Date date = new Date(1726693474020L);
        final String dv = DateTimeUtil.format(date, "MMddyy", new Setting(0, 0, 3, null));
        return "3.6." + dv;
    }

    public static boolean compareVersion(String newVersion) {
        int index = newVersion.lastIndexOf(".");
        // Text after the last dot is parsed as MMddyy. With no dot, lastIndexOf gives -1 and the
        // whole string is parsed.
        String date = newVersion.substring(index + 1);
        final Date newDate = DateTimeUtil.parseDate(date, "MMddyy");
        Date currentDate = new Date(1726693474020L);
        // Only a strictly later date counts as newer.
        return newDate.compareTo(currentDate) > 0;
    }
}
