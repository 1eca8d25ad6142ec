/*
 * Adapts the hosts receiver's callback interface to GetTradingTerminalsCommand by forwarding the
 * received text and errors to the command's public notify methods.
 */
package com.pridaria.api.commands.session.getterminals;

import com.pridaria.api.commands.session.getterminals.receiver.IHostsReceiverCallback;

public class HostsReceiverCallback implements IHostsReceiverCallback {

    protected GetTradingTerminalsCommand command;

    /**
     * The factory sets the command reference before the callback is handed out.
     */
    public static HostsReceiverCallback create(GetTradingTerminalsCommand command) {
        HostsReceiverCallback callback = new HostsReceiverCallback();
        callback.command = command;
        return callback;
    }

    @Override
    public void onHostsReceived(String hosts) {
        command.notifyOnHostsReceived(hosts);
    }

    @Override
    public void onError(String error) {
        command.notifyOnErrorWhenHostsReceived(error);
    }

}
