/*
 * Batch reader for command "169" that turns each matched payload into one account-commissions
 * message. Each newline-separated line goes through AccountCommissionsCsvParser. Every commission
 * it returns is stamped with the account id from the response and collected. The list, the account
 * id and the offer ids then go to the message builder.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.accountcommisions.AccountCommission;
import com.pridaria.api.entity.accountcommisions.AccountCommissionBuilder;
import com.pridaria.api.entity.messages.getaccountcommisions.impl.AccountCommissionsList;
import com.pridaria.api.entity.messages.getaccountcommisions.impl.GetAccountCommissionsMessageBuilder;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.AccountCommissionsCsvParser;

public class GetAccountCommissionsFxmsgReader extends ABatchFxmsgReader {

	public GetAccountCommissionsFxmsgReader() {
		super();
		this.accountCommissionCsvParser = new AccountCommissionsCsvParser();
	}

	protected AccountCommissionsCsvParser accountCommissionCsvParser;

	protected void processData(list result, String data, String accountId, String[] offerIds) {
		GetAccountCommissionsMessageBuilder messageBuilder = new GetAccountCommissionsMessageBuilder();
		// The account id and offer ids come from the "AcctID" and "OfferIDs" values found by
		// findAndProcessList. The account id may be null.
		AccountCommissionsList acl = this.parseAccountCommission(data, accountId);
		messageBuilder.addAccountCommissions(acl);
		messageBuilder.setAcctId(accountId);
		messageBuilder.setOfferIds(offerIds);
		result.add(this.createLockedMessage(messageBuilder.build()));
	}

	protected AccountCommissionsList parseAccountCommission(String line, String acctId) {
		AccountCommissionsList acl = new AccountCommissionsList();
		String[] lines = this.linesParser.splitLine(line);
		for (int i = 0; i <= lines.length - 1; i++) {
			AccountCommission[] cms = this.accountCommissionCsvParser.parse(lines[i]);
			// A line the parser rejects gives null and is skipped. A payload with no valid lines
			// still produces a message with an empty list.
			if (cms != null) {
				for (int j = 0; j <= cms.length - 1; j++) {
					((AccountCommissionBuilder) cms[j]).setAcctId(acctId);
					acl.add(cms[j]);
				}
			}
		}
		return acl;
	}

	protected String getExpectedCommand() {
		return "169";
	}

}
