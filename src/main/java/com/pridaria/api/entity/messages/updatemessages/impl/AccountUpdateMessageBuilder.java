package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.updatemessages.UpdateCommandType;

/**
 * Builder for {@link AccountUpdateMessage}
 * 
 */
public class AccountUpdateMessageBuilder extends AccountUpdateMessage {
	
	/**
	 * Sets {@link Account}
	 * @param account values storage for a trading account. Contains a number of 
	 * values that repeat on the Home page and Trading Environment in the informational rich boxes.
	 */
	public void setAccount(Account account) {
		this.account = account;
	}

	/**
	 * Sets update command type
	 * @param uc update command code ("U", "I" or "D")
	 * @see UpdateCommandType
	 */
	 public void setUpdateCommand(String uc) {
		 // Matching is exact and case-sensitive. Null, empty, lowercase or any other code,
		 // including "UI", sets UNKNOWN rather than keeping the previous value.
		 if(uc != null && uc.equals("U")) {
			 updateCommand = UpdateCommandType.UPDATE;
		 }
		 else if(uc != null && uc.equals("I")) {
			 updateCommand = UpdateCommandType.INSERT;	
		 }
		 else if(uc != null && uc.equals("D")) {
			 updateCommand = UpdateCommandType.DELETE;	
		 }
		 else {
			 updateCommand = UpdateCommandType.UNKNOWN;	
		 }
	 }
	
	/**
	 * Returns instance
	 * @return message
	 */
	public IMessage build() {
		// Returns this same object, so calling a setter after build still changes the returned
		// message.
		return this;
	}
}
