package com.pridaria.api.commands.session.getterminals.receiver;

/**
 * The Interface IHostsReceiverCallback.
 */
public interface IHostsReceiverCallback {

    /**
     * On hosts received.
     *
     * @param body the body
     */
    public void onHostsReceived(String body);

    /**
     * On error.
     *
     * @param error_message the error message
     */
    public void onError(String error_message);
}
