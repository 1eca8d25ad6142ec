/*
 * Base reader whose read does nothing. Subclasses override read and wrap the messages they build
 * with createLockedMessage, which returns null for a null input instead of calling MessageBuilder.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.IFxmsgItemReader;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.utils.MessageBuilder;

public class AFxmsgReader implements IFxmsgItemReader {

	public AFxmsgReader() {
	}

	public void read(list result, xmlNode xmlDocument, IPdasMessage[] msgs) {
	}

	protected IMessage createLockedMessage(IMessage messageOption) {
		if (null != messageOption)
			return MessageBuilder.createLockedMessage(messageOption);
		return null;
	}

}
