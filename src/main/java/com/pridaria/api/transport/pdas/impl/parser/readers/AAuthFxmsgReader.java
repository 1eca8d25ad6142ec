/*
 * Base reader for status replies of type "BF". read stores the incoming messages in a field and
 * looks in the XML for an "m" element whose "t" attribute is "BF". If there is no such element, it
 * adds the reply from processEmptyMessage, if that reply is not null. Otherwise it scans the
 * stored messages and stops at the first "BF" message that passes checkFields and for which
 * processStatus returns non-null. Either way, at most one message is added per read call.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.IFxmsgItemReader;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.utils.MessageBuilder;

public class AAuthFxmsgReader implements IFxmsgItemReader {

	public AAuthFxmsgReader() {
	}

	/**
	 * Reassigned on every read call and used by processMessage and by subclasses, so it holds only
	 * the messages from the latest call.
	 */
	public IPdasMessage[] messages;

	public void read(list result, xmlNode xmlDocument, IPdasMessage[] msgs) {
		this.messages = msgs;
		xmlNode msg = FxmsgReaderUtil.getMessageNode(xmlDocument, "BF");

		// processEmptyMessage returns null by default, so this branch adds nothing unless a
		// subclass overrides it.
		if (null == msg) {
			IMessage resModel = this.processEmptyMessage();
			if (null != resModel)
				result.add(MessageBuilder.createLockedMessage(resModel));
			return;
		}

		if (null != msgs)
			this.processMessage(result, msg);
	}

	protected void processMessage(list result, xmlNode xmlDocument) {
		String requestType = null;
		String commandId = null;
		String status = null;
		String description = null;
		String userRequestType = null;

		for (int i = 0; i <= this.messages.length - 1; i++) {
			if (this.messages[i].getType() == null || false == this.messages[i].getType().equals("BF"))
				continue;

			status = this.messages[i].getFieldValue("926");
			description = this.messages[i].getFieldValue("927");
			requestType = this.messages[i].getFieldValue("924");
			commandId = this.messages[i].getFieldValue("9028");
			userRequestType = this.messages[i].getFieldValue("923");

			// fall back to the alternative tag when the server omits the user request type
			if (null == userRequestType) {
				userRequestType = this.messages[i].getFieldValue("112");
			}

			// A message missing status or description is skipped. A null result from processStatus
			// also moves on to the next message instead of stopping.
			if (this.checkFields(requestType, commandId, status, description)) {
				IMessage resModel = this.processStatus(status, description, userRequestType);
				if (null != resModel) {
					result.add(MessageBuilder.createLockedMessage(resModel));
					break;
				} else
					continue;
			}
		}
	}

	protected boolean checkFields(String requestType, String commandId, String status, String description) {
		if (false == this.isProcessMessageByUserRequestTypeAndCommandId(requestType, commandId)) {
			return false;
		}

		return null != status && null != description;
	}

	/**
	 * The default accepts every message; filtering comes only from overriding this method or
	 * isProcessMessageByUserRequestType.
	 */
	protected boolean isProcessMessageByUserRequestTypeAndCommandId(String userRequestType, String commandId) {
		return this.isProcessMessageByUserRequestType(userRequestType);
	}

	protected boolean isProcessMessageByUserRequestType(String userRequestType) {
		return true;
	}

	protected IMessage processEmptyMessage() {
		return null;
	}

	/**
	 * Returns null by default, so the scan adds nothing until a subclass overrides this method.
	 */
	protected IMessage processStatus(String status, String description, String userRequestType) {
		return null;
	}

}
