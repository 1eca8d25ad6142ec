/*
 * Wraps another orders manager so that every call, whether a query, an order request, a
 * subscription or a refresh, runs inside a synchronized block on one shared mutex object. The
 * mutex comes from the caller rather than being created here, so several wrappers, or other code
 * locking the same object, are all serialized against one another. No logic is added: each method
 * forwards its arguments and return value unchanged.
 */
package com.pridaria.api.tradingdata.orders;

import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequest;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequest;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequest;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.orders.IOrderChangeListener;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersManager;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersRequestBuilderFactory;

public class JavaSyncOrdersManager implements IOrdersManager
{
	private final IOrdersManager manager;
	/**
	 * Lock shared with whatever else the caller hands it to; Java monitors are reentrant, so a
	 * thread already holding it, for example inside a listener callback, can call back into this
	 * wrapper without deadlocking.
	 */
	private final Object dataAccessMutex;
	
	/**
	 * Both arguments are stored as given; a null mutex makes every method throw a
	 * NullPointerException on entering its synchronized block.
	 */
	public JavaSyncOrdersManager(IOrdersManager manager, Object dataAccessMutex)
	{
		this.manager = manager;
		this.dataAccessMutex = dataAccessMutex;
	}
	
	public void subscribeOrderChange(IOrderChangeListener orderChangeListener)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.subscribeOrderChange(orderChangeListener);
		}
	}
	
	public void unsubscribeOrderChange(IOrderChangeListener orderChangeListener)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.unsubscribeOrderChange(orderChangeListener);
		}
	}
	
	public Order getOrderById(String orderId)
	{
		synchronized (this.dataAccessMutex)
		{
			return this.manager.getOrderById(orderId);
		}
	}

	/**
	 * The lock covers only taking the snapshot; the caller reads the returned array after the lock
	 * is released.
	 */
	public Order[] getOrdersSnapshot()
	{
		synchronized (this.dataAccessMutex)
		{
			return this.manager.getOrdersSnapshot();
		}
	}

	/**
	 * The factory is obtained under the lock, but requests built with it are not guarded until
	 * they are passed back to one of the create methods.
	 */
	public IOrdersRequestBuilderFactory getRequestFactory()
	{
		synchronized (this.dataAccessMutex)
		{
			return this.manager.getRequestFactory();
		}
	}

	public void createOpenMarketOrder(MarketOrderRequest request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.createOpenMarketOrder(request);
		}
	}
	
	public void createStopOrder(StopOrderRequest request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.createStopOrder(request);
		}
	}
	
	public void createLimitOrder(LimitOrderRequest request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.createLimitOrder(request);
		}
	}
	
	public void createEntryOrder(EntryOrderRequest request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.createEntryOrder(request);
		}
	}
	
	/**
	 * The whole OCO array goes over in one locked call, so no other call on this mutex can run
	 * while the wrapped manager handles it.
	 */
	public void createOcoOrder(EntryOrderRequest[] request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.createOcoOrder(request);
		}
	}
	
	public void createStopEntryOrder(EntryOrderRequest request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.createStopEntryOrder(request);
		}
	}
	
	public void createLimitEntryOrder(EntryOrderRequest request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.createLimitEntryOrder(request);
		}
	}
	
	public void createCloseMarketOrder(CloseMarketOrderRequest request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.createCloseMarketOrder(request);
		}
	}
	
	public void closeAllPositions(CloseAllPositionsRequest request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.closeAllPositions(request);
		}
	}
	
	public void removeOrder(String order_id)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.removeOrder(order_id);
		}
	}
	
	public void changeOrder(ChangeOrderRequest request)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.changeOrder(request);
		}
	}
	
	public void subscribeStateChange(IDataManagerStateChangeListener listener)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.subscribeStateChange(listener);
		}
	}
	
	public void unsubscribeStateChange(IDataManagerStateChangeListener listener)
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.unsubscribeStateChange(listener);
		}
	}
	
	public IDataManagerState getState()
	{
		synchronized (this.dataAccessMutex)
		{
			return this.manager.getState();
		}
	}
	
	public void refresh()
	{
		synchronized (this.dataAccessMutex)
		{
			this.manager.refresh();
		}
	}
	
}
