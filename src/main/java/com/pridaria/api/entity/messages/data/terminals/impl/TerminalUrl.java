/*
 * Holds one parsed terminal URL: its name, HTTP and terminal protocols, address text, security
 * flag and a string map of parameters, which is filled through the protected setParam.
 */
package com.pridaria.api.entity.messages.data.terminals.impl;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class TerminalUrl implements ITerminalUrl
{
	/**
	 * Fields start as empty strings or false, so the getters return these values until they are
	 * set.
	 */
	protected String name = "";
	protected String httpProtocol = "";
	protected String terminalProtocol = "";
	protected String url = "";
	protected boolean isSecureField = false;
	protected string_map params = new string_map();
	
	public String getName()
	{
		return this.name;
	}
	
	public String getUrl()
	{
		return this.url;
	}
	
	public String getTerminalProtocol()
	{
		return this.terminalProtocol;
	}
	
	public String getProtocol()
	{
		return this.httpProtocol;
	}
	
	public boolean isSecure()
	{
		return this.isSecureField;
	}
	
	public String getParam(String key)
	{
		// A missing key yields an empty string rather than null; stored values are wrapped in
		// StringValueObject and unwrapped here.
		if (this.params.contains(key))
		{
			return ((StringValueObject) this.params.get(key)).get();
		}
		
		return "";
	}
	
	protected void setParam(String key, String value) 
	{
		this.params.set(key, StringValueObject.create(value));
	}
	
	public String[] getParamKeys()
	{
		return this.params.keys();
	}
}
