/*
 * Builds instrument-descriptor messages from newline-separated CSV text, reached either as a raw
 * data string or through an XML node. processData parses the whole string and adds one locked
 * message. processMessage scans the node's element children for the list with n="9016" and asks
 * each child group for its "EXTRA.166" text. It parses the first text found into a single message
 * and adds that message without locking. getCommand reports the code "166".
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.instrument.InternalInstrumentDescriptor;
import com.pridaria.api.entity.messages.getinstrumentdescriptors.impl.GetInstrumentDescriptorsMessageBuilder;
import com.pridaria.api.entity.messages.getinstrumentdescriptors.impl.InstrumentDescriptorsList;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.InstrumentDescriptorCsvParser;
import com.pridaria.api.utils.XmlReaderUtil;

public class GetInstrumentDescriptorsFxmsgReader extends ABothFxmsgReader {

	protected csvParser linesParser;
	protected InstrumentDescriptorCsvParser instrumentCsvParser;

	public GetInstrumentDescriptorsFxmsgReader(){
		linesParser = new csvParser();
		linesParser.valueSeparator = "\n";
		instrumentCsvParser = new InstrumentDescriptorCsvParser();
	}

	@Override
	protected void processData(list aMessagesFound, String aDataString){
		aMessagesFound.add(createLockedMessage(processFoundData(aDataString).build()));
	}

	@Override
	protected void processMessage(list aMessagesFound, xmlNode aDas){
		// Stops at the first element child for which processList returns a builder, so at most one
		// message is added; if none matches, nothing is added.
		GetInstrumentDescriptorsMessageBuilder gidmb = null;
		for (int i=0; i <= aDas.getChildrenCount()-1; i++) {
			xmlNode list = aDas.getChild(i);
			if (list.getType() != null && list.getType().equals("element")) {
				gidmb = processList(list);
				if (gidmb != null) {
					break;
				}
			}
		}
		if (gidmb != null) {
			aMessagesFound.add(gidmb.build());
		}
	}

	/**
	 * Returns null unless the node's n attribute is 9016. Inside that list, the first group with
	 * EXTRA.166 text decides the result and later groups are not read.
	 */
	protected GetInstrumentDescriptorsMessageBuilder processList(xmlNode aList){
		if (XmlReaderUtil.isAttrEqualTo(aList, "n", "9016")) {
			for (int i=0; i <= aList.getChildrenCount() - 1; i++) {
				GetInstrumentDescriptorsMessageBuilder gidmb = processGroup(aList.getChild(i));
				if (gidmb != null) {
					return gidmb;
				}
			}
		}
		return null;
	}

	protected GetInstrumentDescriptorsMessageBuilder processGroup(xmlNode aGroup){
		String dataString = getTextFromGroup(aGroup, "EXTRA.166");
		if (dataString != null) {
			return processFoundData(dataString);
		}
		return null;
	}

	/**
	 * Returns the builder rather than a message so callers choose how to finish it: processData
	 * wraps the built message in createLockedMessage, and processMessage adds it as built.
	 */
	protected GetInstrumentDescriptorsMessageBuilder processFoundData(String aDataString){
		final InstrumentDescriptorsList instrumentList = parseInstrumentDescriptors(aDataString);
		final GetInstrumentDescriptorsMessageBuilder messageBuilder = new GetInstrumentDescriptorsMessageBuilder();
		messageBuilder.addInstrumentDescriptors(instrumentList);
		return messageBuilder;
	}

	/**
	 * Null results from the descriptor parser are dropped; input with no valid lines gives an
	 * empty list, never null.
	 */
	protected InstrumentDescriptorsList parseInstrumentDescriptors(String aInstrumentsAsCSVString){
		InstrumentDescriptorsList instrumentsList = new InstrumentDescriptorsList();
		final String[] instruments = linesParser.splitLine(aInstrumentsAsCSVString);
		for (int i=0; i <= instruments.length - 1; i++) {
			InternalInstrumentDescriptor descriptor = instrumentCsvParser.parse(instruments[i]);
			if (descriptor != null) {
				instrumentsList.add(descriptor);
			}
		}
		return instrumentsList;
	}	 

	@Override
	protected String getCommand(){
		return "166";
	}
}
