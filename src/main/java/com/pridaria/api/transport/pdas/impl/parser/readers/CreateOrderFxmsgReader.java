/*
 * Builds the create-order result from messages whose field "9028" is "34", and stops at the first
 * message that is handled. A "U55" reply is handled once it has a "DAS" payload. Its lines go one
 * by one to CreateOrderCsvParser until one yields an order id, which is stored with the request
 * text and offer id from list "9016". A "U52" reply is handled when it carries an error in field
 * "9029" or, if that is missing, in field "58". At most one result is added per call.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.createorder.impl.CreateOrderMessageBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.CreateOrderCsvParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;

public class CreateOrderFxmsgReader extends AFxmsgReader {

	/**
	 * Splits the payload on newline characters; it is set up in the constructor.
	 */
	protected csvParser linesParser;
	protected CreateOrderCsvParser createOrderCsvParser;

	public CreateOrderFxmsgReader() {
		super();
		this.linesParser = new csvParser();
		this.linesParser.valueSeparator = "\n";
		this.createOrderCsvParser = new CreateOrderCsvParser();
	}

	public void read(list result, xmlNode xmlDocument, IPdasMessage[] msgs) {
		if (null == msgs || msgs.length == 0)
			return;

		// One builder is used for the whole call. It is filled only by the message that ends the
		// loop, so no partial values from a skipped message reach the result.
		CreateOrderMessageBuilder messageBuilder = new CreateOrderMessageBuilder();

		for (int i = 0; i <= msgs.length - 1; i++) {

			if (null == msgs[i].getFieldValue("9028"))
				continue;

			if (false == msgs[i].getFieldValue("9028")
					.equals("34"))
				continue;
			if (this.processMessage(msgs[i], result, messageBuilder)) {
				break;
			} else
				continue;
		}
	}

	protected boolean processMessage(IPdasMessage msg, list result, CreateOrderMessageBuilder messageBuilder) {
		if (msg.getType() != null && msg.getType().equals("U55")) {
			if (this.processResponse(msg, result, messageBuilder)) {
				return true;
			}
		} else if (msg.getType() != null && msg.getType().equals("U52")) {
			if (this.processReject(result, msg, messageBuilder)) {
				return true;
			}
		}
		return false;
	}

	protected boolean processResponse(IPdasMessage message, list result, CreateOrderMessageBuilder messageBuilder) {
		IPdasMessageItemWithChild newList = message.getList("9016");
		if (null == newList) {
			return false;
		}
		String line = newList.getGroupParamValueByParamName("DAS");

		// A payload with no order id still ends the search: true is returned and nothing is added,
		// and parseOrderId logs the failure.
		if (null != line) {
			String orderId = this.parseOrderId(line);
			if (null != orderId) {
				messageBuilder.setOrderId(orderId);
				messageBuilder.setRequestTxt(newList.getGroupParamValueByParamName("QTXT"));
				messageBuilder.setOfferId(newList.getGroupParamValueByParamName("OfferID"));
				result.add(this.createLockedMessage(messageBuilder.build()));
			}
			return true;
		}
		return false;
	}

	protected boolean processReject(list result, IPdasMessage msg, CreateOrderMessageBuilder messageBuilder) {
		String error = msg.getFieldValue("9029");
		if (error == null) {
			error = msg.getFieldValue("58");
		}
		// The request text and offer id are set only when list "9016" is present. A rejection
		// never sets an order id.
		if (null != error) {
			messageBuilder.setError(error);
			IPdasMessageItemWithChild newList = msg.getList("9016");
			if (null != newList) {
				messageBuilder.setRequestTxt(newList.getGroupParamValueByParamName("QTXT"));
				messageBuilder.setOfferId(newList.getGroupParamValueByParamName("OfferID"));
			}
			result.add(this.createLockedMessage(messageBuilder.build()));
			return true;
		}
		return false;
	}

	/**
	 * Returns the first non-null result from the order csv parser, line by line. For a three-line
	 * payload where only the second line parses, that line's value is returned and the third line
	 * is never examined. When no line parses, the whole payload is logged as an error and null is
	 * returned.
	 */
	protected String parseOrderId(String line) {
		String[] lines = this.linesParser.splitLine(line);
		for (int i = 0; i <= lines.length - 1; i++) {
			String res = this.createOrderCsvParser.parse(lines[i]);
			if (res != null) {
				return res;
			}
		}

		LogManager.getLogger()
				.error("CreateOrderFxmsgReader. Order ID not found in FXCM response: " + line);
		return null;
	}

}
