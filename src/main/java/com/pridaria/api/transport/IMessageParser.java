/*
 * Declares parse, which turns a source string for a sid into IMessage[].
 */
package com.pridaria.api.transport;

import com.pridaria.api.entity.messages.IMessage;

public interface IMessageParser {

	IMessage[] parse(String sid, String source);

}
