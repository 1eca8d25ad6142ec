/*
 * Defines a parser that turns a parsed XML response document into an array of protocol messages.
 */
package com.pridaria.api.transport.pdas.impl.parser;

import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.message.IPdasMessage;

public interface IPdasResponseMessageCommonParser {

	public IPdasMessage[] parse(xmlNode xmlDocument);

}
