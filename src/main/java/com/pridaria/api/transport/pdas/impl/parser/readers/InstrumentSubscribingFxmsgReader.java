package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.instrumentsubscribingstatus.impl.InstrumentSubscribingStatusMessageBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.utils.mapvalue.StringValueObject;

/**
 * Instrument subscribing status reader
 */
public class InstrumentSubscribingFxmsgReader extends AFxmsgReader {

    /**
     * String parser to split lines in data group
     */
    protected csvParser linesParser;

    /**
     * csvParser parser
     */
    protected csvParser csvParser;

    /**
     * csvParser parser
     */
    protected csvParser instrumentParser;

    /**
     * Three levels of splitting: lines by newline, instruments within a line by ";", and fields
     * within an instrument by ",".
     */
    public InstrumentSubscribingFxmsgReader() {
        super();
        linesParser = new csvParser();
        linesParser.valueSeparator = "\n";

        csvParser = new csvParser();
        csvParser.valueSeparator = ",";

        instrumentParser = new csvParser();
        instrumentParser.valueSeparator = ";";
    }

    /**
     * Parse messages and find subscribing status messages to create responses.
     * @param _messages FIX messages list
     */
    @Override
    public void read(list _incomeMessages, xmlNode _request, IPdasMessage[] _messages) {
        if (_messages == null || _messages.length == 0) {
            return;
        }
        for (int i = 0; i <= _messages.length - 1; i++) {
            checkMessage(_incomeMessages, _messages[i]);
        }
    }

    /**
     * Check if we need to parse message.
     * @param _incomeMessages
     * @param _message
     */
    protected void checkMessage(list _incomeMessages, IPdasMessage _message) {
        // Only U55 messages whose field 9028 equals "161" are subscription status responses.
        if (_message.getType() != null
                && _message.getType().equals("U55")
                && _message.getFieldValue("9028") != null
                && _message.getFieldValue("9028").equals("161")) {
            findSubscribingStatus(_incomeMessages, _message);
        }
    }

    /**
     * Get InstrumentSubscribingStatus status strings from message.
     * @param _incomeMessages
     * @param _message
     */
    protected void findSubscribingStatus(list _incomeMessages, IPdasMessage _message) {
        String das_lst = _message.getList("9016").getGroupParamValueByParamName("DAS");
        String subscr_lst = _message.getList("9016").getGroupParamValueByParamName("SUBSCR_LST");
        String q_id = _message.getList("9016").getGroupParamValueByParamName("QID");
        // DAS, SUBSCR_LST and QID must all be non-empty. If any is missing, no status message is
        // produced for the whole response.
        if (das_lst != null && stdlib.len(das_lst) > 0
                && q_id != null && stdlib.len(q_id) > 0
                && subscr_lst != null && stdlib.len(subscr_lst) > 0) {
            createSubscribingStatus(_incomeMessages, das_lst, subscr_lst, q_id);
        }
    }

    /**
     * Create InstrumentSubscribingStatusMessage's for all instruments.
     * @param _incomeMessages
     * @param das_lst
     * @param subscr_lst
     */
    protected void createSubscribingStatus(list _incomeMessages, String das_lst, String subscr_lst, String q_id) {
        // Order matters. The DAS pass emits every instrument it lists and records those with
        // errors. The SUBSCR_LST pass then skips recorded ones, so running it first would let
        // failed offers through. An error-free offer present in both lists is emitted twice.
        list errorInstruments = new list();

        processInstrumentList(_incomeMessages, q_id, das_lst, errorInstruments, true); // preprocess instruments sequence in order to find errors
        processInstrumentList(_incomeMessages, q_id, subscr_lst, errorInstruments, false); // postprocess instruments sequence in order to add instruments without errors
    }

    /**
     * Process instruments list
     * @param _incomeMessages
     * @param q_id
     * @param lineList
     * @param errorInstruments
     * @param isPreprocessing
     */
    protected void processInstrumentList(list _incomeMessages, String q_id, String lineList, list errorInstruments, boolean isPreprocessing) {

        String[] lines = linesParser.splitLine(lineList);
        for (int i = 0; i <= lines.length - 1; i++) {
            String line;
            // Only a first line that is exactly "0" is skipped. A "0" on any later line is parsed
            // like other data.
            if (i == 0 && (line = lines[i]) != null && line.equals("0")) {
                continue;
            }

            String[] instruments = instrumentParser.splitLine(lines[i]);

            for (int j = 0; j <= instruments.length - 1; j++) {
                String[] instrument = csvParser.splitLine(instruments[j]);
                // An entry needs at least an offer id and a status. For "12,T" offer "12" is
                // reported as subscribed, while an entry with only one field is ignored.
                if(instrument.length >= 2
                        && (isPreprocessing || !instrumentHasError(errorInstruments, stdlib.trim(instrument[0])))) {
                    createMessage(_incomeMessages, q_id, instrument, errorInstruments, isPreprocessing);                                          
                }
            }
        }
    }

    /**
     * Find if instrument has error.
     * @param errorInstruments
     * @param instrument
     * @return
     */
    protected boolean instrumentHasError(list errorInstruments, String instrument) {
        // Linear scan compared against the trimmed offer id. Entries holding null are passed over.
        for(int i = 0; i <= errorInstruments.length() - 1; i++) {
            if(((StringValueObject)errorInstruments.get(i)).get() != null
                    && ((StringValueObject)errorInstruments.get(i)).get().equals(instrument)) return true;
        }
        return false;
    }

    /**
     * Create one InstrumentSubscribingStatusMessage.
     * @param _incomeMessages
     * @param q_id
     * @param instrument
     */
    protected void createMessage(list _incomeMessages, String q_id, String[] instrument, list errorInstruments, boolean isPreprocessing){
        String subscribingStatus = stdlib.trim(instrument[1]);
        // Only the trimmed value "T" means subscribed. Any other value, including lower case,
        // means not subscribed.
        boolean subscribing = subscribingStatus != null && subscribingStatus.equals("T");

        InstrumentSubscribingStatusMessageBuilder builder = new InstrumentSubscribingStatusMessageBuilder();
        String offerId = stdlib.trim(instrument[0]);
        builder.setOfferId(stdlib.trim(instrument[0]));
        builder.setRequestId(q_id);
        builder.setSubscribed(subscribing);

        // A third field is the error text, and fields after it are ignored. Offers are recorded as
        // failed only during the DAS pass, so errors in SUBSCR_LST are reported but do not exclude
        // anything.
        if(instrument.length > 2) {
            builder.setError(stdlib.trim(instrument[2]));
            if(isPreprocessing) errorInstruments.add(StringValueObject.create(offerId));
        }

        _incomeMessages.add(createLockedMessage(builder.build()));
    }
}
