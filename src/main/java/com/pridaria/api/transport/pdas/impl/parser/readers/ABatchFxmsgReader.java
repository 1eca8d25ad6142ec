/*
 * Base reader for data that arrives as a text payload, either directly in "U55" messages or inside
 * the groups of a "U54.Batch" message. Only entries whose field "9028" equals getExpectedCommand
 * are used. For each entry, findAndProcessList takes the "DAS" text, the "AcctID" value and the
 * comma-split "OfferIDs" from list "9016" and passes them to processData, which is empty here. The
 * constructor sets up a newline-separated linesParser for splitting the payload.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;

public class ABatchFxmsgReader extends AFxmsgReader {

	public ABatchFxmsgReader() {
		super();
		this.linesParser = new csvParser();
		this.linesParser.valueSeparator = "\n";
	}

	public void read(list result, xmlNode xmlDocument, IPdasMessage[] msgs) {
		String id = null;

		if (null == msgs || msgs.length == 0)
			return;

		for (int i = 0; i <= msgs.length - 1; i++) {
			id = null;
			if (null != msgs[i].getType() && msgs[i].getType().equals("U55")) {
				id = msgs[i].getFieldValue("9028");
				// getExpectedCommand returns null by default, and equals(null) is false, so
				// nothing matches until a subclass supplies a command.
				if (null != id && id.equals(this.getExpectedCommand())) {
					this.findAndProcessList(result, msgs[i]);
				}
			} else if (null != msgs[i].getType() && msgs[i].getType().equals("U54.Batch")) {
				this.processBatch(result, msgs[i]);
			}
		}
	}

	// callback on batch of messages
	protected void processBatch(list result, IPdasMessageItemWithChild batch) {
		// A batch without list "9036" is ignored. Otherwise every group whose command matches is
		// processed, so one batch can produce several calls to processData.
		IPdasMessageItemWithChild newList = batch.getList("9036");
		if (null == newList)
			return;
		list groups = newList.getGroups();

		IPdasMessageGroup grp = null;
		String commandId = null;
		for (int i = 0; i <= groups.length() - 1; i++) {
			grp = (IPdasMessageGroup) groups.get(i);
			commandId = grp.getFieldValue("9028");
			if (null != commandId && commandId.equals(this.getExpectedCommand())) {
				this.findAndProcessList(result, grp);
			}
		}

	}

	protected void findAndProcessList(list result, IPdasMessageItemWithChild m) {
		String ln = null;
		IPdasMessageItemWithChild newList;
		newList = m.getList("9016");
		if (null == newList) {
			return;
		}
		String paramName = "DAS";
		ln = newList.getGroupParamValueByParamName(paramName);

		// Without a "DAS" value nothing is passed on, even when the account and offer values are
		// present.
		if (null == ln) {
			return;
		}
		String accountId = newList.getGroupParamValueByParamName("AcctID");
		String offerIdsRes = newList.getGroupParamValueByParamName("OfferIDs");
		String[] offerIds;
		// An absent or empty "OfferIDs" value becomes an empty array, so processData gets an array
		// rather than null. A value such as "1,4,7" is split on commas into separate ids.
		if (offerIdsRes != null && stdlib.len(offerIdsRes) > 0) {
			csvParser offerIdsParser = new csvParser();
			offerIdsParser.valueSeparator = ",";
			offerIds = offerIdsParser.splitLine(offerIdsRes);
		} else {
			offerIds = new String[0];
		}

		this.processData(result, ln, accountId, offerIds);
	}

	protected void processData(list result, String data, String accountId, String[] offerIds) {
	}

	protected String getExpectedCommand() {
		return null;
	}

	/**
	 * Splits a payload on newline characters. It is created in the constructor and used by
	 * subclasses to break the "DAS" text into lines.
	 */
	protected csvParser linesParser;
}
