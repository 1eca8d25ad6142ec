/*
 * Builds a single rollover profiles message from a batch reply whose data is newline-separated CSV
 * rows. processData splits the raw data with the inherited linesParser, parses each row with
 * rolloverProfileCsvParser, and adds one locked message to the income list. getExpectedCommand
 * reports the command code this batch reader expects.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.getrolloverprofiles.impl.GetRolloverProfilesMessageBuilder;
import com.pridaria.api.entity.messages.getrolloverprofiles.impl.RolloverProfilesList;
import com.pridaria.api.entity.rolloverprofiles.RolloverProfile;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.RolloverProfilesCsvParser;

/**
 * RollOverProfile reader.
 */
public class GetRolloverProfilesFxmsgReader extends ABatchFxmsgReader {

    /**
     * RollOverProfile parser
     */
    protected RolloverProfilesCsvParser rolloverProfileCsvParser;

    /**
     * Initialization.
     */
    public GetRolloverProfilesFxmsgReader() {
        rolloverProfileCsvParser = new RolloverProfilesCsvParser();
    }

    /**
     * Only _data is used. _lineSeparator and _dataLines are ignored, and the data is split again
     * in parseRolloverProfile. All profiles end up in one message.
     */
    @Override
    protected void processData(list _incomeMessages, String _data, String _lineSeparator, String[] _dataLines) {
        GetRolloverProfilesMessageBuilder messageBuilder = new GetRolloverProfilesMessageBuilder();
        messageBuilder.addRolloverProfiles(parseRolloverProfile(_data));

        _incomeMessages.add(createLockedMessage(messageBuilder.build()));
    }

    /**
     * Parse RollOverProfiles.
     * @param _data
     * @return rollOverProfiles list
     */
    protected RolloverProfilesList parseRolloverProfile(String _data) {
        RolloverProfilesList rollOverProfiles = new RolloverProfilesList();

        // Rows the CSV parser cannot turn into a profile return null and are skipped. Valid rows
        // keep their original order.
        String[] lines = linesParser.splitLine(_data);

        for (int i = 0; i <= lines.length - 1; i++) {

            RolloverProfile rollOverProfile = rolloverProfileCsvParser.parse(lines[i]);
            if (rollOverProfile != null) {
                rollOverProfiles.add(rollOverProfile);
            }
        }

        return rollOverProfiles;
    }

    @Override
    protected String getExpectedCommand() {
        // "168" is the command code handed to the inherited batch logic.
        return "168";
    }
}
