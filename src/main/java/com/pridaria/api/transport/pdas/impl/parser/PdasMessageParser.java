/*
 * Turns a raw response string into an array of messages. The text is parsed to XML, the common
 * parser converts that XML to protocol messages, and every reader registered for the request type
 * is run against each message. All readers append to one shared list, which is copied to the
 * returned array. Readers are kept in a map from request type to a list of readers. The common
 * parser must be set through its setter before parse is called.
 */
package com.pridaria.api.transport.pdas.impl.parser;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.luaxstdlib.xmlParser;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.IMessageParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;

public class PdasMessageParser implements IMessageParser {

	protected IPdasResponseMessageCommonParser pdasResponseMessageCommonParser;
	protected string_map readers = new string_map();
	protected xmlParser xmlParser = new xmlParser();
	protected ILogger logger = LogManager.getLogger();

	public PdasMessageParser() {
	}

	public void setPdasResponseMessageCommonParser(
			IPdasResponseMessageCommonParser pdasResponseMessageCommonParser) {
		this.pdasResponseMessageCommonParser = pdasResponseMessageCommonParser;
	}

	/**
	 * Null arguments are rejected. The same reader instance is added at most once per request
	 * type, compared by reference. Readers run in the order they were registered.
	 */
	public void registerReader(String requestType, IFxmsgItemReader reader) {
		if (null == requestType || null == reader)
			throw exception.create(0, "requestType or reader is not defined");

		list typeReaders = null;
		if (this.readers.contains(requestType))
			typeReaders = (list) this.readers.get(requestType);
		else {
			typeReaders = new list();
			this.readers.set(requestType, typeReaders);
		}
		if (false == this.isAlreadyRegistered(typeReaders, reader))
			typeReaders.add(reader);
	}

	public IMessage[] parse(String requestType, String message) {
		list msg = new list();
		xmlNode elements = null;

		// Null or empty input skips all work and gives an empty array. An unregistered request
		// type also gives an empty array, but only after the XML and common parsing have run.
		if (null != message && stdlib.len(message) > 0) {
			elements = this.xmlParser.parse(message);
			IPdasMessage[] parsedMessages = this.pdasResponseMessageCommonParser.parse(elements);

			if (this.readers.contains(requestType)) {
				this.executeReaders(msg, (list) this.readers.get(requestType), elements, parsedMessages);
			}
		}
		return this.convertToArray(msg);
	}

	protected void executeReaders(list result, list typeReaders, xmlNode elements, IPdasMessage[] parsedMessages) {
		int j = 0;
		// One single-element array is reused for every message, so each reader sees one message
		// per call. A reader that stores the array sees its slot overwritten on the next pass.
		// With messages m1 and m2 and readers A and B, the calls go A(m1), B(m1), A(m2), B(m2).
		IPdasMessage[] eachMessageParsed = new IPdasMessage[1];
		for (int i = 0; i <= parsedMessages.length - 1; i++) {
			eachMessageParsed[0] = parsedMessages[i];
			for (j = 0; j <= typeReaders.length() - 1; j++) {
				((IFxmsgItemReader) typeReaders.get(j)).read(result, elements, eachMessageParsed);
			}
		}
	}

	/**
	 * Each entry is cast to IMessage, so the readers must add only IMessage objects to the result
	 * list.
	 */
	protected IMessage[] convertToArray(list messages) {
		IMessage[] msgArr = new IMessage[messages.length()];
		for (int i = 0; i <= messages.length() - 1; i++) {
			msgArr[i] = (IMessage) messages.get(i);
		}
		return msgArr;
	}

	protected boolean isAlreadyRegistered(list registered, IFxmsgItemReader reader) {
		boolean res = false;
		for (int i = 0; i <= registered.length() - 1; i++) {
			if (reader == (IFxmsgItemReader) registered.get(i)) {
				res = true;
				break;
			}
		}
		return res;
	}

}
