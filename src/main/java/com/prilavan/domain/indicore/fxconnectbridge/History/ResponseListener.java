/*
 * Connects session responses back to the code that sent each request: a caller registers a request
 * id with its RequestInfo through listen, and when the session reports that id completed or
 * failed, the entry is removed and its owner is told. Subscription to the session starts in the
 * constructor and ends on dispose. The id map is used both by callers of listen and by session
 * callbacks, so each access takes requestIdsGuard.
 */
package com.prilavan.domain.indicore.fxconnectbridge.History;

import com.velvotra.IO2GResponseListener;
import com.velvotra.O2GResponse;
import com.velvotra.O2GSession;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

class ResponseListener implements IO2GResponseListener {
    private O2GSession session;
    /**
     * One entry per pending request id; a second listen with the same id replaces the earlier
     * info.
     */
    private Map<String, RequestInfo> requestIds;
    private ReentrantLock requestIdsGuard;
    private boolean isDisposed;

    public ResponseListener(O2GSession session)
    {
        this.session=session;
        requestIds=new TreeMap<String, RequestInfo>();
        requestIdsGuard = new ReentrantLock();
        this.session.subscribeResponse(this);
        isDisposed = false;
    }

     void dispose()
    {
        // Makes dispose idempotent, so a later finalize does not unsubscribe a second time.
        if (!isDisposed)
        {
            isDisposed = true;
            session.unsubscribeResponse(this);
        }
    }


     void listen(String requestId, RequestInfo info)
    {
        requestIdsGuard.lock();
        requestIds.put(requestId,info);
        requestIdsGuard.unlock();
    }

    @Override
    protected void finalize()throws Throwable
    {
        dispose();
    }

    @Override
    public void onRequestCompleted(String requestId,O2GResponse response)
    {
        requestIdsGuard.lock();
        RequestInfo info;
        if (requestIds.containsKey(requestId))
            info = requestIds.remove(requestId);
        else
            info = null;
        requestIdsGuard.unlock();
        
        // Ids that are unknown or already handled give null and are dropped; the owner is called
        // after the lock is released.
        if (info != null)
        {
        	info.getOwner().onRequestCompleted(info, response);
        }
    }

    @Override
    public void onRequestFailed(String requestId, String error)
    {
        requestIdsGuard.lock();
        RequestInfo info ;
        if (requestIds.containsKey(requestId))
            info = requestIds.remove(requestId);
        else
            info = null;
        requestIdsGuard.unlock();
        
        if (info != null)
        {
        	info.getOwner().onRequestFailed(info, error);
        }
    }

    @Override
    public void onTablesUpdates(O2GResponse response)
    {

    }
}
