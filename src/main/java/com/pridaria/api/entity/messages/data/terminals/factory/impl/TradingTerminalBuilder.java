/*
 * Fills a TradingTerminal in place: base terminal fields go into the nested Terminal, and trading
 * fields go into the inherited protected ones. build() returns the builder itself, so later setter
 * calls still change the returned object.
 */
package com.pridaria.api.entity.messages.data.terminals.factory.impl;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.data.terminals.impl.TradingTerminal;
import com.pridaria.api.luaxstdlib.list;

public class TradingTerminalBuilder extends TradingTerminal 
{
	// Terminal setters
	public void setType(String type) 
	{
		this.terminal.type = type;
	}
	
	public void setName(String name) 
	{
		this.terminal.name = name;
	}
	
	public void setStatus(String status) 
	{
		this.terminal.status = status;
	}
	
	public void setInactiveText(String inactiveText) 
	{
		this.terminal.inactiveText = inactiveText;
	}
	
	/**
	 * The array is stored by reference, not copied.
	 */
	public void setUrls(ITerminalUrl[] urls) 
	{
		this.terminal.urls = urls;
	}
	
	public void setId(String id) 
	{
		this.terminal.id = id;
	}
	
	public void setSubId(String subId) 
	{
		this.terminal.subId = subId;
	}
	
	// TradingTerminal setters
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public void setSalt(String salt) 
	{
		this.salt = salt;
	}
	
	/**
	 * getPriceTerminals prefers this single terminal over the list, while the stream lookup
	 * searches only the list, so a caller sets one or the other.
	 */
	public void setPriceTerminal(ITerminal terminal) 
	{ 
		this.priceTerminal = terminal;
	}
	
	public void setPriceTerminals(list priceTerminals) 
	{
		this.priceTerminals = priceTerminals;
	}
	
	public void setChartTerminal(ITerminal chartTerminal) 
	{
		this.chartTerminal = chartTerminal;
	}
	
	public ITradingTerminal build()
	{
		return this;
	}
}
