/*
 * Creates an ITerminalUrl by passing its five inputs to a fresh TerminalUrlBuilder; build() is
 * called last because it parses the stored URL and parameter strings using the protocol and
 * security flag.
 */
package com.pridaria.api.entity.messages.data.terminals.factory.impl;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.factory.ITerminalUrlFactory;

public class TerminalUrlFactory implements ITerminalUrlFactory
{
	public ITerminalUrl createTerminalUrl(String name, String urlString, String httpProtocol, boolean isSecureField, String paramsString)
	{
		TerminalUrlBuilder builder = new TerminalUrlBuilder();
		
		builder.setName(name);
		builder.setUrl(urlString);
		builder.setProtocol(httpProtocol);
		builder.setSecure(isSecureField);
		
		builder.setParams(paramsString);
		
		return builder.build();
	}
}
