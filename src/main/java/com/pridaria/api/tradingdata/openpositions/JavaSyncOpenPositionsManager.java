/*
 * Wraps another open positions manager so that every call, whether a read, a refresh or a listener
 * subscription, runs while holding the monitor of a mutex object supplied by the caller. Passing
 * the same mutex to several wrappers makes their calls mutually exclusive with each other and with
 * any other code that synchronizes on it. The wrapper adds no logic of its own, and results come
 * straight from the wrapped manager.
 */
package com.pridaria.api.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.RawOpenPosition;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManager;

public class JavaSyncOpenPositionsManager implements IOpenPositionsManager
{
   private final IOpenPositionsManager manager;
   /**
    * The lock object comes from the caller and is never created here, so the constructor argument
    * decides what these calls are serialized against.
    */
   private final Object dataAccessMutex;

   public JavaSyncOpenPositionsManager(IOpenPositionsManager manager, Object dataAccessMutex)
   {
      this.manager = manager;
      this.dataAccessMutex = dataAccessMutex;
   }

   @Override
   public void subscribeOpenPositionChange(IOpenPositionChangeListener in_listener)
   {
      synchronized (dataAccessMutex)
      {
         manager.subscribeOpenPositionChange(in_listener);
      }
   }

   @Override
   public void unsubscribeOpenPositionChange(IOpenPositionChangeListener in_listener)
   {
      synchronized (dataAccessMutex)
      {
         manager.unsubscribeOpenPositionChange(in_listener);
      }
   }

   @Override
   public OpenPosition getOpenPosition(String in_tradeId)
   {
      synchronized (dataAccessMutex)
      {
         return manager.getOpenPosition(in_tradeId);
      }
   }

   @Override
   public OpenPosition[] getOpenPositionsSnapshot()
   {
      synchronized (dataAccessMutex)
      {
         // Only the delegated call is inside the lock; the caller uses the returned array after
         // the monitor is released.
         return manager.getOpenPositionsSnapshot();
      }
   }

   @Override
   public void subscribeStateChange(IDataManagerStateChangeListener in_listener)
   {
      synchronized (dataAccessMutex)
      {
         manager.subscribeStateChange(in_listener);
      }
   }

   @Override
   public void unsubscribeStateChange(IDataManagerStateChangeListener in_listener)
   {
      synchronized (dataAccessMutex)
      {
         manager.unsubscribeStateChange(in_listener);
      }
   }

   @Override
   public IDataManagerState getState()
   {
      synchronized (dataAccessMutex)
      {
         return manager.getState();
      }
   }

   @Override
   public void refresh()
   {
      synchronized (dataAccessMutex)
      {
         // Refresh runs entirely under the lock, so other calls through the same mutex wait until
         // the wrapped manager's refresh returns.
         manager.refresh();
      }
   }

   @Override
   public RawOpenPosition getRawOpenPosition(String in_tradeId)
   {
      synchronized (dataAccessMutex)
      {
         return manager.getRawOpenPosition(in_tradeId);
      }
   }

   @Override
   public RawOpenPosition[] getRawOpenPositionsSnapshot()
   {
      synchronized (dataAccessMutex)
      {
         return manager.getRawOpenPositionsSnapshot();
      }
   }

   @Override
   public int getCount()
   {
      synchronized (dataAccessMutex)
      {
         return manager.getCount();
      }
   }

   @Override
   public String[] getOpenPositionIds()
   {
      synchronized (dataAccessMutex)
      {
         return manager.getOpenPositionIds();
      }
   }
}
