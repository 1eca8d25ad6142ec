/*
 * Turns raw URL text and a semicolon-separated parameter string into a TerminalUrl, writing
 * straight into the inherited fields. The setters only store input; build() parses it and reads
 * the protocol and security flag, so those must be set first, and it returns the builder itself.
 */
package com.pridaria.api.entity.messages.data.terminals.factory.impl;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.impl.TerminalUrl;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

public class TerminalUrlBuilder extends TerminalUrl
{
	/*
	* Setters for Terminal url fields
	*/
	public void setName(String name) 
	{ 
		this.name = name;
	}
	
	public void setUrl(String urlString) 
	{ 
		this.urlString = urlString;
	}
	
	public void setProtocol(String httpProtocol) 
	{ 
		this.httpProtocol = httpProtocol;
	}
	
	public void setSecure(boolean isSecureField) 
	{ 
		this.isSecureField = isSecureField;
	}
	
	public void setParams(String params) 
	{ 
		this.paramsString = params;
	}
	
	protected String paramsString;
	protected String urlString;
	
	public ITerminalUrl build()
	{
		fillUrl(urlString);
		fillParams(paramsString);
		
		return this;
	}
	
	protected void fillUrl(String urlString)
	{
		String url = urlString;
	
		int pos = stdlib.indexOf(url, ":", false);
		
		// A colon at index 0, or no colon at all, keeps the whole string as url with an empty
		// terminal protocol.
		if (pos > 0)
		{
			int urlLength = stdlib.len(url);
			terminalProtocol = stdlib.substring(url, 0, pos);
			
			this.url = stdlib.substring(url, pos + 1, urlLength - pos - 1);
			
			String securityStr = "";
			
			if (isSecure())
			{
				securityStr = "s";
			}
			
			pos = stdlib.indexOf(this.url, "://", false);
			
			if (pos > 0)
			{
				urlLength = stdlib.len(this.url);
				this.url = stdlib.substring(this.url, pos + 3, urlLength - pos - 3);
			}
			
			if (stdlib.len(getProtocol()) > 0)
			{
				this.url = getProtocol() + securityStr + "://" + this.url;
			}
		}
		else
		{
			this.url = url;
			terminalProtocol = "";
		}
	}
	
	protected void fillParams(String value)
	{
		csvParser parser = new csvParser();
		parser.valueSeparator = ";";
		
		String[] arrValues = parser.splitLine(value);
		
		for (int i = 0; i <= arrValues.length - 1; ++i) 
		{
			String str = arrValues[i];
			int pos = stdlib.indexOf(str, "=", false);
			
			// Entries without "=" are dropped, while "=x" gives an empty key because position 0
			// passes this check.
			if (pos >= 0)
			{
				setParam(stdlib.substring(str, 0, pos), stdlib.substring(str, pos + 1,  stdlib.len(str) - pos - 1));
			}
		}
	}
	
}
