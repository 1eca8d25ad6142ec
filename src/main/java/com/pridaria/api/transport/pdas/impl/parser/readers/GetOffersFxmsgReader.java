/*
 * Builds offer messages from PDAS messages of type "U55" whose field 9028 is "9". For each match
 * with a "DAS" string in its 9016 list, the string is split into lines, and each line is parsed
 * into an OfferUpdate. One locked message holding those offers and the match's "QID" value is then
 * added to aMessagesFound.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.getoffers.impl.GetOffersMessageBuilder;
import com.pridaria.api.entity.messages.getoffers.impl.OffersList;
import com.pridaria.api.entity.offer.OfferUpdate;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.OffersCsvParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;

public class GetOffersFxmsgReader extends AFxmsgReader {

	protected csvParser linesParser;
	protected OffersCsvParser offerCsvParser;

	public GetOffersFxmsgReader(){
		linesParser = new csvParser();
		linesParser.valueSeparator = "\n";
		offerCsvParser = new OffersCsvParser();
	}

	@Override
	public void read(list aMessagesFound, xmlNode aRootElement, IPdasMessage[] aMessages) {
		if (aMessages != null && aMessages.length != 0) {
			for (int i=0; i <= aMessages.length-1; i++) {
				if (aMessages[i].getType() != null && aMessages[i].getType().equals("U55") && 
					aMessages[i].getFieldValue("9028") != null && 
					aMessages[i].getFieldValue("9028").equals("9")) {
					String strOffers = aMessages[i].getList("9016").getGroupParamValueByParamName("DAS");
					String qid = aMessages[i].getList("9016").getGroupParamValueByParamName("QID");
					// Only DAS is required here; QID is passed to setRequestId as read, so it can
					// be null at that point.
					if (strOffers != null) {
						GetOffersMessageBuilder offersMessageBuilder = new GetOffersMessageBuilder();
						offersMessageBuilder.setRequestId(qid);
						offersMessageBuilder.addOffers(parseOffers(strOffers));
						aMessagesFound.add(createLockedMessage(offersMessageBuilder.build()));
					}
				}
			}
		}
	}

	/**
	 * linesParser and offerCsvParser are created once in the constructor and shared by every call.
	 * Lines the offer parser returns as null are skipped.
	 */
	protected OffersList parseOffers(String anOffersAsCSVString){
		OffersList offersList = new OffersList();
		final String[] offerCollection = linesParser.splitLine(anOffersAsCSVString);
		for ( int i=0; i <= offerCollection.length-1; i++) {
			OfferUpdate offerUpdate = offerCsvParser.parse(offerCollection[i]);
			if (offerUpdate != null) {
				offersList.add(offerUpdate);
			}
		}
		return offersList;
	}
}
