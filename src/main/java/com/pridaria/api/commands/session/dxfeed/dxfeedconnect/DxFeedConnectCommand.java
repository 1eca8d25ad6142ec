/*
 * Connects a DxFeed connection in two asynchronous steps and reports the outcome through a status
 * publisher. execute asks the SSO token controller for a "dxfeed" provider token. On success the
 * callback registers a state listener, sets the token on the connection and connects to url. The
 * listener reports success once the state is connected, or an error once it is disconnected. A
 * token failure is reported as an error directly.
 */
package com.pridaria.api.commands.session.dxfeed.dxfeedconnect;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.controllers.ssotokencontroller.IGetTokenCallback;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionState;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionStateListener;

public class DxFeedConnectCommand implements ICommandWithStop {

    protected IDXFeedConnection dxFeedConnection;
    /**
     * Every outcome, including success, error and cancel, reaches subscribers only through this
     * publisher.
     */
    protected ICommandStatusPublisher publisher = new CommandStatusPublisher();
    protected ISsoTokenController ssoTokenController;
    protected ILogger logger = LogManager.getLogger();

    protected ICommandFactory commandFactory = null;

    protected String url = null;

    protected ICommandWithStop getDxFeedTokenCommand = null;

    @Override
    public void execute() {
        getToken();
    }

    @Override
    public void subscribeStatusChange(ICommandStatusListener listener) {
        publisher.subscribe(listener);
    }

    @Override
    public void unsubscribeStatusChange(ICommandStatusListener listener) {
        publisher.unsubscribe(listener);
    }

    /**
     * Only notifies subscribers of cancellation; neither the pending token request nor the
     * connection is touched here.
     */
    @Override
    public void stop() {
        publisher.notifyCancel();
    }

    protected void getToken() {

        logger.debug("DxFeedConnectCommand. Start get DxFeed auth token process");
        IGetTokenCallback callback = new GetTokenCallback();
        // Returns without waiting; the rest of the flow continues in GetTokenCallback.
        ssoTokenController.getProviderToken("dxfeed", callback);
    }

    protected class DXFeedConnectionStateListener implements IDXFeedConnectionStateListener {
        @Override
        public void onStateChange(IDXFeedConnectionState state) {
            if (state.isConnected()) {
                // The listener removes itself before notifying, so later state changes on the same
                // connection do not report this command a second time.
                dxFeedConnection.unsubscribeStateChange(this);
                publisher.notifySuccess(null);
                return;
            }

            if (state.isDisconnected()) {
                dxFeedConnection.unsubscribeStateChange(this);

                // If the disconnected state carries no error, the error is published with a null
                // message.
                String msg = null;

                if (state.hasError()) {
                    msg = state.getError().getMessage();
                }
                publisher.notifyError(msg);
            }
        }
    }

    protected class GetTokenCallback implements IGetTokenCallback {

        @Override
        public void onError(String error) {
            publisher.notifyError(error);
        }

        @Override
        public void onSuccess(String token) {
            logger.debug("DxFeedConnectCommand. DxFeed auth token received");
            login(token);
        }

        protected void login(String token) {
            logger.debug("DxFeedConnectCommand. Start login to DxFeed process");

            // The listener is registered before setAuthToken and connect, so a state change raised
            // during connect is not missed.
            dxFeedConnection.subscribeStateChange(new DXFeedConnectionStateListener());

            dxFeedConnection.setAuthToken(token);
            dxFeedConnection.connect(url);
        }
    }
}
