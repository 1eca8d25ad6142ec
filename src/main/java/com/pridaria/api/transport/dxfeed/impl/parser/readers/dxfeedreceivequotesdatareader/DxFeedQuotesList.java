/*
 * Typed wrapper over the list class that stores quotes and casts them back on read, so that
 * callers need no casts.
 */
package com.pridaria.api.transport.dxfeed.impl.parser.readers.dxfeedreceivequotesdatareader;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.transport.dxfeed.DXFeedQuote;

public class DxFeedQuotesList extends list {
    
    public DXFeedQuote get(int i)
    {
        return (DXFeedQuote) super.get(i);
    }
    
    public void set(int i, DXFeedQuote v)
    {
        super.set(i, v);
    }
    
    public void add(DXFeedQuote v)
    {
        super.add(v);
    }

    /**
     * Copies the elements in order into a new array sized to the current length; an empty list
     * gives an empty array.
     */
    public DXFeedQuote[] toArray()
    {
        DXFeedQuote[] result = new DXFeedQuote[super.length()];
        
        for (int i = 0; i <= super.length() - 1; i++) {
            result[i] = (DXFeedQuote) super.get(i);
        }
        
        return result;
    }
}
