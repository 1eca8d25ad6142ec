/*
 * Configures a DxFeedConnectCommand by assigning its protected fields directly, with no checks,
 * and build returns the same instance. The URL, token controller and connection all have to be set
 * before execute, because the command uses each of them.
 */
package com.pridaria.api.commands.session.dxfeed.dxfeedconnect;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;

public class DxFeedConnectCommandBuilder extends DxFeedConnectCommand {

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSsoTokenController(ISsoTokenController ssoTokenController) {
        this.ssoTokenController = ssoTokenController;
    }

    public void setCommandFactory(ICommandFactory commandFactory) {
        this.commandFactory = commandFactory;
    }

    public void setDxFeedConnection(IDXFeedConnection dxFeedConnection) {
        this.dxFeedConnection = dxFeedConnection;
    }

    /**
     * Returns the builder itself typed as the command, so setter calls made after build still
     * change it.
     */
    public DxFeedConnectCommand build() {
        return this;
    }
}
