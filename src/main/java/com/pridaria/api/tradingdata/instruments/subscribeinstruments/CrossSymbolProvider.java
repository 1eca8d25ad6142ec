/*
 * Turns a cross-path string into the list of currency-pair symbols it describes. A path holding
 * both "(" and ")" is first reduced to the characters inside the parentheses plus certain
 * separator characters, then parsed as a short path. The short-path parser walks the string
 * backwards and cuts it at separator characters. It joins each segment with the segment to its
 * right into a "X/Y" symbol, ordered by whether the separator after the left segment was "/" or
 * "\".
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class CrossSymbolProvider implements ICrossSymbolProvider
{
	public String[] findCrossSymbolByCrossPath( String offer )
	{
		if( isCrossPathDetailed(offer) )
		{
			return findCrossSymbolByDetailedCrossPath(offer);
		}
		else
		{
			return findCrossSymbolByShortCrossPath(offer);
		}
	}

	protected boolean isCrossPathDetailed( String offer )
	{
		return stdlib.indexOf(offer,"(",false) >= 0 && stdlib.indexOf(offer,")",false) >= 0;
	}

	/**
	 * The marker characters switch collection on and off and are not copied. The two characters
	 * accepted outside the markers are kept wherever they occur, so separators survive for the
	 * short-path parse.
	 */
	protected String[] findCrossSymbolByDetailedCrossPath( String offer )
	{
		int len = stdlib.len( offer );
		String s = "";
		boolean useSymbol = false;
		for (int i = 0; i <= len - 1; ++i)
		{
			int ch = stdlib.unicode(offer, i);
			if (ch == 40)
			{
				useSymbol = true;
			}
			else if (ch == 41)
			{
				useSymbol = false;
			}
			else if (useSymbol || ch == 92 || ch == 47)
			{
				s += stdlib.toChar(ch);
			}
		}
		return findCrossSymbolByShortCrossPath(s);
	}

	/**
	 * Scanning right to left, len always marks the end of the unread text, so each separator cut
	 * yields the segment between that separator and the previous cut.
	 */
	protected String[] findCrossSymbolByShortCrossPath( String offer )
	{
		offer = "#" + offer;
		list symbols = new list();
		int len = stdlib.len(offer);
		String ret;
		String sep = null;
		String ret0 = "";
		String ret1 = "";
		for (int i = len-1; i >= 0; --i)
		{
			int ch = stdlib.unicode(offer, i);
				if (isSeparator(ch))
				{
					// An empty right-hand segment, as from two adjacent separators, is replaced by
					// the one before it, so the pairing skips over the gap.
					if ((ret0 == null) || (ret0.equals("")))
					{
						ret0 = ret1;
					}
					ret = stdlib.substring(offer, i + 1, len - i - 1);
					// sep still holds the separator found on the previous cut, the one right after
					// this segment. It is null on the first cut, so the rightmost segment forms no
					// pair by itself.
					addCrossPair(symbols, ret, ret0, sep);
					sep = stdlib.toChar(ch);
					ret1 = ret0;
					ret0 = ret;
					len = i;
				}
		}
		return toStringArray(symbols);
	}

	/**
	 * Adds nothing when the two segments are equal, ret is null, or the separator is neither "/"
	 * nor "\". A "/" gives "ret/ret0" and a "\" gives the reverse order.
	 */
	protected void addCrossPair( list symbols, String ret, String ret0, String sep )
	{
		if ((ret != null) && (!ret.equals(ret0)))
		{
			if((sep != null) && sep.equals("/"))
			{
				symbols.add(StringValueObject.create(ret + "/" + ret0));
			}
			else if ((sep != null) && sep.equals("\\")) 
			{
				symbols.add(StringValueObject.create(ret0 + "/" + ret));
			}
		}
	}

	protected String[] toStringArray( list symbols )
	{
		String[] ret = new String[symbols.length()];
		for (int i = 0; i <= symbols.length() - 1; ++i)
		{
			ret[i] = ((StringValueObject)symbols.get(i)).get();
		}
		return ret;
	}

	protected boolean isSeparator( int ch )
	{
		return ch == 92 || ch == 47 || ch == 126 || ch == 35;
	}
}
