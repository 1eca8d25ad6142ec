/*
 * Builds leverage-profile messages from data passed in by the ABatchFxmsgReader base;
 * getExpectedCommand returns "143". Each processData call parses only the primary data string and
 * adds one locked message holding the resulting profiles.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.leverageprofiles.LeverageProfile;
import com.pridaria.api.entity.messages.getleverageprofile.impl.GetLeverageProfilesMessageBuilder;
import com.pridaria.api.entity.messages.getleverageprofile.impl.LeverageProfilesList;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.LeverageProfileCsvParser;

public class GetLeverageProfilesFxmsgReader extends ABatchFxmsgReader{

	protected LeverageProfileCsvParser leverageProfileCsvParser;

	public GetLeverageProfilesFxmsgReader(){
		// linesParser, used in parseLeverageProfile, is inherited and not set here; only the
		// profile parser is created by this constructor.
		super();
		leverageProfileCsvParser = new LeverageProfileCsvParser();
	}

	@Override
	protected void processData(list aMessagesFound, String dasPrimary, String dasSecondary, String [] qidCollection) {
		// The secondary string and the request ids are not read here.
		GetLeverageProfilesMessageBuilder giMessageBuilder = new GetLeverageProfilesMessageBuilder();
		giMessageBuilder.addLeverageProfiles(parseLeverageProfile(dasPrimary));
		aMessagesFound.add(createLockedMessage(giMessageBuilder.build()));
	}

	/**
	 * Splits the text into lines with linesParser and keeps each line the profile parser does not
	 * reject with null.
	 */
	protected LeverageProfilesList parseLeverageProfile(String anLeverageProfileAsCSVString){
		LeverageProfilesList leverageProfilesList = new LeverageProfilesList();
		final String[] leverageProfileCollection = linesParser.splitLine(anLeverageProfileAsCSVString);
		for ( int i=0; i <= leverageProfileCollection.length-1; i++) {
			LeverageProfile lpUpdate = leverageProfileCsvParser.parse(leverageProfileCollection[i]);
			if (lpUpdate != null) {
				leverageProfilesList.add(lpUpdate);
			}
		}
		return leverageProfilesList;
	}

	@Override
	protected String getExpectedCommand(){
		return "143";
	}
}
