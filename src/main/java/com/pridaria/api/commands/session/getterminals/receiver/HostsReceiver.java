/*
 * Fetches a host list over HTTP. receiveHosts builds a Hosts.jsp URL from the login, terminal URL
 * and product name plus the application name fixed in create, then posts it with an empty body
 * through the shared communicator. The reply goes to the caller's callback: a 200 status hands
 * over the raw body, any other status becomes an error text, and transport errors pass straight
 * through.
 */
package com.pridaria.api.commands.session.getterminals.receiver;

import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.luaxstdlib.httpResponseCallback;

/**
 * The Class HostsReceiver.
 */
public class HostsReceiver implements IHostsReceiver {

    protected IHostsReceiverCallback hostsReceiverCallback;
    protected httpCommunicator communicator;
    protected String applicationName;

    @Override
    public void receiveHosts(String login, String terminalUrl, String productName,
            IHostsReceiverCallback hostsReceiverCallback) {
        // The callback is stored in a field rather than given to responseCallback, so replies go
        // to whichever callback the latest receiveHosts call stored.
        this.hostsReceiverCallback = hostsReceiverCallback;

        final String url = HostsJspUrlBuilder.createUrl(terminalUrl, login, productName, applicationName);

        responseCallback callback = new responseCallback();

        communicator.post(url, "", callback);
    }

    @Override
    public void cancel() {
        communicator.cancel();
    }

    /**
     * Factory method.
     *
     * @param communicator the communicator
     * @param applicationName the application name
     * @return the ihosts receiver
     */
    public static IHostsReceiver create(httpCommunicator communicator, String applicationName) {
        HostsReceiver hostsReceiver = new HostsReceiver();
        hostsReceiver.communicator = communicator;
        hostsReceiver.applicationName = applicationName;

        return hostsReceiver;
    }

    protected class responseCallback extends httpResponseCallback {
        @Override
        public void onComplete(int status_code, String body) {
            if (status_code == 200) {
                hostsReceiverCallback.onHostsReceived(body);
            } else {
                // For example, status 404 with body "x" is reported as "Unexpected status 404 :
                // x".
                onError("Unexpected status " + String.valueOf(status_code) + " : " + body);
            }
        }

        @Override
        public void onError(String error_message) {
            hostsReceiverCallback.onError(error_message);
        }
    }

}
