/*
 * Fills a Terminal's fields one setter at a time and hands out the same object as its ITerminal.
 */
package com.pridaria.api.entity.messages.data.terminals.factory.impl;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.impl.Terminal;

/**
 * The builder is its own product: build() returns this.
 */
public class TerminalBuilder extends Terminal
{
	public void setType(String type) 
	{
		this.type = type;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public void setStatus(String status) 
	{
		this.status = status;
	}

	public void setInactiveText(String inactiveText) 
	{
		this.inactiveText = inactiveText;
	}

	public void setUrls(ITerminalUrl[] urls) 
	{
		// Stores the caller's array reference itself, so later changes to that array show up in
		// the terminal.
		this.urls = urls;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public void setSubId(String subId) 
	{
		this.subId = subId;
	}

	public void setStreams(String[] streams) 
	{
		// Also stored by reference, like urls, so the caller should not change the array after
		// handing it over.
		this.streams = streams;
	}

	public ITerminal build()
	{
		return this;
	}
}
