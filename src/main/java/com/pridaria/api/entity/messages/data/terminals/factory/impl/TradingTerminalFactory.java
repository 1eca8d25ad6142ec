/*
 * Assembles ITradingTerminal objects from flat arguments, using a new TradingTerminalBuilder per
 * call so that results share no builder state. The two methods set the same base and descriptive
 * fields and differ only in how price terminals are attached.
 */
package com.pridaria.api.entity.messages.data.terminals.factory.impl;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.data.terminals.factory.ITradingTerminalFactory;
import com.pridaria.api.luaxstdlib.list;

public class TradingTerminalFactory implements ITradingTerminalFactory
{
	public ITradingTerminal createTradingTerminal(String type, String name, String status, String inactiveText, ITerminalUrl[] arrUrls, String id, String subId, String description, String terminalSalt, ITerminal priceTerminal, ITerminal chartTerminal)
	{
		TradingTerminalBuilder builder = new TradingTerminalBuilder();
		
		// Terminal part
		builder.setType(type);
		builder.setName(name);
		builder.setStatus(status);
		builder.setInactiveText(inactiveText);
		// No streams are set here, since trading terminals always report an empty stream array.
		builder.setUrls(arrUrls);
		
		builder.setType(type);
		builder.setId(id);
		builder.setSubId(subId);
		
		// TradingTerminal part
		builder.setDescription(description);
		builder.setSalt(terminalSalt);
		// With a single price terminal, getPriceTerminals returns a one-element array, but
		// getPriceTerminalByPriceStream returns null because no list is set.
		builder.setPriceTerminal(priceTerminal);
		builder.setChartTerminal(chartTerminal);
		
		return builder.build();
	}
	
	public ITradingTerminal createTradingTerminalWithPriceTerminals(String type, String name, String status, String inactiveText, ITerminalUrl[] arrUrls, String id, String subId, String description, String terminalSalt, list priceTerminals, ITerminal chartTerminal)
	{
		TradingTerminalBuilder builder = new TradingTerminalBuilder();
		
		// Terminal part
		builder.setType(type);
		builder.setName(name);
		builder.setStatus(status);
		builder.setInactiveText(inactiveText);
		builder.setUrls(arrUrls);
		
		builder.setType(type);
		builder.setId(id);
		builder.setSubId(subId);
		
		// TradingTerminal part
		builder.setDescription(description);
		builder.setSalt(terminalSalt);
		// With a list, getPriceTerminals copies its elements, each cast to ITerminal, and the
		// stream lookup returns the first terminal whose streams contain the name exactly.
		builder.setPriceTerminals(priceTerminals);
		builder.setChartTerminal(chartTerminal);
		
		return builder.build();
	}
}
