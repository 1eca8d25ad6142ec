/*
 * Keeps an in-memory cache of accounts fed by router messages and hands callers either the cached
 * objects or copies enriched with calculated fields. The static create wires a message listener
 * for "GetAccount", "AccountUpdateMessage" and "Disconnected" messages. That listener writes into
 * the shared AccountsStorage and raises add, change and delete notifications through the shared
 * publisher. A refresh notification reaches subscribers only after both the system-settings-loaded
 * event and a last-in-list GetAccount message have been seen, in either order. Every read first
 * writes the base currency and precision from system settings onto the cached entry itself.
 */
package com.pridaria.api.tradingdata.accounts;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountBuilder;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.accounts.calculated.AccountCalculatedFields;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getaccount.IGetAccountMessage;
import com.pridaria.api.entity.messages.updatemessages.IAccountUpdateMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProviderStatusObserver;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountChangeListener;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IGetAccountCallback;
import com.pridaria.api.interfaces.tradingdata.accounts.IGetAccountsSnapshotCallback;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.tradingdata.calculators.account.IAccountCalculator;

public class AccountsManager implements IAccountsManager 
{

 /**
  * Supplies the base currency and its precision for every read, and the loaded event that feeds
  * the refresh controller.
  */
 protected ISystemSettingsProviderStatusObserver systemSettingsProvider;
 protected IMessageRouter messageRouter;
 protected IAccountCalculator accountCalculator;
 protected AccountRefreshController accountRefreshController;
 protected ReceiveNewMessageListener receiveNewMessageListener;
 
 /**
  * The same instance is handed to the message listener in create, so messages write the maps that
  * reads here consult.
  */
 protected AccountsStorage accountsStorage = new AccountsStorage();
 /**
  * Shared with the refresh controller, so change, add, delete and refresh actions all go to one
  * subscriber list.
  */
 protected ICommonPublisher publisher = new CommonPublisher();
 protected ILogger logger = LogManager.getLogger();
 /**
  * Needs systemSettingsProvider already set; the listener it registers dereferences
  * accountRefreshController, so the controller has to exist before the event can fire.
  */
 protected void setSystemPropertiesLoadedListener() 
 {
  this.systemSettingsProvider.subscribeLoaded(new SystemPropertiesLoadedListener());
 }
 
 protected void setReceiveNewMessageListener() 
 {
  this.receiveNewMessageListener = this.ReceiveNewMessageListener_create(this);
 }
 
 /**
  * The owner back-reference lets the listener call the notify methods and the refresh controller
  * through this manager.
  */
 protected ReceiveNewMessageListener ReceiveNewMessageListener_create(AccountsManager owner)
 {
     ReceiveNewMessageListener obj = new ReceiveNewMessageListener();
     obj.owner = owner;
     return obj;
 }
 
 protected void setAccountRefreshController() 
 {
  this.accountRefreshController = new AccountRefreshController();
  this.accountRefreshController.setPublisher(this.publisher);
 }
 
 /**
  * Only marks the data as refreshed; listeners hear about it once the settings-loaded flag is also
  * set.
  */
 protected void notifyAccountsRefreshed() 
 {
  this.accountRefreshController.setRefreshed();
 }
 
 /**
  * Public so the message listener can call it after an update command; subscribers receive
  * onChange with the given info.
  */
 public void notifyAccountRefreshed(AccountInfo accountInfo) 
 {
  this.publisher.notifyAction(this.AccountRefreshedAction_create(accountInfo));
 }
 
 protected ICommonPublisherAction AccountRefreshedAction_create(AccountInfo accountInfo)
 {
      AccountRefreshedAction obj = new AccountRefreshedAction();
      obj.accountInfo = accountInfo;
      return obj;
 }
 
 protected void notifyAccountAdded(AccountInfo accountInfo) 
 {
  this.publisher.notifyAction(this.AccountAddedAction_create(accountInfo));
 }
 
 protected ICommonPublisherAction AccountAddedAction_create(AccountInfo accountInfo)
 {
      AccountAddedAction obj = new AccountAddedAction();
      obj.accountInfo = accountInfo;
      return obj;
 }
 
 protected void notifyAccountDeleted(AccountInfo accountInfo) 
 {
  this.publisher.notifyAction(this.AccountDeletedAction_create(accountInfo));
 }
 
 protected ICommonPublisherAction AccountDeletedAction_create(AccountInfo accountInfo)
 {
      AccountDeletedAction obj = new AccountDeletedAction();
      obj.accountInfo = accountInfo;
      return obj;
 }
 
 /**
  * Order matters: the listener must exist before its storage and logger are set, and the refresh
  * controller before the loaded listener is registered. Router subscriptions come last, so any
  * message reaching the listener finds both its storage and its logger in place.
  */
 public static AccountsManager create(IMessageRouter messageRouter, IAccountCalculator accountCalculator, ISystemSettingsProviderStatusObserver systemSettingsProvider)
 {
      AccountsManager obj = new AccountsManager();
      obj.messageRouter = messageRouter;
      obj.setReceiveNewMessageListener();
      obj.setAccountRefreshController();
      obj.accountCalculator = accountCalculator;
      obj.systemSettingsProvider = systemSettingsProvider;
      obj.setSystemPropertiesLoadedListener();
      
      obj.receiveNewMessageListener.setStorage(obj.accountsStorage);
      obj.receiveNewMessageListener.setLogger(obj.logger);
      // The listener logs every incoming message, so a message arriving before setLogger would hit
      // a null logger.
      messageRouter.subscribeNewMessageReceive("GetAccount", obj.receiveNewMessageListener);
      messageRouter.subscribeNewMessageReceive("Disconnected", obj.receiveNewMessageListener);
      messageRouter.subscribeNewMessageReceive("AccountUpdateMessage", obj.receiveNewMessageListener);
      return obj;
 }

 /**
  * Builds a fresh array from the summary map on each call; it is empty, not null, when nothing is
  * cached.
  */
 public AccountInfo[] getAccountsInfo()
 {
  this.logger.debug("AccountsManager. Get accounts info");
  return this.accountsStorage.getAccountInfoCollection();
 }
 
 /**
  * A null listener is logged and raised as an exception with code 2, the same code every
  * null-argument check in this class uses.
  */
 public void subscribeAccountChange(IAccountChangeListener listener)
 {
  if(listener == null)
  {
   logger.error("AccountsManager.subscribeAccountChange(): listener is not set");
   throw exception.create(2, "listener is not set");
  }
  this.publisher.subscribe(listener);
 }
 
 public void unsubscribeAccountChange(IAccountChangeListener listener)
 {
  if(listener == null)
  {
   logger.error("AccountsManager.unsubscribeAccountChange(): listener is not set");
   throw exception.create(2, "listener is not set");
  }
  
  this.publisher.unsubscribe(listener);
 }
 
 /**
  * The callback runs inline and only when the id is cached; for an unknown id nothing is called,
  * so a caller waiting on the callback gets no answer.
  */
 public void getAccount(AccountInfo accountInfo, IGetAccountCallback getAccountCallback)
 {
  if(accountInfo == null)
  {
   this.logger.error("AccountsManager.getAccount(): accountInfo is not set");
   throw exception.create(2, "accountInfo is not set");
  }
  
  if(getAccountCallback == null)
  {
   this.logger.error("AccountsManager.getAccount(): getAccountCallback is not set");
   throw exception.create(2, "getAccountCallback is not set");
  }
  this.logger.info("AccountsManager. Get account: " + accountInfo.getId());
  // The cast lets the base currency be written in place, which changes the cached entry itself
  // rather than a copy.
  AccountBuilder account = (AccountBuilder) this.accountsStorage.getAccount(accountInfo.getId());
  if(account != null)
  {
   this.setBaseCurrencyFromSystemSettings(account);
   
   // calculate builds a new object, so the callback never receives the cached builder.
   getAccountCallback.onAccountReceived(this.calculate(account));
  }
 }
 
 /**
  * Same lookup as getAccount, but an unknown id yields null instead of a skipped callback.
  */
 public Account getAccountById(String accountId)
 {
  if(accountId == null)
  {
   this.logger.error("AccountsManager.getAccountById(): accountId is not set");
   throw exception.create(2, "accountId is not set");
  }
  this.logger.debug("AccountsManager. Get account by id: " + accountId);
  AccountBuilder account = (AccountBuilder) this.accountsStorage.getAccount(accountId);
  if(account != null)
  {
    this.setBaseCurrencyFromSystemSettings(account);
    
    return this.calculate(account);
  }
  else
  {
   return null;
  }
 }
 
 /**
  * Returns the cached object itself, with no calculated fields and no copy, so later update
  * commands that edit it in place are visible through this reference.
  */
 public Account getRawAccountById(String accountId)
 {
  if(accountId == null)
  {
   this.logger.error("AccountsManager.getRawAccountById(): accountId is not set");
   throw exception.create(2, "accountId is not set");
  }
  
  this.logger.info("AccountsManager. Get raw account by id: " + accountId);
  AccountBuilder account = (AccountBuilder) this.accountsStorage.getAccount(accountId);
  if(account != null)
  {
   this.setBaseCurrencyFromSystemSettings(account);
  }
  
  return account;
 }
 
 /**
  * A null or empty base currency is only logged; the value is still written, so the account
  * carries it as is.
  */
 public void setBaseCurrencyFromSystemSettings(AccountBuilder accountBuilder)
 {
  String baseCurrency = this.systemSettingsProvider.getBaseCurrency();
  if(baseCurrency == null || stdlib.len(baseCurrency) == 0)
  {
   this.logger.error("Base currency is empty for account '" + accountBuilder.getAccountName() + "'");
  }
  
  accountBuilder.setBaseCurrency(baseCurrency);
  accountBuilder.setBaseCurrencyPrecision(this.systemSettingsProvider.getBaseCurrencyPrecision());
 }
 /**
  * The calculator reads the original account while its nine results are written onto the copy.
  * Without a calculator the result holds only the copied fields.
  */
 protected Account calculate(Account account) 
 {
  AccountBuilder result = this.copyAccount(account);
  
  if(this.accountCalculator != null)
  {
   AccountCalculatedFields calculatedFields = this.accountCalculator.calculatePublicFields(account);
   result.setEquity(calculatedFields.getEquity());
   result.setGrossPL(calculatedFields.getGrossPL());
   result.setUsedMargin(calculatedFields.getUsedMargin());
   result.setUsableMargin(calculatedFields.getUsableMargin());
   result.setUsableMarginPercentage(calculatedFields.getUsableMarginPercentage());
   result.setUsedMaintenanceMargin(calculatedFields.getUsedMaintenanceMargin());
   result.setUsableMaintenanceMargin(calculatedFields.getUsableMaintenanceMargin());
   result.setUsableMaintenanceMarginPercentage(calculatedFields.getUsableMaintenanceMarginPercentage());
   result.setDayPL(calculatedFields.getDayPL());  
  }
  
  return result.build();
 }
 
 /**
  * Copies the nineteen stored fields but none of the calculated ones; a field left out here never
  * shows up in getAccount or getAccountById results.
  */
 protected AccountBuilder copyAccount(Account source) 
 {
  AccountBuilder destination = new AccountBuilder();

  destination.setAccountId(source.getAccountId());
  destination.setAccountKind(source.getAccountKind());
  destination.setAccountName(source.getAccountName());
  destination.setOrderAmountLimit(source.getOrderAmountLimit());
  destination.setATPId(source.getATPId());
  destination.setBaseUnitSize(source.getBaseUnitSize());
  destination.setLeverageProfileId(source.getLeverageProfileId());
  destination.setM2MEquity(source.getM2MEquity());
  destination.setMaintenanceFlag(source.getMaintenanceFlag());
  destination.setMaintenanceType(source.getMaintenanceType());
  destination.setManagerAccountId(source.getManagerAccountId());
  destination.setMarginCallFlag(source.getMarginCallFlag());
  destination.setRefreshProfileFlags(source.getRefreshProfileFlags());
  destination.setNonTradeEquity(source.getNonTradeEquity());
  destination.setBaseCurrency(source.getBaseCurrency());
  destination.setBaseCurrencyPrecision(source.getBaseCurrencyPrecision());
  destination.setLastMarginCallDate(source.getLastMarginCallDate());
  destination.setBalance(source.getBalance());
  destination.setRolloverProfileId(source.getRolloverProfileId());
  
  return destination;
 }
 
 /**
  * No null check and no base-currency stamping: the stored object or null comes back untouched.
  */
 public Account getAccountInternal(AccountInfo accountInfo) 
 {
  return this.accountsStorage.getAccount(accountInfo.getId());
 }

 public void getAccountsSnapshot(IGetAccountsSnapshotCallback getAccountsSnapshotCallback)
 {
  this.logger.info("AccountsManager. Get accounts snapshot");
  this.processGetAccountsSnapshot(getAccountsSnapshotCallback);
 }
 
 /**
  * Only logs; no request is sent and no state changes.
  */
 public void refresh() 
 {
  this.logger.info("AccountsManager. Refresh");
 }
 
 /**
  * A new collector per call keeps each snapshot's array and counter separate.
  */
 protected void processGetAccountsSnapshot(IGetAccountsSnapshotCallback getAccountsSnapshotCallback) 
 {
  AccountsCollector accountsCollection = new AccountsCollector();
  accountsCollection.collectAccounts(getAccountsSnapshotCallback);
 }
  
 /**
  * Dispatches router messages by their type string into storage changes and owner notifications;
  * types other than the three subscribed ones fall through all branches and are ignored.
  */
 protected class ReceiveNewMessageListener implements IReceiveNewMessageListener
 {
  protected AccountsStorage storage;
  protected AccountsManager owner;
  protected ILogger logger;
  
  
  public void setStorage(AccountsStorage value)
  {
      storage = value;
  }
  
  public void setLogger(ILogger value)
  {
      logger = value;
  }
  
  public void onNewMessageReceive(IMessage message)
  {
   this.logger.debug("AccountsManager. Receive message: " + message.getType());
   if(message.getType() != null && message.getType().equals("GetAccount"))
   {
    IGetAccountMessage getAccountMessage = (IGetAccountMessage) message;
    Account account = getAccountMessage.getAccount();
    // Accounts of any other kind are dropped. A last-in-list message carrying such an account
    // still marks the accounts as refreshed.
    if(this.hasAcceptableKind(account))
    {
     this.storage.setAccount(account);
    }
    // Each last-in-list message sets the refreshed flag again, which republishes the refresh
    // action once settings are loaded.
    if(getAccountMessage.isLastInList())
    {
     this.owner.notifyAccountsRefreshed();
    }
   }
   else if(message.getType() != null && message.getType().equals("AccountUpdateMessage"))
   {
    this.processAccountUpdateMessage((IAccountUpdateMessage) message);
   }
   else if(message.getType() != null && message.getType().equals("Disconnected"))
   {
    // Empties both maps without sending delete notifications, and leaves the refresh controller's
    // flags set.
    this.storage.clear();
   }
  }
  
  /**
   * Command 1 edits an existing entry, 0 stores a new one, 2 deletes; any other value, or an
   * account of an unaccepted kind, is ignored.
   */
  protected void processAccountUpdateMessage(IAccountUpdateMessage accountUpdateMessage) 
  {
   Account account = accountUpdateMessage.getAccount();
   if(this.hasAcceptableKind(account))
   {
    String accountId = account.getAccountId();
    if(accountUpdateMessage.getUpdateCommand() == 1)
    {
     // An id not in storage skips the edit, yet listeners still get onChange, carrying the null
     // info from getAccountInfo. Name and kind in the summary are not refreshed by this path.
     this.storage.changeAccount(accountId, account);
     AccountInfo accountInfo = this.storage.getAccountInfo(accountId);
     this.logger.debug("AccountsManager. Account updated: " + accountId);
     this.owner.notifyAccountRefreshed(accountInfo);
    }
    else if(accountUpdateMessage.getUpdateCommand() == 0)
    {
     // Storing under an existing id replaces both the account and its summary.
     this.storage.setAccount(account);
     AccountInfo accountInfo = this.storage.getAccountInfo(accountId);
     this.logger.debug("AccountsManager. Account added: " + accountId);
     this.owner.notifyAccountAdded(accountInfo);
    }
    else if(accountUpdateMessage.getUpdateCommand() == 2)
    {
     // The summary is read before removal because removeAccount drops it; reading it afterwards
     // would give null.
     AccountInfo accountInfo = this.storage.getAccountInfo(accountId);
     this.storage.removeAccount(accountId);
     this.logger.debug("AccountsManager. Account deleted: " + accountId);
     this.owner.notifyAccountDeleted(accountInfo);
    }
   }
  }
  
  /**
   * Accepts only account kinds "32" and "36"; a null kind is rejected.
   */
  protected boolean hasAcceptableKind(Account account) 
  {
   if((account.getAccountKind() != null && account.getAccountKind().equals(("32")))
      || (account.getAccountKind() != null && account.getAccountKind().equals("36")))
   {
    return true;
   }
   else
   {
    return false;
   }
  }
 }
 
 /**
  * An inner class so that invoke can reach this manager's refresh controller.
  */
 protected class SystemPropertiesLoadedListener implements action
 {
  public void invoke()
  {
   accountRefreshController.setSystemSettingsLoaded();   
  }
 }
 
 /**
  * Neither flag is ever reset. check publishes each time a setter runs while both are true:
  * settings load, then a last-in-list message publishes once, and a second last-in-list message
  * publishes again.
  */
 protected class AccountRefreshController
 {
  
  protected boolean systemSettingsLoaded = false;
  protected boolean refreshed = false;
  
  protected ICommonPublisher publisher;
  
  public void setPublisher(ICommonPublisher value)
  {
      this.publisher = value;
  }
  
  public void setSystemSettingsLoaded() 
  {
   this.systemSettingsLoaded = true;
   this.check();
  }
  
  public void setRefreshed() 
  {
   this.refreshed = true;
   this.check();
  }
  
  protected void check() 
  {
   if(this.systemSettingsLoaded && this.refreshed)
   {
    this.publisher.notifyAction(new RefreshedAction());
   }
  }  
 }
 
 /**
  * execute uses the listener given by setListener, so setListener has to be called first on each
  * action. The same holds for the three actions below.
  */
 protected class RefreshedAction implements ICommonPublisherAction 
 {
  protected IAccountChangeListener listener;
  
  public void setListener(Object listener) 
  {
   this.listener = (IAccountChangeListener) listener;
  }
  
  public void execute() 
  {
   this.listener.onRefresh();
  }  
 }
 
 protected class AccountRefreshedAction implements ICommonPublisherAction 
 {
  protected AccountInfo accountInfo;
  protected IAccountChangeListener listener;
  
  
  public void setListener(Object listener) 
  {
   this.listener = (IAccountChangeListener) listener;
  }
  
  public void execute() 
  {
   this.listener.onChange(this.accountInfo);
  }  
 }
 
 protected class AccountAddedAction implements ICommonPublisherAction
 {
  protected AccountInfo accountInfo;
  
  protected IAccountChangeListener listener;
  
  
  public void setListener(Object listener) 
  {
   this.listener = (IAccountChangeListener) listener;
  }
  
  public void execute() 
  {
   this.listener.onAdd(this.accountInfo);
  }  
 }
 
 protected class AccountDeletedAction implements ICommonPublisherAction 
 {
  
  protected AccountInfo accountInfo;
  
  protected IAccountChangeListener listener;
  
  
  public void setListener(Object listener) 
  {
   this.listener = (IAccountChangeListener) listener;
  }
  
  public void execute() 
  {
   this.listener.onDelete(this.accountInfo);
  }  
 }
 /**
  * Gathers calculated copies of every cached account and delivers them together. For three cached
  * accounts the array has length 3, and the third onAccountReceived brings count to 3 ≥ 3 and
  * fires the snapshot callback.
  */
 protected class AccountsCollector
 {
  
  protected Account[] result;
  protected int total;
  protected int count;
  
  protected IGetAccountsSnapshotCallback accountsSnapshotCallback;
  
  /**
   * With zero accounts the snapshot callback is called at once with an empty array.
   */
  public void collectAccounts(IGetAccountsSnapshotCallback accountsSnapshotCallback) 
  {
   AccountInfo[] accountsInfo = AccountsManager.this.getAccountsInfo();
   this.total = accountsInfo.length;
   this.count = 0;
   this.result = new Account[this.total];
   this.accountsSnapshotCallback = accountsSnapshotCallback;
   if(this.total == 0)
   {
    accountsSnapshotCallback.onAccountsReceived(this.result);
    return;
   }
   
   for(int i = 0; i <= this.total - 1; i++)
   {
    // getAccount calls back inline for cached ids, so the slots fill in the order of accountsInfo.
    // An id it cannot find leaves count short of total, and then the snapshot callback is never
    // called.
    AccountsManager.this.getAccount(accountsInfo[i], new accountCallback());
   }
  }
  /**
   * Each instance writes into the enclosing collector's shared array and counter, not into its own
   * state.
   */
  protected class accountCallback implements IGetAccountCallback
  {
   public void onAccountReceived(Account account)
   {
        result[count] = account;
      ++count;
      if(count >= total)
      {
       accountsSnapshotCallback.onAccountsReceived(result);
      }  
   }
  }
 }
}
