/*
 * Read-only message carrying an Account and an update command. It declares no setters, so
 * AccountUpdateMessageBuilder fills its protected fields.
 */
package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.messages.updatemessages.IAccountUpdateMessage;

/**
 * Base and default implementation of @link com.pridaria.api.entity.messages.updatemessages.IAccountUpdateMessage interface
 */
public class AccountUpdateMessage implements IAccountUpdateMessage {
	
	/**{@link Account Account}*/
	protected Account account;
	/**
	 * Stays 0, which equals UpdateCommandType.INSERT, until the builder maps a code into it.
	 */
	protected int updateCommand;
	
	@Override
	public Account getAccount() {
		return account;
	}

	@Override
	public int getUpdateCommand() {
		return updateCommand;
	}

	@Override
	public String getType() {
		return "AccountUpdateMessage";
	}

}
