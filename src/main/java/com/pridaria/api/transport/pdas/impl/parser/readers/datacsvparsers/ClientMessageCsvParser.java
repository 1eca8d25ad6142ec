/*
 * Builds a ClientMessage from a semicolon-separated record of at least nine fields. The message
 * text and subject, fields 7 and 8, pass through deflate. deflate unwraps a base64 block and, when
 * the decoded bytes are wrapped in deflate tags, inflates them before turning the bytes back into
 * a string. Values without a base64 block come back unchanged.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.clientmessage.ClientMessage;
import com.pridaria.api.entity.clientmessage.ClientMessageBuilder;
import com.pridaria.api.luaxstdlib.buffer;
import com.pridaria.api.luaxstdlib.cryptography;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.utils.DateTimeParser;

public class ClientMessageCsvParser {
    protected csvParser fieldParser;

    public ClientMessageCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public ClientMessage parse(String data) {
        if (data == null)
            return null;

        data = stdlib.trim(data);
        if (data != null && data.equals("0") || (stdlib.len(data) == 0))
            return null;

        String[] fields = this.fieldParser.splitLine(data);

        // Index 8 is the highest read, so nine fields are required.
        if (fields.length < 9)
            return null;

        ClientMessageBuilder builder = new ClientMessageBuilder();
        builder.setMessageId(fields[0]);
        builder.setDateTime(DateTimeParser.parseDateTimeFromString(fields[3]));
        builder.setFrom(fields[4]);
        builder.setMessageType(fields[5]);
        builder.setFeature(fields[6]);
        builder.setText(this.deflate(fields[7]));
        builder.setSubject(this.deflate(fields[8]));
        return builder.build();
    }

    // Extracts a <BASE64-DATA> block and inflates its <DEFLATE-DATA> payload, if present.
    protected String deflate(String data) {
        // Only values longer than the opening tag's encoded length are searched; shorter ones come
        // back as given.
        if (buffer.getEncodedStringLength("<BASE64-DATA>", 437) < stdlib.len(data)) {
            int startIndex = stdlib.indexOf(data, "<BASE64-DATA>", false);
            if (startIndex >= 0) {
                // Everything before the opening tag is dropped, and the next cut, at the closing
                // tag, discards everything after it.
                String resultString = stdlib.substring(data, startIndex + ("<BASE64-DATA>").length(), stdlib.len(data) - startIndex - ("<BASE64-DATA>").length());
                resultString = stdlib.substring(resultString, 0, stdlib.indexOf(resultString, "</BASE64-DATA>", false));

                data = resultString;
                buffer buf = buffer.fromBase64(data);
                // The deflate tags are not searched for: the decoded bytes are assumed to start
                // with the opening tag and end with the closing one. So the start offset is the
                // opening tag's length, and l is the byte count between the two tags.
                if (buffer.getEncodedStringLength("<DEFLATE-DATA>", 437) < buf.length()) {
                    startIndex = buffer.getEncodedStringLength("<DEFLATE-DATA>", 437);
                    if (startIndex >= 0) {
                        int l = buf.length() - startIndex - buffer.getEncodedStringLength("</DEFLATE-DATA>", 437);
                        buffer bufHelp = buffer.create(l);
                        bufHelp.setBuffer(0, buf, startIndex, l);
                        buf = cryptography.DEFLATE(bufHelp, false);
                    }
                }
                // The decoded bytes become the result whether or not they were inflated.
                data = buf.getEncodedString(0, buf.length(), 437);
            }
        }
        return data;
    }
}
