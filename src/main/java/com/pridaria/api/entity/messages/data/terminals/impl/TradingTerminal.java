package com.pridaria.api.entity.messages.data.terminals.impl;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.luaxstdlib.list;

public class TradingTerminal implements ITradingTerminal
{
	// DATA
	protected Terminal terminal = new Terminal();
	protected String description;
	protected String salt;
	protected list priceTerminals = null;
	protected ITerminal priceTerminal = null;
	protected ITerminal chartTerminal;
	
	//
	//TradingTerminal properties
	//
	
	public String getType()
	{
		return this.terminal.getType();
	}
	
	public String getName()
	{
		return this.terminal.getName();
	}
	
	public String getStatus()
	{
		return this.terminal.getStatus();
	}
	
	public String getInactiveText()
	{
		return this.terminal.getInactiveText();
	}
	
	public ITerminalUrl[] getUrls()
	{
		return this.terminal.getUrls();
	}
	
	//Trading terminals have no streams attached
	public String[] getStreams()
	{
		// Ignores terminal.streams; the result is always a new empty array.
		return new String[0];
	}
	
	/// <summary>
	/// Gets terminal id
	/// </summary>
	public String getId()
	{
		return this.terminal.getId();
	}
	
	/// <summary>
	/// Gets terminal sub id
	/// </summary>
	public String getSubId()
	{
		return this.terminal.getSubId();
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	public String getSalt()
	{
		return this.salt;
	}
	
	/// <summary>
	///     Gets reference to the Price Terminal (can be more than one) info
	/// </summary>
	public ITerminal[] getPriceTerminals() 
	{ 
		// A single price terminal wins over the list. Each call returns a new array, which is
		// empty when neither is set.
		if (this.priceTerminal != null)
		{
			return new ITerminal[]
			{
				this.priceTerminal
			};
		}
		
		if (this.priceTerminals != null) 
		{
			ITerminal[] terms = new ITerminal[this.priceTerminals.length()];
			
			for (int i = 0; i <= this.priceTerminals.length() - 1; ++i) 
			{
				terms[i] = (ITerminal) this.priceTerminals.get(i);
			}
			
			return terms;
		}
		
		return new ITerminal[0];
	}
	
	/// <summary>
	//     Gets Price Terminal info, specified by price stream name
	/// </summary>
	public ITerminal getPriceTerminalByPriceStream(String streamName)
	{
		// Searches only the list, never the single price terminal. The first terminal in list
		// order with an exact stream match wins. Null stream entries are skipped, and a null name
		// matches nothing.
		if (this.priceTerminals == null)
		{
			return null;
		}
		
		for (int i = 0; i <= this.priceTerminals.length() - 1; ++i) 
		{
			ITerminal pt = (ITerminal) this.priceTerminals.get(i);
			// getStreams() must not return null here, or the loop throws.
			String[] streamList = pt.getStreams();
			
			for (int j = 0; j <= streamList.length - 1; ++j) 
			{
				String streamString = streamList[j];
				
				if (streamString != null && streamString.equals(streamName))
				{
					return pt;
				}
			}
		}
		
		return null;
	}
	
	/// <summary>
	//     Gets reference to the Chart Terminal info
	/// </summary>
	public ITerminal getChartTerminal() 
	{ 
		return this.chartTerminal;
	}
}
