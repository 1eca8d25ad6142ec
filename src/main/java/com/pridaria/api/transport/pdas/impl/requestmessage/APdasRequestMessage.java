/*
 * Holds the field-filling helpers that every request builder in this package uses, plus the URL
 * every request is posted to. createMessage and fillPdasMessageItem write the common fields. They
 * add an optional checksum through addSaltedRequestIdIfRequired. createRequestUrl turns a terminal
 * URL into the servlet address.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;
import com.pridaria.api.transport.pdas.sessionoptions.IPdasSessionOptions;
import com.pridaria.api.utils.ITimeStamp;
import com.pridaria.api.utils.TimeStamp;
import com.pridaria.api.utils.saltgenerators.RequestIDSaltGenerator;

import java.util.Date;

/**
 * Base class for all pdas request messages
 */
public class APdasRequestMessage {
	/**
	 * Creates a "U54" message and fills it with a timestamp taken from dateTime, so a top-level
	 * single request always carries field "60".
	 */
	protected static IPdasMessage createMessage(IPdasMessageFieldFactory factory, ISession session, Date dateTime, String strRequestId) {
		IPdasMessage msg = factory.createMessage("U54");
		fillPdasMessageItem((IPdasMessageItemWithChild)msg, factory, session, TimeStamp.create(dateTime), strRequestId);
		return msg;
	}
	
	/**
	 * Shared by whole messages and by batch items; the batch builders pass a null timestamp so
	 * that items omit field "60".
	 */
	protected static void fillPdasMessageItem(IPdasMessageItemWithChild msg, IPdasMessageFieldFactory factory, ISession session, ITimeStamp itimeStamp, String strRequestId) {
		msg.addChild(factory.createStringField("112", strRequestId));
		msg.addChild(factory.createStringField("336", session.getTradingTerminal().getId()));
		addSaltedRequestIdIfRequired(session, strRequestId, msg, factory);
		msg.addChild(factory.createStringField("35", "U54"));
		if (itimeStamp != null)  msg.addChild(factory.createStringField("60", itimeStamp.getTimeStampString()));
		msg.addChild(factory.createStringField("625", session.getTradingTerminal().getSubId()));
	}

	/**
	 * The "9097" checksum is added only when the session has options, "validate-request-signature"
	 * is exactly "true" and a "TokenKey" option is present; in every other case nothing is added
	 * and no error is raised. The options object is cast to IPdasSessionOptions, so options of
	 * another type throw a ClassCastException.
	 */
	protected static void addSaltedRequestIdIfRequired(ISession session, String strRequestId, IPdasMessageItemWithChild aPdasMessageItem, IPdasMessageFieldFactory factory) {
		 if (session.getOptions() != null) {
			 IPdasSessionOptions pdasSessionOptions = (IPdasSessionOptions)session.getOptions();
			 String strValidateRequestSignature = pdasSessionOptions.getOption("validate-request-signature");
			 if (strValidateRequestSignature != null && strValidateRequestSignature != null && strValidateRequestSignature.equals("true")) {
				 String strTokenKey = pdasSessionOptions.getOption("TokenKey");
				 if (strTokenKey != null) {
					 String strCheckSum = (new RequestIDSaltGenerator()).generate(strRequestId, strTokenKey);
					 aPdasMessageItem.addChild(factory.createStringField("9097", strCheckSum));
				 } 
			 }	
		 }
	}
	
	protected String createRequestUrl(ITerminalUrl iTerminalUrl) {
		 String pdasServletPath = (String)iTerminalUrl.getParam("http-servlet-path");
		 // A missing or empty "http-servlet-path" parameter falls back to "/servlet/pdas".
		 if (pdasServletPath == null || stdlib.len(pdasServletPath) == 0) pdasServletPath = "/servlet/pdas";

		 String strUrl = iTerminalUrl.getUrl();

		 if (iTerminalUrl.isSecure() && stdlib.indexOf(strUrl, "https", true) == -1)
			 strUrl = "https" + stdlib.right(strUrl, stdlib.len(strUrl) - 4);
			
		 return strUrl + pdasServletPath;
	}
}
