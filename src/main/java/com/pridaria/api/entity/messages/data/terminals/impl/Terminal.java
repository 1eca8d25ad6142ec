package com.pridaria.api.entity.messages.data.terminals.impl;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;

/// <summary>Represents information about Terminal type for TerminalList response</summary>
public class Terminal implements ITerminal
{
	// DATA
	public String id;
	/**
	 * Fields are public and written directly by TradingTerminalBuilder. Getters return the stored
	 * objects, so arrays are shared, not copied.
	 */
	public String type;
	public String name;
	public String subId;
	public String status;
	public String inactiveText;
	public ITerminalUrl[] urls;
	/**
	 * Stays null unless set; TerminalFactory.createTerminal sets it to an empty array.
	 */
	public String[] streams;
	
	// PUBLIC FACE
	
	/// <summary>Gets terminal id</summary>
	public String getId() { return this.id; }
	
	/// <summary>Gets terminal type</summary>
	public String getType() { return this.type; }
	
	/// <summary>Gets terminal instance name</summary>
	public String getName() { return this.name; }
	
	/// <summary>Gets terminal sub id</summary>
	public String getSubId() { return this.subId; }
	
	/// <summary>Terminal "active"/"inactive" Status</summary>
	public String getStatus() { return this.status; }
	
	/// <summary>Terminal "inactive" reason</summary>
	public String getInactiveText() { return this.inactiveText; }
	
	/// <summary>Gets an array of url entries</summary>
	public ITerminalUrl[] getUrls() { return this.urls; }

	/// <summary>Gets streams attached to the Terminal</summary>
	public String[] getStreams() { return this.streams; }
	
}
