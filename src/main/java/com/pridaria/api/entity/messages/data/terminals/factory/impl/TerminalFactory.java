package com.pridaria.api.entity.messages.data.terminals.factory.impl;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.factory.ITerminalFactory;

public class TerminalFactory implements ITerminalFactory
{
	/**
	* @param type Terminal - live, demo...
	* @param name Terminal - Canadian Demo, Canadian Real...
	* @param status Terminal - active/inactive
	* @param inactiveText InactiveText - if status - inactive
	* @param arrUrls Urls 
	*
	* @return ITerminal instance of Terminal
	*/
	public ITerminal createTerminal(String type, String name, String status, String inactiveText, ITerminalUrl[] arrUrls)
	{
		TerminalBuilder builder = new TerminalBuilder();
		
		builder.setType(type);
		builder.setName(name);
		builder.setStatus(status);
		builder.setInactiveText(inactiveText);
		builder.setUrls(arrUrls);
		
		builder.setType(type);
		// Streams are set to an empty array, not left unset, because
		// TradingTerminal.getPriceTerminalByPriceStream reads getStreams().length with no null
		// check.
		builder.setStreams(new String[0]);
		
		return builder.build();
	}
	
	/**
	* @param type Terminal - live, demo...
	* @param name Terminal - Canadian Demo, Canadian Real...
	* @param status Terminal - active/inactive
	* @param inactiveText InactiveText - if status - inactive
	* @param arrUrls Urls 
	* @param arrStreams Terminal streams
	* @param subId Terminal sub Id
	* @param id Terminal id
	*
	* @return ITerminal instance of Terminal with streams property
	*/
	public ITerminal createTerminalWithStreams(String type, String name, String status, String inactiveText, ITerminalUrl[] arrUrls, String[] arrStreams, String subId, String id)
	{
		TerminalBuilder builder = new TerminalBuilder();
		
		builder.setType(type);
		builder.setName(name);
		builder.setStatus(status);
		builder.setInactiveText(inactiveText);
		builder.setUrls(arrUrls);
		
		builder.setType(type);
		builder.setSubId(subId);
		builder.setId(id);
		// arrStreams goes to the builder as given; a terminal used as a price terminal needs a
		// non-null streams array, whose entries are matched by exact string equality.
		builder.setStreams(arrStreams);
		
		return builder.build();
	}
}
