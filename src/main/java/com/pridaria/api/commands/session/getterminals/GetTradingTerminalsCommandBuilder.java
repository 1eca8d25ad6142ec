/*
 * A mutable builder that writes login, url, connection and the hosts receiver straight into the
 * inherited command fields. Because the builder and the command are one object, each builder
 * yields exactly one command, and any setter called after build still changes it.
 */
package com.pridaria.api.commands.session.getterminals;

import com.pridaria.api.commands.session.getterminals.receiver.IHostsReceiver;

/**
 * The builder is the command itself: build() returns this.
 */
public class GetTradingTerminalsCommandBuilder extends GetTradingTerminalsCommand {

    public void setLogin(String login) {
        this.login = login;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public void setHostsReceiver(IHostsReceiver hostsReceiver) {
        this.hostsReceiver = hostsReceiver;
    }

    public GetTradingTerminalsCommand build() {
        return this;
    }
}
