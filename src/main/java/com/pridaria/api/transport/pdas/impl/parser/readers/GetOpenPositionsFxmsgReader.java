/*
 * Builds open-position messages from PDAS messages of type "U55" whose field 9028 is "44". A match
 * must carry both a "DAS" data string and an "AcctID" value in its 9016 list. The data is split
 * into lines, and each line is parsed into an OpenPositionUpdate. The resulting list and the
 * account id go into one locked message per match, and the XML root is not read.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.getopenpositions.impl.GetOpenPositionsMessageBuilder;
import com.pridaria.api.entity.messages.getopenpositions.impl.OpenPositionsList;
import com.pridaria.api.entity.openpositions.OpenPositionUpdate;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.OpenPositionCsvParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;

public class GetOpenPositionsFxmsgReader extends AFxmsgReader {

	protected csvParser linesParser;
	protected OpenPositionCsvParser openPositionCsvParser;

	public GetOpenPositionsFxmsgReader(){
		linesParser = new csvParser();
		linesParser.valueSeparator = "\n";
		openPositionCsvParser = new OpenPositionCsvParser();
	}

	@Override
	public void read(list aMessagesFound, xmlNode aRootElement, IPdasMessage[] aMessages) {
		if (aMessages != null && aMessages.length != 0) {
			for (int i=0; i <= aMessages.length-1; i++) {
				if (aMessages[i].getType() != null && aMessages[i].getType().equals("U55") && 
					aMessages[i].getFieldValue("9028") != null && 
					aMessages[i].getFieldValue("9028").equals("44")) {
					String strOpenPositions = aMessages[i].getList("9016").getGroupParamValueByParamName("DAS");
					String strAccountId = aMessages[i].getList("9016").getGroupParamValueByParamName("AcctID");
					// A match missing either the data or the account id adds nothing, so every
					// message added here carries an account id.
					if (strOpenPositions != null && strAccountId != null) {
						GetOpenPositionsMessageBuilder openPositionsMessageBuilder = new GetOpenPositionsMessageBuilder();
						openPositionsMessageBuilder.addOpenPositions(parseOpenPositions(strOpenPositions));
						openPositionsMessageBuilder.setAccountId(strAccountId);
						aMessagesFound.add(createLockedMessage(openPositionsMessageBuilder.build()));
					}
				}
			}
		}
	}

	/**
	 * Null results from the position parser are dropped; input with no valid lines gives an empty
	 * list, which is still sent as a message.
	 */
	protected OpenPositionsList parseOpenPositions(String aOpenPositionsAsCSVString){
		OpenPositionsList openPositionsList = new OpenPositionsList();
		final String[] openPositionCollection = linesParser.splitLine(aOpenPositionsAsCSVString);
		for ( int i=0; i <= openPositionCollection.length-1; i++) {
			OpenPositionUpdate openPositionUpdate = openPositionCsvParser.parse(openPositionCollection[i]);
			if (openPositionUpdate != null) {
				openPositionsList.add(openPositionUpdate);
			}
		}
		return openPositionsList;
	}
}
