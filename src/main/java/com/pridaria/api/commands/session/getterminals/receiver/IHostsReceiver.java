package com.pridaria.api.commands.session.getterminals.receiver;

/**
 * The Interface IHostsReceiver.
 */
public interface IHostsReceiver {
    /**
     * Receive hosts.
     *
     * @param login the login
     * @param terminalUrl the terminal url
     * @param productName the product name
     * @param hostsReceiverCallback the hosts receiver callback
     */
    public void receiveHosts(String login, String terminalUrl, String productName,
            IHostsReceiverCallback hostsReceiverCallback);

    /**
     * Cancel.
     */
    public void cancel();
}
