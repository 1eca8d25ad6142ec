/*
 * Picks PDAS messages of type "U60" whose field 9028 is "0" and whose field 35 is also "U60", and
 * turns their field 58 body into update messages appended to the caller's list. Control runs from
 * read to parseMessage to collectLines to separateData. collectLines splits the body at newlines
 * and joins continuation lines onto the MAIL entry they follow. separateData cuts each entry into
 * type, command and data. DasUpdateMessageBuilder builds a message for each supported type, and
 * the result goes through createLockedMessage before it is added.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.dasfxmsgreader;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.readers.AFxmsgReader;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.utils.CollectionUtils;

public class DasFxmsgReader extends AFxmsgReader {

    /**
     * Used by collectLines to split a body at each newline.
     */
    protected csvParser linesParser;
    protected DasUpdateMessageBuilder dasUpdateMessageBuilder;

    public DasFxmsgReader() {
        this.linesParser = new csvParser();
        this.linesParser.valueSeparator = "\n";
        this.dasUpdateMessageBuilder = new DasUpdateMessageBuilder();
    }

    /**
     * Returns without touching iMessagesList when the array is null or empty. Otherwise the
     * elements are checked in order, and only those that pass all three filters below have their
     * body parsed. Each element must be non-null, since getType is called on it.
     */
    public void read(list iMessagesList, xmlNode xmeFxnomad, IPdasMessage[] pdasMessages) {
        if (pdasMessages == null || pdasMessages.length == 0) {
            return;
        }
        for (int i = 0; i <= pdasMessages.length - 1; ++i) {
            IPdasMessage pdasMessage = pdasMessages[i];
            if (pdasMessage.getType() == null || !pdasMessage.getType().equals("U60")) {
                continue;
            }
            // Only a field 9028 equal to exactly "0" lets the message through; a null or any other
            // value skips it.
            String sequence = pdasMessage.getFieldValue("9028");
            if (sequence == null || !sequence.equals("0")) {
                continue;
            }
            if (pdasMessage.getFieldValue("35") == null || !pdasMessage.getFieldValue("35").equals("U60")) {
                continue;
            }
            // A missing field 58 skips the message without error.
            String body = pdasMessage.getFieldValue("58");

            if (body != null) {
                this.parseMessage(iMessagesList, body);
            }
        }
    }

    /**
     * Each entry from collectLines is split into type, command and data. An entry adds nothing if
     * its type is null because it lacks two semicolons, or if the builder doesn't support its
     * type. For a MAIL entry with continuation lines, data[2] holds everything after the second
     * semicolon, joined lines included: "MAIL;I;7;x" plus "more" gives data "7;x\nmore".
     */
    protected void parseMessage(list iMessagesList, String messageBody) {
        String[] bodyLines = this.collectLines(messageBody);
        for (int i = 0; i <= bodyLines.length - 1; ++i) {
            String[] data = this.separateData(bodyLines[i]);
            String updateType = data[0];
            if (updateType != null) {
                if (this.dasUpdateMessageBuilder.isSupportType(updateType)) {
                    // The built message goes through createLockedMessage and is added only when
                    // that result is non-null, so a builder that returns null drops just this
                    // entry.
                    IMessage updateMessage = this.createLockedMessage(this.dasUpdateMessageBuilder.create(data[0], data[1], data[2]));
                    if (updateMessage != null) {
                        iMessagesList.add(updateMessage);
                    }
                }
            }
        }
    }

    // Lines following a MAIL entry that do not start a supported update belong to that mail's text.
    protected String[] collectLines(String messageBody) {
        list collectedData = new list();
        String[] lines = this.linesParser.splitLine(messageBody);
        String savedLine = null;
        for (int i = 0; i <= lines.length - 1; ++i) {
            String[] data = this.separateData(lines[i]);
            // A line without two semicolons is dropped unless the entry being gathered is a MAIL
            // entry; in that case it falls through and is appended as mail text.
            if (data[0] == null && (savedLine == null || !"MAIL".equals(stdlib.substring(savedLine, 0, 4)))) {
                continue;
            }
            // A new entry starts unless the saved entry begins with MAIL and this line's type is
            // not supported. A line that doesn't split counts as unsupported here, so it joins
            // the mail text.
            if (savedLine == null || stdlib.substring(savedLine, 0, 4) == null ||
                    !stdlib.substring(savedLine, 0, 4).equals("MAIL") ||
                    (data[0] != null && this.dasUpdateMessageBuilder.isSupportType(data[0]))) {
                // Example: the lines "ACCT;U;a", "MAIL;I;x", "plain" and "OFFER;U;y" give three
                // entries: "ACCT;U;a", "MAIL;I;x\nplain" and "OFFER;U;y". A saved entry is flushed
                // only when the next entry starts.
                if (savedLine != null) {
                    CollectionUtils.addStringToList(collectedData, savedLine);
                }
                savedLine = lines[i];
            } else {
                savedLine = savedLine + "\n" + lines[i];
            }
        }
        // Flushes the last gathered entry, which the loop never adds itself; if every line was
        // dropped, the list stays empty.
        if (savedLine != null) {
            CollectionUtils.addStringToList(collectedData, savedLine);
        }
        return CollectionUtils.stringListToArray(collectedData);
    }

    // Splits "type;command;data" into its three parts.
    protected String[] separateData(String line) {
        // All three slots stay null unless the line has at least two semicolons, and the third
        // part keeps any later semicolons. Example: "OFFER;U;1;2" gives idx 5 and next 7, so the
        // parts are "OFFER", "U" and "1;2".
        String[] result = new String[3];
        int idx = -1;
        int c = stdlib.unicode(";", 0);
        int len = stdlib.len(line);
        if (len > 0) {
            idx = stdlib.charIndex(line, c, 0, false);
            if (idx != -1) {
                int start = idx + 1;
                int next = stdlib.charIndex(line, c, start, false);
                if (next != -1) {
                    result[0] = stdlib.substring(line, 0, idx);
                    result[1] = stdlib.substring(line, start, next - start);
                    result[2] = stdlib.substring(line, next + 1, len - (next + 1));
                }
            }
        }
        return result;
    }
}
