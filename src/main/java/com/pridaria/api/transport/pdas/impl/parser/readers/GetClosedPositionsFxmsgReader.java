/*
 * Builds closed-position messages from PDAS messages of type "U55" whose field 9028 is "67",
 * taking the CSV text from the "DAS" value of each match's 9016 list. The text is split into lines
 * by linesParser, and each line is parsed by closedPositionCsvParser. Lines that yield null are
 * dropped. Each match with DAS data becomes one locked message in aMessagesFound, and the XML root
 * is not read.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.entity.messages.getclosedpositions.impl.ClosedPositionsList;
import com.pridaria.api.entity.messages.getclosedpositions.impl.GetClosedPositionsMessageBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.ClosedPositionCsvParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;

public class GetClosedPositionsFxmsgReader extends AFxmsgReader{

	/**
	 * Set once in the constructor with a newline separator and reused by every
	 * parseClosedPositions call on this reader.
	 */
	protected csvParser linesParser;
	protected ClosedPositionCsvParser closedPositionCsvParser;

	public GetClosedPositionsFxmsgReader(){
		linesParser = new csvParser();
		linesParser.valueSeparator = "\n";
		closedPositionCsvParser = new ClosedPositionCsvParser();
	}

	@Override
	public void read(list aMessagesFound, xmlNode aRootElement, IPdasMessage[] aMessages) {
		if (aMessages != null && aMessages.length != 0) {
			for (int i=0; i <= aMessages.length-1; i++) {
				if (aMessages[i].getType() != null && aMessages[i].getType().equals("U55") && 
					aMessages[i].getFieldValue("9028") != null && 
					aMessages[i].getFieldValue("9028").equals("67")) {
					// A match without DAS data is skipped. A match whose data has no valid lines
					// still adds a message, holding an empty list.
					String strClosedPositions = aMessages[i].getList("9016").getGroupParamValueByParamName("DAS");
					if (strClosedPositions != null) {
						GetClosedPositionsMessageBuilder closedPositionsMessageBuilder = new GetClosedPositionsMessageBuilder();
						closedPositionsMessageBuilder.addClosedPositions(parseClosedPositions(strClosedPositions));
						aMessagesFound.add(createLockedMessage(closedPositionsMessageBuilder.build()));
					}
				}
			}
		}
	}

	protected ClosedPositionsList parseClosedPositions(String aClosedPositionsAsCSVString){
		ClosedPositionsList closedPositionsList = new ClosedPositionsList();
		final String[] closedPositionCollection = linesParser.splitLine(aClosedPositionsAsCSVString);
		for ( int i=0; i <= closedPositionCollection.length-1; i++) {
			ClosedPositionUpdate closedPositionUpdate = closedPositionCsvParser.parse(closedPositionCollection[i]);
			if (closedPositionUpdate != null) {
				closedPositionsList.add(closedPositionUpdate);
			}
		}
		return closedPositionsList;
	}
}
