/*
 * Builds instrument messages from PDAS messages of type "U55" whose field 9028 is "167". Each
 * match must carry both a "DAS" data string and a "QID" request id in its 9016 list. The data is
 * split into lines, and each line is parsed by instrumentCsvParser. The resulting list and the
 * request id go into one locked message per match, and the XML root is not read.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.entity.messages.getinstruments.impl.GetInstrumentsMessageBuilder;
import com.pridaria.api.entity.messages.getinstruments.impl.InstrumentsList;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.InstrumentCsvParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;

public class GetInstrumentsFxmsgReader extends AFxmsgReader{

	protected csvParser linesParser;
	protected InstrumentCsvParser instrumentCsvParser;

	public GetInstrumentsFxmsgReader(){
		linesParser = new csvParser();
		linesParser.valueSeparator = "\n";
		instrumentCsvParser = new InstrumentCsvParser();
	}

	@Override
	public void read(list aMessagesFound, xmlNode aRootElement, IPdasMessage[] aMessages) {
		if (aMessages != null && aMessages.length != 0) {
			// A fresh builder is created for each matching message, which adds its own
			// instruments and request id to it before build() is called.
			GetInstrumentsMessageBuilder giMessageBuilder = new GetInstrumentsMessageBuilder();
			for (int i=0; i <= aMessages.length - 1; i++) {
				if (aMessages[i].getType() != null && aMessages[i].getType().equals("U55") && 
					aMessages[i].getFieldValue("9028") != null && 
					aMessages[i].getFieldValue("9028").equals("167")) {
					String strInstruments = aMessages[i].getList("9016").getGroupParamValueByParamName("DAS");
					String qid = aMessages[i].getList("9016").getGroupParamValueByParamName("QID");
					// Both values are required, so a match missing either adds nothing. Setting
					// the request id ties the built message to the QID that arrived with its data.
					if (strInstruments != null && qid != null) {
						giMessageBuilder = new GetInstrumentsMessageBuilder();
						giMessageBuilder.addInstruments(parseInstruments(strInstruments));
						giMessageBuilder.setRequestId(qid);
						aMessagesFound.add(createLockedMessage(giMessageBuilder.build()));
					}
				}
			}
		}
	}

	protected InstrumentsList parseInstruments(String anInstrumentsAsCSVString){
		InstrumentsList instrumentsList = new InstrumentsList();
		// Lines that parse to null are skipped; if every line is skipped the list is empty but is
		// still placed in the message.
		final String[] instrumentCollection = linesParser.splitLine(anInstrumentsAsCSVString);
		for ( int i=0; i <= instrumentCollection.length-1; i++) {
			InstrumentUpdate instrUpdate = instrumentCsvParser.parse(instrumentCollection[i]);
			if (instrUpdate != null) {
				instrumentsList.add(instrUpdate);
			}
		}
		return instrumentsList;
	}
}
