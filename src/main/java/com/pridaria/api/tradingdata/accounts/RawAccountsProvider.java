/*
 * Exposes cached account objects without copying them or adding calculated fields. getAccountById
 * goes through getRawAccountById, which first writes the base currency from settings, while
 * getAllAccounts uses getAccountInternal and returns the stored objects untouched.
 */
package com.pridaria.api.tradingdata.accounts;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.interfaces.tradingdata.accounts.IRawAccountsProvider;

public class RawAccountsProvider implements IRawAccountsProvider
{
 protected AccountsManager manager;
 
 
 public static RawAccountsProvider create(AccountsManager manager) 
 {
     RawAccountsProvider obj = new RawAccountsProvider();
     obj.manager = manager;
     return obj;
 }
 
 public Account getAccountById(String accountId) 
 {
  return this.manager.getRawAccountById(accountId);
 }
 
 public Account[] getAllAccounts() 
 {
  AccountInfo[] accountInfoArray = this.manager.getAccountsInfo();
  Account[] result = new Account[accountInfoArray.length];
  
  // Each slot takes the stored object for the same summary, in the order getAccountsInfo returns
  // them.
  for(int i = 0; i <= accountInfoArray.length - 1; i++)
  {
   result[i] = this.manager.getAccountInternal(accountInfoArray[i]);
  }
  
  return result;
 }
}
