/*
 * Pulls session claims out of a bearer JWT. It splits the token on dots, base64-decodes the middle
 * segment, parses it as JSON and reads seven named string claims. Every failure returns a JWT
 * whose seven fields are all empty rather than throwing. Failures include null, empty or "error"
 * input, a segment count other than three, an empty payload, a decode or JSON error, and a root
 * that is neither an object nor untyped.
 */
package com.pridaria.api.utils;

import com.pridaria.api.entity.jwt.JWT;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.buffer;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.jsonParser;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;

public class JWTParser {
	protected ILogger logger;
	
	public JWTParser() {
		logger = LogManager.getLogger();
	}

	public JWT parse(String bearerJWT) {
		ILogger log = LogManager.getLogger();
		String base64Bearer = "";
		if (bearerJWT == null ||
			stdlib.len(bearerJWT) == 0 || bearerJWT != null && bearerJWT.equals("error")) {
			return JWT.create("", "", "", "", "", "", "");
		}
		csvParser csvParser = new csvParser();
		// Splitting on "." yields header, payload and signature; only the payload segment is used
		// below.
		csvParser.valueSeparator = ".";
		String[] splittedBearerJWT = csvParser.splitLine(bearerJWT);
		if (splittedBearerJWT.length != 3) {
			return JWT.create("", "", "", "", "", "", "");
		}
		base64Bearer = splittedBearerJWT[1];
		if (stdlib.len(base64Bearer) == 0) {
			return JWT.create("", "", "", "", "", "", "");
		}
		String bearer = "";
		try {
			// Decodes the base64 payload and reads the whole buffer back as text; a decode failure
			// is logged and returns the empty JWT.
			buffer buf = buffer.fromBase64(base64Bearer);
			bearer = buf.getEncodedString(0, buf.length(), 437);
		}
		catch (exception e) {
			log.warning("JWTParser.parse() exception: " + e.getMessage());
			return JWT.create("", "", "", "", "", "", "");
		}
		jsonParser parser = new jsonParser();
		jsonNode jwtNode = null;
		try {
			jwtNode = parser.parse(bearer);
		}
		catch (exception e) {
			log.warning("JWTParser.parse() exception: " + e.getMessage());
			return JWT.create("", "", "", "", "", "", "");
		}
		// A node whose type is null is also handed to parseNode.
		if (jwtNode.getType() == null || jwtNode.getType().equals("object")) {
			return parseNode(jwtNode);
		}
		return JWT.create("", "", "", "", "", "", "");
	}
	
	/**
	 * Each claim is copied only when present and of type string; a missing or differently typed
	 * claim leaves that field as "". Arguments reach JWT.create in the order TradingSessionID,
	 * TradingSessionSubID, SID, UserID, UserKind, sub, SSOToken.
	 */
	protected JWT parseNode(jsonNode node) {
		String tradingSessionId = "";
		jsonNode n = node.getPropertyByName("TradingSessionID");
		if (n != null && n.getType() != null && n.getType().equals("string")) {
			tradingSessionId = n.getValueAsString();
		}
		String tradingSessionSubId = "";
		n = node.getPropertyByName("TradingSessionSubID");
		if (n != null && n.getType() != null && n.getType().equals("string")) {
			tradingSessionSubId = n.getValueAsString();
		}
		String sid = "";
		n = node.getPropertyByName("SID");
		if (n != null && n.getType() != null && n.getType().equals("string")) {
			sid = n.getValueAsString();
		}
		String userId = "";
		n = node.getPropertyByName("UserID");
		if (n != null && n.getType() != null && n.getType().equals("string")) {
			userId = n.getValueAsString();
		}
		String userKind = "";
		n = node.getPropertyByName("UserKind");
		if (n != null && n.getType() != null && n.getType().equals("string")) {
			userKind = n.getValueAsString();
		}
		String sub = "";
		n = node.getPropertyByName("sub");
		if (n != null && n.getType() != null && n.getType().equals("string")) {
			sub = n.getValueAsString();
		}
		String ssoToken = "";
		n = node.getPropertyByName("SSOToken");
		if (n != null && n.getType() != null && n.getType().equals("string")) {
			ssoToken = n.getValueAsString();
		}
		return JWT.create(tradingSessionId, tradingSessionSubId, sid, userId, userKind, sub, ssoToken);
	}
}
