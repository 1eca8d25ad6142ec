/*
 * Delivers quote arrays to subscribed listeners through a CommonPublisher, wrapping each array in
 * an action object that the publisher runs against a listener.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.receivequotes;

import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.transport.dxfeed.DXFeedQuote;
import com.pridaria.api.transport.dxfeed.IDXFeedReceiveQuotesListener;

public class DxFeedReceiveQuotesPublisher {

    protected CommonPublisher publisher = new CommonPublisher();

    /**
     * Builds a new action for each notification and stores the array reference, not a copy.
     */
    protected ICommonPublisherAction ReceivedQuotesAction_create(DXFeedQuote[] pDXFeedQuotes){
        ReceivedQuotesAction instance = new ReceivedQuotesAction();
        instance.dXFeedQuotes = pDXFeedQuotes;
        return instance;
    }


    public void subscribe(IDXFeedReceiveQuotesListener pListener) {
        publisher.subscribe(pListener);
    }

    public void unsubscribe(IDXFeedReceiveQuotesListener pListener) {
        publisher.unsubscribe(pListener);
    }

    public void notifyReceivedQuotes(DXFeedQuote[] pDXFeedQuotes) {
        publisher.notifyAction(ReceivedQuotesAction_create(pDXFeedQuotes));
    }

    protected class ReceivedQuotesAction implements ICommonPublisherAction {

        protected DXFeedQuote[] dXFeedQuotes;
        /**
         * Overwritten by each setListener call, so execute always targets the listener set most
         * recently.
         */
        protected IDXFeedReceiveQuotesListener listener;

        @Override
        public void setListener(Object pListener) {
            // The cast throws ClassCastException for any other type; subscribe here only accepts
            // IDXFeedReceiveQuotesListener.
            listener = (IDXFeedReceiveQuotesListener)pListener;
        }

        @Override
        public void execute() {
            listener.onQuotesReceived(dXFeedQuotes);
        }
    }

}
