/*
 * Sends get-all-offers commands and routes each response back to the callback that asked for it.
 * execute takes a fresh request number, registers the callback under it in pendingCallbacks and
 * then runs the command. A response handler later extracts the number from the request string and
 * looks the callback up. preProcessResponse answers only requests made with defaultProcessing
 * false and leaves the rest for processResponse, which answers any pending request. Errors and
 * cancellation do not come back through these handlers but through a status listener attached to
 * each command.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.offer.OfferUpdate;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.luaxstdlib.int_map;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.StringUtil;

public class GetAllOffersProcessor {
    protected ICommandFactory commandFactory;
    protected IMessageExecutor messageExecutor;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected ISessionProvider sessionProvider;
    protected IMessageFactory messageFactory;
    /**
     * Maps a request number to the ProcessItem waiting for its response. Each handler removes the
     * entry before invoking, so a callback gets invoke at most once from these handlers.
     */
    protected int_map pendingCallbacks;

    protected CommandStatusListener CommandStatusListener_create(IGetAllOffersProcessorCallback callback) {
        CommandStatusListener newCSListener = new CommandStatusListener();
        newCSListener.callback = callback;
        return newCSListener;
    }

    protected GetAllOffersProcessor.ProcessItem ProcessItem_create(IGetAllOffersProcessorCallback callback, boolean defaultProcessing) {
        GetAllOffersProcessor.ProcessItem newItem = new GetAllOffersProcessor.ProcessItem();
        newItem.callback = callback;
        newItem.defaultProcessing = defaultProcessing;
        return newItem;
    }

    public static GetAllOffersProcessor create(ICommandFactory commandFactory, IMessageExecutor messageExecutor, ISessionProvider sessionProvider, IMessageFactory messageFactory, IRequestNumberGenerator requestNumberGenerator) {
        GetAllOffersProcessor newGetAllOffersProcessor = new GetAllOffersProcessor();
        newGetAllOffersProcessor.commandFactory = commandFactory;
        newGetAllOffersProcessor.messageExecutor = messageExecutor;
        newGetAllOffersProcessor.sessionProvider = sessionProvider;
        newGetAllOffersProcessor.messageFactory = messageFactory;
        newGetAllOffersProcessor.requestNumberGenerator = requestNumberGenerator;
        newGetAllOffersProcessor.pendingCallbacks = new int_map();
        return newGetAllOffersProcessor;
    }

    public void execute(String[] offerIds, IGetAllOffersProcessorCallback callback, boolean defaultProcessing) {
        int requestNumber = requestNumberGenerator.getNextRequestNumber();
        ICommandWithStop command = this.commandFactory.createGetAllOffersCommand(offerIds, this.messageExecutor, this.sessionProvider.getSession(), this.messageFactory, requestNumber);
        // Errors and cancellation from the command reach the callback only through this listener.
        command.subscribeStatusChange(CommandStatusListener_create(callback));
        // Registered before execute, so a response that arrives while execute is still running can
        // already be matched to this callback.
        this.pendingCallbacks.set(requestNumber, ProcessItem_create(callback, defaultProcessing));
        command.execute();
    }

    /**
     * Early hook that handles a response only if its request is pending and was registered with
     * defaultProcessing false. In that case it removes the entry, invokes the callback and returns
     * true; otherwise it returns false and leaves the entry for processResponse.
     */
    public boolean preProcessResponse(String request, OfferUpdate[] result) {
        int requestNumber = StringUtil.getRequestNumber(request);
        if (this.pendingCallbacks.contains(requestNumber)) {
            GetAllOffersProcessor.ProcessItem item = (GetAllOffersProcessor.ProcessItem) this.pendingCallbacks.get(requestNumber);
            if (!item.getDefaultProcessing()) {
                IGetAllOffersProcessorCallback callback = item.getCallback();
                // Removed before invoking, so the entry can no longer be found by a response
                // handled during or after the callback.
                this.pendingCallbacks.remove(requestNumber);
                callback.invoke(result);
                return true;
            }
        }
        return false;
    }

    /**
     * Delivers a response to any pending request whatever its defaultProcessing flag. It returns
     * false for numbers that are not pending, such as ones already handled by preProcessResponse.
     */
    public boolean processResponse(String request, OfferUpdate[] result) {
        int requestNumber = StringUtil.getRequestNumber(request);
        if (this.pendingCallbacks.contains(requestNumber)) {
            GetAllOffersProcessor.ProcessItem item = (GetAllOffersProcessor.ProcessItem) this.pendingCallbacks.get(requestNumber);
            final IGetAllOffersProcessorCallback callback = item.getCallback();
            this.pendingCallbacks.remove(requestNumber);
            callback.invoke(result);
            return true;
        }
        return false;
    }

    protected class CommandStatusListener implements ICommandStatusListener {
        protected IGetAllOffersProcessorCallback callback;

        /**
         * Empty because results reach the callback through preProcessResponse or processResponse,
         * not through command success.
         */
        public void onSuccess(IMessage message) {
        }

        public void onError(String errorMessage) {
            callback.onError(errorMessage);
        }

        /**
         * Cancellation is reported to the callback as an error with the text "cancelled".
         */
        public void onCancel() {
            callback.onError("cancelled");
        }
    }

    /**
     * Pairs a callback with its defaultProcessing flag for one pending request.
     */
    protected class ProcessItem {
        protected IGetAllOffersProcessorCallback callback;
        protected boolean defaultProcessing;

        public boolean getDefaultProcessing() {
            return this.defaultProcessing;
        }

        public IGetAllOffersProcessorCallback getCallback() {
            return this.callback;
        }
    }
}
