/*
 * Wraps another accounts manager so that every call runs while holding a lock object supplied by
 * the caller. Code that synchronizes on that same object cannot interleave with these calls.
 * Callbacks and listener work that the wrapped manager runs inline, such as getAccount and
 * snapshot callbacks, also run while the lock is still held.
 */
package com.pridaria.api.tradingdata.accounts;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountChangeListener;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IGetAccountCallback;
import com.pridaria.api.interfaces.tradingdata.accounts.IGetAccountsSnapshotCallback;

public class JavaSyncAccountsManager implements IAccountsManager 
{ 
 private final IAccountsManager manager;
 /**
  * Guards only against other code that synchronizes on this very object.
  */
 private final Object dataAccessMutex;
 
 public JavaSyncAccountsManager(IAccountsManager manager, Object dataAccessMutex)
 {
  this.manager = manager;
  this.dataAccessMutex = dataAccessMutex;
 }
 
 public AccountInfo[] getAccountsInfo()
 {
  synchronized(this.dataAccessMutex)
  {
   return this.manager.getAccountsInfo();
  }
 }
 
 public void subscribeAccountChange(IAccountChangeListener listener)
 {
  synchronized(this.dataAccessMutex)
  {
   this.manager.subscribeAccountChange(listener);
  }
 }
 
 public void unsubscribeAccountChange(IAccountChangeListener listener)
 {
  synchronized(this.dataAccessMutex)
  {
   this.manager.unsubscribeAccountChange(listener);
  }
 }
 
 public void getAccount(AccountInfo accountInfo, IGetAccountCallback getAccountCallback)
 {
  synchronized(this.dataAccessMutex)
  {
   this.manager.getAccount(accountInfo, getAccountCallback);
  }
 }
 
 public Account getAccountById(String accountId)
 {
  synchronized(this.dataAccessMutex)
  {
   return this.manager.getAccountById(accountId);
  }
 }
 
 public void getAccountsSnapshot(IGetAccountsSnapshotCallback getAccountsSnapshotCallback)
 {
  synchronized(this.dataAccessMutex)
  {
   this.manager.getAccountsSnapshot(getAccountsSnapshotCallback);
  }
 }
 
 public void refresh()
 {
  synchronized(this.dataAccessMutex)
  {
   this.manager.refresh();
  }
 }
}
