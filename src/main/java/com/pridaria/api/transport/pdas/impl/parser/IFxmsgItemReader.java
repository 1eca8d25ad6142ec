/*
 * Defines a reader that appends messages built from one parsed response to a shared result list.
 */
package com.pridaria.api.transport.pdas.impl.parser;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.message.IPdasMessage;

public interface IFxmsgItemReader {

	public void read(list result, xmlNode xmlDocument, IPdasMessage[] msgs);

}
