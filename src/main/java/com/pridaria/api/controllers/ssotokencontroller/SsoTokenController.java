/*
 * Hands out SSO tokens and provider tokens, but only after a "TradingSessionReceived" message has
 * come through the message router; before that, the caller gets an error at once. Each request
 * wraps the caller's callback in a GetTokenProcessorCallback, builds a processor from the command
 * factory, records the wrapper in processors and runs the processor. The wrapper removes itself
 * from that list before passing on the result or a prefixed error. A "Disconnected" or
 * "Reconnecting" message, like stop, ends every processor in flight with an error and clears the
 * session flag. Build instances with create, because it also subscribes the listener.
 */
package com.pridaria.api.controllers.ssotokencontroller;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class SsoTokenController implements ISsoTokenController {

    /**
     * These dependency fields are set only by create, so an instance made with the bare
     * constructor has none of them.
     */
    protected ICommandFactory commandFactory;
    protected ConnectionParameters connectionParameters;
    protected ISessionProvider sessionProvider;
    protected IMessageFactory messageFactory;
    protected IMessageRouter messageRouter;
    protected IMessageExecutor messageExecutor;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected ISsoTokenDecoder ssoTokenDecoder;
    protected ReceiveNewMessageListener receiveNewMessageListener;

    protected ILogger logger = LogManager.getLogger();

    /**
     * Gate read by getToken: set by "TradingSessionReceived" and cleared by "Disconnected" or
     * "Reconnecting".
     */
    protected boolean isTradingSessionReceived = false;

    /**
     * Callbacks of the processors in flight. An entry leaves when its callback fires, or when
     * stopActiveProcessors stops its processor and answers it.
     */
    protected list processors = new list();


    /**
     * Assigns every dependency before subscribing, because incoming messages reach processMessage,
     * which can stop processors through the list and the factory-built objects.
     */
    public static SsoTokenController create(ICommandFactory commandFactory,
                                            ConnectionParameters connectionParameters,
                                            ISessionProvider sessionProvider,
                                            IMessageFactory messageFactory,
                                            IMessageExecutor messageExecutor,
                                            IMessageRouter messageRouter,
                                            IRequestNumberGenerator requestNumberGenerator,
                                            ISsoTokenDecoder ssoTokenDecoder)
    {
        SsoTokenController provider = new SsoTokenController();
        provider.sessionProvider = sessionProvider;
        provider.messageRouter = messageRouter;
        provider.connectionParameters = connectionParameters;
        provider.commandFactory = commandFactory;
        provider.messageFactory = messageFactory;
        provider.messageExecutor = messageExecutor;
        provider.requestNumberGenerator = requestNumberGenerator;
        provider.ssoTokenDecoder = ssoTokenDecoder;
        provider.subscribeOnRequiredMessages();
        return provider;
    }

    /**
     * All four types go to one listener, which passes every message to processMessage to be told
     * apart by type.
     */
    protected void subscribeOnRequiredMessages() {
        receiveNewMessageListener = new ReceiveNewMessageListener();
        messageRouter.subscribeNewMessageReceive("GetSsoToken", receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("TradingSessionReceived", receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("Reconnecting", receiveNewMessageListener);
    }

    @Override
    public void getSsoToken(IGetTokenCallback getTokenCallback) {
        logger.info("SsoTokenProvider. getSsoToken");
        // getSsoToken and getProviderToken share getToken and differ only in the provider argument
        // handed to the processor factory.
        getToken("", getTokenCallback);
    }

    @Override
    public void getProviderToken(String provider, IGetTokenCallback getTokenCallback) {
        logger.info("SsoTokenProvider. getProviderToken");
        getToken(provider, getTokenCallback);
    }

    public void getToken(String provider, IGetTokenCallback getTokenCallback) {

        if (!isTradingSessionReceived) {
            logger.warning("GetToken got error, connection state should be connected");
            // No wrapper exists yet, so this error reaches the caller without the "Get SSO Token
            // error: " prefix the wrapper adds.
            getTokenCallback.onError("Connection state should be connected");
            return;
        }

        GetTokenProcessorCallback callback = new GetTokenProcessorCallback();
        callback.setCallback(getTokenCallback);
        IGetSsoTokenProcessor getTokenProcessor = commandFactory.createGetSsoTokenProcessor(ssoTokenDecoder, provider, callback);
        // The processor is created from the callback, so the link back can only be set afterwards.
        // It must be set before execute, as stopActiveProcessors stops the processor through it.
        callback.setSsoTokenProcessor(getTokenProcessor);

        // The entry is added before execute. A processor that answers synchronously inside execute
        // can then still find and remove it; otherwise the entry would be added after its removal
        // was tried and would linger.
        this.processors.add(callback);
        getTokenProcessor.execute();
    }

    @Override
    public void stop() {
        stopActiveProcessors();
    }

    protected void stopActiveProcessors() {
        // A stopped processor never calls back, so each caller gets an error here, which also
        // removes its entry. The loop runs over a copy because of that removal.
        Object[] callbacks = this.processors.toArray();
        for (int i = 0; i <= callbacks.length - 1; i++) {
            GetTokenProcessorCallback callback = (GetTokenProcessorCallback) callbacks[i];
            // Each caller therefore receives "Get SSO Token error: Connection state should be
            // connected".
            callback.getSsoTokenProcessor.stop();
            callback.onError("Connection state should be connected");
        }
    }

    /**
     * A message with a null type changes nothing. For a disconnect or reconnect, the processors
     * are stopped while the flag is still set, and the flag is cleared afterwards.
     */
    protected void processMessage(IMessage msg) {
        if (msg.getType() != null && msg.getType().equals("TradingSessionReceived")) {
            this.isTradingSessionReceived = true;
        } else if (msg.getType() != null && msg.getType().equals("Disconnected")
                || msg.getType() != null && msg.getType().equals("Reconnecting")) {
            stopActiveProcessors();
            this.isTradingSessionReceived = false;
        }
    }

    /**
     * Holds the caller's callback and the processor built for it, so stopActiveProcessors can
     * reach both from one list entry.
     */
    protected class GetTokenProcessorCallback implements IGetTokenCallback {

        protected IGetTokenCallback callback = null;
        protected IGetSsoTokenProcessor getSsoTokenProcessor = null;

        public GetTokenProcessorCallback() {

        }

        public void setCallback(IGetTokenCallback callback) {
            this.callback = callback;
        }

        public void setSsoTokenProcessor(IGetSsoTokenProcessor getSsoTokenProcessor) {
            this.getSsoTokenProcessor = getSsoTokenProcessor;
        }

        @Override
        public void onError(String message) {
            // Removing first means the entry is gone before the caller's callback runs, even if
            // that callback starts a new request.
            removeCurrentProcessor();
            callback.onError("Get SSO Token error: " + message);
        }

        @Override
        public void onSuccess(String token) {
            removeCurrentProcessor();
            callback.onSuccess(token);
        }

        /**
         * Matches by identity and removes only the first match; if the entry was already removed,
         * the loop ends without a change.
         */
        protected void removeCurrentProcessor() {
            for (int i = 0; i <= processors.length() - 1; i++) {
                if (processors.get(i) == this) {
                    processors.remove(i);
                    break;
                }
            }
        }
    }

    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
        @Override
        public void onNewMessageReceive(IMessage message) {
            processMessage(message);
        }
    }
}
