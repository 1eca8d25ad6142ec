/*
 * Presents one account's slice of a wider open positions manager. Lookups by trade id fetch the
 * internal position first and hide it when it carries a different account id. Snapshot, count and
 * id queries call the wrapped manager's by-account methods with this account's id, while state and
 * refresh calls go straight through. Change events flow the other way: the factory subscribes an
 * inner listener on the wrapped manager, which forwards only events for this account to this
 * instance's own publisher, while refresh events always pass. Build instances with
 * createManagerWithAccountFilter, since the plain constructor leaves the manager, account and
 * subscription unset.
 */
package com.pridaria.api.tradingdata.openpositions;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.entity.openpositions.RawOpenPosition;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManagerWithInternalMethods;
import com.pridaria.api.luaxstdlib.logger;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.tradingdata.openpositions.actions.OpenPositionManagerOnChangedAction;
import com.pridaria.api.tradingdata.openpositions.actions.OpenPositionManagerOnDeleteAction;
import com.pridaria.api.tradingdata.openpositions.actions.OpenPositionManagerOnInsertAction;
import com.pridaria.api.tradingdata.openpositions.actions.OpenPositionManagerOnRefreshAction;

public class OpenPositionsManagerWithAccountFilter implements IOpenPositionsManagerWithInternalMethods {

    protected IOpenPositionsManagerWithInternalMethods manager;
    
    protected AccountInfo account;
    
    /**
     * A publisher of its own means listeners here receive only the filtered events, not the
     * wrapped manager's full stream.
     */
    protected ICommonPublisher changePublisher;
    
    public static OpenPositionsManagerWithAccountFilter createManagerWithAccountFilter(IOpenPositionsManagerWithInternalMethods manager, AccountInfo account)
    {
        OpenPositionsManagerWithAccountFilter instance = new OpenPositionsManagerWithAccountFilter();
        instance.manager = manager;
        instance.account = account;
        // Subscribing must come after manager is set; the listener reads account only when events
        // arrive.
        instance.subscribeOnManager();
        return instance;
    }

    protected ILogger log;

    public OpenPositionsManagerWithAccountFilter() {
        this.changePublisher = new CommonPublisher();
        this.log = LogManager.getLogger();
    }

    @Override
    public void subscribeOpenPositionChange(IOpenPositionChangeListener in_listener)
    {
        changePublisher.subscribe(in_listener);
    }

    @Override
    public void unsubscribeOpenPositionChange(IOpenPositionChangeListener in_listener)
    {
        changePublisher.unsubscribe(in_listener);
    }

    /**
     * State listeners are registered on the wrapped manager directly, so they see its state rather
     * than anything account specific.
     */
    public void subscribeStateChange(IDataManagerStateChangeListener in_listener)
    {
        manager.subscribeStateChange(in_listener);
    }

    public void unsubscribeStateChange(IDataManagerStateChangeListener in_listener)
    {
        manager.unsubscribeStateChange(in_listener);
    }

    public IDataManagerState getState()
    {
        return manager.getState();
    }

    @Override
    public OpenPosition getOpenPosition(String in_tradeId)
    {
        this.log.info("OpenPositionsManagerWithAccountFilter. Get open position by id: " + in_tradeId);

        OpenPosition internalOpenPosition = manager.getInternalOpenPosition(in_tradeId);
        
        if (internalOpenPosition == null)
        {
            return null;
        }

        // A position with a null account id passes this check and is visible through any filter;
        // any other id must equal this account's. Example: a position for account "A2" viewed
        // through the filter for "A1" gives null.
        if (internalOpenPosition.getAccountId() != null && !internalOpenPosition.getAccountId().equals(account.getId()))
        {
            return null;
        }
        
        // The check uses the internal position, but the value returned is the wrapped manager's
        // getOpenPosition result for the same id.
        return manager.getOpenPosition(in_tradeId);
    }

    @Override
    public OpenPosition[] getOpenPositionsSnapshot()
    {
        this.log.info("OpenPositionsManagerWithAccountFilter. Get open positions snapshot");
        
        // Returns the calculated positions for this account as the wrapped manager produces them.
        return manager.getInternalCalculatedOpenPositionByAccountId(account.getId());
    }

    @Override
    public int getCount()
    {
        // Counts the internal positions for this account, while getOpenPositionsSnapshot returns
        // the calculated ones.
        return manager.getInternalOpenPositionByAccountId(account.getId()).length;
    }

    @Override
    public String[] getOpenPositionIds()
    {
        OpenPosition[] internalOpenPositionByAccountId = manager.getInternalOpenPositionByAccountId(account.getId());
        String[] result = new String[internalOpenPositionByAccountId.length];
        // Ids come out in the order of the wrapped manager's array for this account.
        for (int i = 0; i <= internalOpenPositionByAccountId.length - 1; i++)
        {
            result[i] = internalOpenPositionByAccountId[i].getTradeID();
        }
        return result;
    }

    @Override
    public void refresh()
    {
        this.log.info("OpenPositionsManagerWithAccountFilter. Run refresh");

        manager.refresh();
    }

    @Override
    public RawOpenPosition getRawOpenPosition(String in_tradeId)
    {
        // Applies the same account check as getOpenPosition, then returns the wrapped manager's
        // raw position.
        logger.info("OpenPositionsManagerWithAccountFilter. Get raw open position by id: " + in_tradeId);

        OpenPosition internalOpenPosition = manager.getInternalOpenPosition(in_tradeId);
        
        if (internalOpenPosition == null)
        {
            return null;
        }

        if (internalOpenPosition.getAccountId() != null && !internalOpenPosition.getAccountId().equals(account.getId()))
        {
            return null;
        }
        
        return manager.getRawOpenPosition(in_tradeId);
    }

    @Override
    public RawOpenPosition[] getRawOpenPositionsSnapshot()
    {
        this.log.info("OpenPositionsManagerWithAccountFilter. Get raw open positions snapshot");

        return manager.getInternalRawOpenPositionByAccountId(account.getId());
    }

    @Override
    public OpenPosition[] getInternalOpenPositionsSnapshot()
    {
        return manager.getInternalOpenPositionByAccountId(account.getId());
    }

    @Override
    public OpenPosition getInternalOpenPosition(String in_tradeId)
    {
        OpenPosition internalOpenPosition = manager.getInternalOpenPosition(in_tradeId);
        
        if (internalOpenPosition == null)
        {
            return null;
        }

        if (internalOpenPosition.getAccountId() != null && !internalOpenPosition.getAccountId().equals(account.getId()))
        {
            return null;
        }
        
        return internalOpenPosition;        
    }

    public OpenPosition[] getInternalOpenPositionByAccountIdAndOffer(String accountId, String offerId)
    {
        // When this account has an id, any other requested account id yields an empty array; when
        // it has none, the request passes through.
        if (account.getId() != null && !account.getId().equals(accountId))
        {
            return new OpenPosition[0];
        }
        
        // The wrapped manager is queried with this account's id, not the accountId argument; the
        // two are equal whenever the check above passed with a non-null account id.
        return manager.getInternalOpenPositionByAccountIdAndOffer(account.getId(), offerId);
    }

    public OpenPosition[] getInternalOpenPositionByAccountId(String accountId)
    {
        if (account.getId() != null && !account.getId().equals(accountId))
        {
            return new OpenPosition[0];
        }
        
        // Forwards the argument, which equals this account's id whenever that id is non-null.
        return manager.getInternalOpenPositionByAccountId(accountId);
    }

    public OpenPosition[] getInternalCalculatedOpenPositionByAccountId(String accountId)
    {
        if (account.getId() != null && !account.getId().equals(accountId))
        {
            return new OpenPosition[0];
        }
        
        return manager.getInternalCalculatedOpenPositionByAccountId(accountId);
    }

    public RawOpenPosition[] getInternalRawOpenPositionByAccountId(String accountId)
    {
        if (account.getId() != null && !account.getId().equals(accountId))
        {
            return new RawOpenPosition[0];
        }
        
        return manager.getInternalRawOpenPositionByAccountId(accountId);
    }

    public void notifyOnChanged(OpenPositionInfo openPosition)
    {
        // Wraps the position in a changed action and hands it to the publisher, which delivers it
        // to the listeners subscribed on this filter.
        changePublisher.notifyAction(OpenPositionManagerOnChangedAction.create(openPosition));
    }

    public void notifyOnInsert(OpenPositionInfo openPosition)
    {
        changePublisher.notifyAction(OpenPositionManagerOnInsertAction.create(openPosition));
    }

    public void notifyOnDelete(OpenPositionInfo openPosition)
    {
        changePublisher.notifyAction(OpenPositionManagerOnDeleteAction.create(openPosition));
    }

    public void notifyOnRefresh()
    {
        changePublisher.notifyAction(OpenPositionManagerOnRefreshAction.create());
    }

    protected void subscribeOnManager()
    {
        OpenPositionChangeListener changeOpenPositionListener = new OpenPositionChangeListener();
        manager.subscribeOpenPositionChange(changeOpenPositionListener);
    }
    
    protected class OpenPositionChangeListener implements IOpenPositionChangeListener
    {
        public void onChange(OpenPositionInfo openPosition)
        {
            // Only events whose account id is non-null and equal to this account's id are
            // forwarded; onAdd and onDelete use the same test.
            if (openPosition.getAccountId() == null || !openPosition.getAccountId().equals(account.getId()))
            {
                return;
            }
            
            notifyOnChanged(openPosition);
        }
        
        public void onAdd(OpenPositionInfo openPosition)
        {
            if (openPosition.getAccountId() == null || !openPosition.getAccountId().equals(account.getId()))
            {
                return;
            }
            
            notifyOnInsert(openPosition);
        }
        
        public void onDelete(OpenPositionInfo openPosition)
        {
            if (openPosition.getAccountId() == null || !openPosition.getAccountId().equals(account.getId()))
            {
                return;
            }
            
            notifyOnDelete(openPosition);
        }
        
        /**
         * A refresh carries no position, so it is forwarded to this filter's listeners
         * unconditionally.
         */
        public void onRefresh()
        {
            notifyOnRefresh();
        }
    }
}
