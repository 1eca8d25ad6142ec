package com.pridaria.api.commands.session.getterminals.receiver;

import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.utils.EscapeUrlUtil;
import com.pridaria.api.utils.UniqueStringBuilder;

/**
 * The Class HostsJspUrlBuilder.
 */
public class HostsJspUrlBuilder {

    /**
     * Generates url with params.
     *
     * @param terminalUrl the terminal url
     * @param login the login
     * @param productName the product name
     * @param applicationName the application name
     * @return generated url
     */
    public static String createUrl(String terminalUrl, String login, String productName, String applicationName) {
        final String url;
        final String RequestId;

        RequestId = UniqueStringBuilder.getString();

        // Appends "/Hosts.jsp" only when lastIndexOf does not find it in the terminal URL, so a
        // URL that already names the page is used as given.
        if (stdlib.lastIndexOf(terminalUrl, "/Hosts.jsp", true) == -1) {
            url = terminalUrl + "/Hosts.jsp";
        } else {
            url = terminalUrl;
        }

        // Only the login is passed through EscapeUrlUtil.escape; the product and application names
        // are appended to the query exactly as received.
        return url + "?ID=" + RequestId + "&PN=" + productName + "&SN=" + applicationName + "&MV=6&LN="
                + EscapeUrlUtil.escape(login) + "&AT=PLAIN";
    }
}
