/*
 * Turns account data into account messages in aMessagesFound, reading it from one of two sources.
 * When the XML root has a "BF" message node, the reader walks to its element child whose "n"
 * attribute is "9016". There it finds the "g" group whose "f" field 9017 reads "EXTRA.5" and takes
 * the text of that group's field 9018. With no BF node, it instead scans the PDAS messages for
 * type "U55" with field 9028 equal to "5" and reads the "DAS" value of their 9016 list. Either way
 * the string is split into lines, each line is parsed into an Account message, and the last
 * message of the run is flagged as last in list.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getaccount.impl.GetAccountMessageBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.AccountCsvParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.utils.XmlReaderUtil;

public class GetAccountsFxmsgReader extends AFxmsgReader {

	@Override
	public void read(list aMessagesFound, xmlNode aRootElement, IPdasMessage[] aMessages){
		// The XML path comes first; PDAS messages are examined only when no BF node is found, and
		// that branch returns without reaching the XML code below.
		final xmlNode das = FxmsgReaderUtil.getMessageNode(aRootElement, "BF");
		if (das == null) {
			if (aMessages != null && aMessages.length != 0) {
				// Each matching U55 message is parsed on its own, so several matches add several
				// runs of accounts, and each run gets its own last-in-list flag.
				for (int i=0; i <= aMessages.length-1; i++) {
					IPdasMessage pdasMessage = aMessages[i];
					if (pdasMessage.getType() != null && pdasMessage.getType().equals("U55") && 
						pdasMessage.getFieldValue("9028") != null && 
						pdasMessage.getFieldValue("9028").equals("5")) {
						String accountsDataString = pdasMessage.getList("9016").getGroupParamValueByParamName("DAS");
						if (accountsDataString != null) {
							// Passing true makes parseAccounts add each message through
							// createLockedMessage instead of adding it as built.
							parseAccounts(aMessagesFound, accountsDataString, true);
						}
					}
				}
			}
			return;
		}

		final String accountString = getAccountData(das);
		// If there is no 9016 list, no group tagged EXTRA.5, or no 9018 field, nothing is added.
		if (accountString == null) { return; }

		parseAccounts(aMessagesFound, accountString, false);
	}

	/**
	 * Returns the 9018 text of the first "g" element in the 9016 list that passes isAccountsGroup,
	 * or null. Later matching groups are never read.
	 */
	protected String getAccountData(xmlNode das){
		final xmlNode optionsList = getOptionsList(das);
		if (optionsList != null) {
			for (int i=0; i <= optionsList.getChildrenCount()-1; i++) {
				final xmlNode tempNode = optionsList.getChild(i);
				if (tempNode.getType() != null && tempNode.getType().equals("element")) {
					if (tempNode.getName() != null && tempNode.getName().equals("g")) {
						if (isAccountsGroup(tempNode)) {
							return readAccountString(tempNode);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Non-element children are skipped, and the element name is not checked; the first element
	 * with n="9016" is returned.
	 */
	protected xmlNode getOptionsList(xmlNode aDas){
		for (int i=0; i <= aDas.getChildrenCount()-1; i++) {
			final xmlNode listNode = aDas.getChild(i);
			if (listNode.getType() != null && listNode.getType().equals("element")) {
				if (XmlReaderUtil.isAttrEqualTo(listNode, "n", "9016")) {
					return listNode;
				}
			}
		}
		return null;
	}

	/**
	 * True when any direct "f" child with n="9017" has text exactly "EXTRA.5"; the comparison is
	 * case-sensitive.
	 */
	protected boolean isAccountsGroup(xmlNode aNode){
		for (int i=0; i <= aNode.getChildrenCount()-1; i++) {
			xmlNode tempNode = aNode.getChild(i);
			if (tempNode.getType() != null && tempNode.getType().equals("element")) {
				if (tempNode.getName() != null && tempNode.getName().equals("f")) {
					if (XmlReaderUtil.isAttrEqualTo(tempNode, "n", "9017")) {
						String value = XmlReaderUtil.getNodeText(tempNode);
						if (value != null && value.equals("EXTRA.5")) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	protected String readAccountString(xmlNode aNode){
		for (int i=0; i <= aNode.getChildrenCount()-1; i++) {
			xmlNode tempNode = aNode.getChild(i);
			if (tempNode.getType() != null && tempNode.getType().equals("element")) {
				if (tempNode.getName() != null && tempNode.getName().equals("f")) {
					if (XmlReaderUtil.isAttrEqualTo(tempNode, "n", "9018")) {
						return XmlReaderUtil.getNodeText(tempNode);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Lines that parse to null are dropped and the loop continues. For example, with three lines
	 * where the middle one fails, two messages are added and the flag goes on the third. If no
	 * line parses, nothing is added and no flag is set.
	 */
	protected void parseAccounts(list aMessagesFound, String aAccountsAsCSVString, boolean isPdas) {
		AccountCsvParser accountParser = new AccountCsvParser();
		final csvParser parser = new csvParser();
		parser.valueSeparator = "\n";
		final String[] accountCollection = parser.splitLine(aAccountsAsCSVString);
		GetAccountMessageBuilder gamb = null;
		for (int i=0; i <= accountCollection.length-1; i++) {
			IMessage tempMessage = parseAccountLine(accountParser, accountCollection[i]);
			if (tempMessage != null) {
				if (isPdas) {
					aMessagesFound.add(createLockedMessage(tempMessage));
				} else {
					aMessagesFound.add(tempMessage);
				}
				// Holds the most recent successful message so the flag is set only after every
				// message has been added.
				gamb = (GetAccountMessageBuilder) tempMessage;
			}
		}
		if (gamb != null) {
			// setting term flag
			gamb.setLastInList(true);
		}
	}

	/**
	 * Returns null when the account parser rejects the line; otherwise returns a built message
	 * with lastInList false. The cast in parseAccounts relies on build() returning a
	 * GetAccountMessageBuilder.
	 */
	protected IMessage parseAccountLine(AccountCsvParser accountParser, String aAccountLine) {
		final Account account = accountParser.parse(aAccountLine);
		if (account == null) {
			return null;
		}

		final GetAccountMessageBuilder accountMessageBuilder = new GetAccountMessageBuilder();
		accountMessageBuilder.setAccount(account);
		accountMessageBuilder.setLastInList(false);

		return accountMessageBuilder.build();
	}


}
