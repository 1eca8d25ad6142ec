/*
 * Two string-keyed maps, keyed by account id, hold the full account objects and short AccountInfo
 * summaries of id, name and kind. setAccount writes both maps, and removeAccount and clear empty
 * both. changeAccount edits only the stored account in place and leaves the summary alone.
 */
package com.pridaria.api.tradingdata.accounts;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountBuilder;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.accounts.AccountInfoBuilder;
import com.pridaria.api.luaxstdlib.string_map;

public class AccountsStorage
{
 protected string_map accountsStorage = new string_map();
 protected string_map accountInfoStorage = new string_map();
 
 public AccountInfo[] getAccountInfoCollection()
 {
  // The array follows whatever key order the map's keys() returns.
  String[] ids = this.accountInfoStorage.keys();
  int size = ids.length;
  AccountInfo[] array = new AccountInfo[size];
  for(int i = 0; i <= size - 1; i++)
  {
   array[i] = (AccountInfo) this.accountInfoStorage.get(ids[i]);
  }  
  return array;
 }
 
 public void setAccount(Account account) 
 {
  // A second call with the same id overwrites both the account and its summary.
  this.accountsStorage.set(account.getAccountId(), account);
  
  AccountInfoBuilder accountInfoBuilder = new AccountInfoBuilder();
  accountInfoBuilder.setId(account.getAccountId());
  accountInfoBuilder.setName(account.getAccountName());
  accountInfoBuilder.setType(account.getAccountKind());
  this.accountInfoStorage.set(account.getAccountId(), accountInfoBuilder.build());
 }
 

 /**
  * Does nothing for an unknown id. Otherwise it copies thirteen fields onto the stored builder in
  * place, leaving id, name, kind, base currency and its precision, and rollover profile as they
  * were.
  */
 public void changeAccount(String accountId, Account account) 
 {
  if(!this.accountsStorage.contains(accountId))
  {
   return;
  }  
  
  AccountBuilder storedBuilder = (AccountBuilder) this.accountsStorage.get(accountId);
  storedBuilder.setOrderAmountLimit(account.getOrderAmountLimit());
  storedBuilder.setATPId(account.getATPId());
  storedBuilder.setBalance(account.getBalance());
  storedBuilder.setBaseUnitSize(account.getBaseUnitSize());
  storedBuilder.setLastMarginCallDate(account.getLastMarginCallDate());
  storedBuilder.setLeverageProfileId(account.getLeverageProfileId());
  storedBuilder.setM2MEquity(account.getM2MEquity());
  storedBuilder.setMaintenanceFlag(account.getMaintenanceFlag());
  storedBuilder.setMaintenanceType(account.getMaintenanceType());
  storedBuilder.setManagerAccountId(account.getManagerAccountId());
  storedBuilder.setMarginCallFlag(account.getMarginCallFlag());
  storedBuilder.setRefreshProfileFlags(account.getRefreshProfileFlags());
  storedBuilder.setNonTradeEquity(account.getNonTradeEquity());
 }
 
 public void removeAccount(String id) 
 {
  if(this.accountInfoStorage.contains(id))
  {
   this.accountInfoStorage.remove(id);
  }  
  if(this.accountsStorage.contains(id))
  {
   this.accountsStorage.remove(id);
  }  
 }
 
 /**
  * Returns null instead of an error for an unknown id.
  */
 public Account getAccount(String id) 
 {
  if(!this.accountsStorage.contains(id))
  {
   return null;
  }
  
  return (Account) this.accountsStorage.get(id);
 }
 
 public AccountInfo getAccountInfo(String id) 
 {
  if(!this.accountInfoStorage.contains(id))
  {
   return null;
  }
  
  return (AccountInfo) this.accountInfoStorage.get(id);
 }
 
 public void clear() 
 {
  this.accountsStorage.clear();
  this.accountInfoStorage.clear();
 }
}
