/*
 * Builds a "V" price-history request for a price terminal and wraps it as a "GetPriceHistory"
 * transport message sent to the terminal's first URL. build assembles the field tree through a
 * PdasMessageFieldFactory and then hands it to PdasMessageSerializer. The tree holds the
 * instrument, a request id, a fixed list of market-data types, the timeframe code and the from/to
 * range. The helper methods format the range, add the market-data type groups and map a timeframe
 * to its code. The quote count is written only when it is positive.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.pricehistory.PriceHistoryRequest;
import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.entity.pricehistory.TimeframeUnit;
import com.pridaria.api.entity.session.PriceTerminalData;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;
import com.pridaria.api.utils.TimeStamp;

import java.util.Date;

public class PdasGetPriceHistoryRequestMessage extends APdasRequestMessage {

	public ITransportMessage build(PriceTerminalData sessionData, PriceHistoryRequest request, int requestNumber, Date timeNow) {
		IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
		PdasMessageSerializer serializer = new PdasMessageSerializer();
		
		// Only the first URL is used; an empty URL array makes this index throw
		// ArrayIndexOutOfBoundsException.
		ITerminalUrl terminalUrl = sessionData.getPriceTerminal().getUrls()[0];
		
		String sessionId = sessionData.getPriceSession().getSessionId();
		// The request id is the session id, a dash and the request number, e.g. session "S1" with
		// number 7 gives "S1-7".
		String localQID = sessionId + "-" + String.valueOf(requestNumber);
		
        IPdasMessage msg_1 = messageFieldFactory.createMessage("V");
	    IPdasMessageList lst_1 = messageFieldFactory.createList("146");
	    	IPdasMessageGroup grp_1_1 = messageFieldFactory.createGroup();
	    	grp_1_1.addChild(messageFieldFactory.createStringField("55", request.getInstrument()));
	    	lst_1.addChild(grp_1_1);
        msg_1.addChild(lst_1);
        msg_1.addChild(messageFieldFactory.createStringField("262", localQID));
        msg_1.addChild(messageFieldFactory.createStringField("263", "0"));
        // A count of zero or less omits this field and also field 9021 further down, so the two
        // are always present or absent together.
        if (request.getQuotesCount()>0){
        	msg_1.addChild(messageFieldFactory.createLongField("264", request.getQuotesCount()));
        }
        IPdasMessageList lst_2 = messageFieldFactory.createList("267");
        	addMdTypes(lst_2,messageFieldFactory);
        msg_1.addChild(lst_2);
        msg_1.addChild(messageFieldFactory.createStringField("336", sessionData.getPriceTerminal().getId()));
        // 35
        msg_1.addChild(messageFieldFactory.createStringField("35", "V"));
        // 386
        IPdasMessageList lst_3 = messageFieldFactory.createList("386");
	        IPdasMessageGroup grp_3_1 = messageFieldFactory.createGroup();
	        grp_3_1.addChild(messageFieldFactory.createStringField("336", sessionData.getPriceTerminal().getId()));
	        grp_3_1.addChild(messageFieldFactory.createStringField("625", "PriceServer"));
	        lst_3.addChild(grp_3_1);
	    msg_1.addChild(lst_3);
        // 60
        msg_1.addChild(messageFieldFactory.createStringField("60", TimeStamp.create(timeNow).getTimeStampString()));
        // 625
        msg_1.addChild(messageFieldFactory.createStringField("625", sessionData.getPriceTerminal().getSubId()));
        // Non-standard timeframes are sent as the base unit interval plus the full timeframe text
        int interval = ToFXCMInterval(request.getTimeframe());
        // When even the one-unit timeframe of that unit is not in the table, the second lookup
        // also returns -1, and -1 is what gets written to 9011.
        if (interval == -1) {
            interval = ToFXCMInterval(Timeframe.create(request.getTimeframe().getUnit(), 1));
	        msg_1.addChild(messageFieldFactory.createLongField("9011", interval));
	        msg_1.addChild(messageFieldFactory.createStringField("9075", (TimeframeUnit.toString(request.getTimeframe().getUnit()) + String.valueOf(request.getTimeframe().getSize()))));
        }
        else msg_1.addChild(messageFieldFactory.createLongField("9011", interval));
        // The range is split into separate date and time fields for each end, e.g. the from-time
        // 9:05:03 becomes "09:05:03" in 9013.
        msg_1.addChild(messageFieldFactory.createStringField("9012", createDate(request.getFrom())));
        msg_1.addChild(messageFieldFactory.createStringField("9013", createTime(request.getFrom())));
        msg_1.addChild(messageFieldFactory.createStringField("9014", createDate(request.getTo())));
        msg_1.addChild(messageFieldFactory.createStringField("9015", createTime(request.getTo())));

        if (request.getQuotesCount()>0){
        	msg_1.addChild(messageFieldFactory.createLongField("9021", request.getQuotesCount()));
        }
        
        msg_1.addChild(messageFieldFactory.createStringField("9074", "U55"));
    	msg_1.addChild(messageFieldFactory.createStringField("9100", "false"));
    	msg_1.addChild(messageFieldFactory.createLongField("9101", 0));

        msg_1.addChild(messageFieldFactory.createStringField("SID", sessionData.getPriceSession().getSessionId()));
        
		return PdasTransportMessage.create("GetPriceHistory", createRequestUrl(terminalUrl), serializer.serialize(msg_1));
	}

	protected String createDate(Date date){
		// The year is written unpadded, and month and day are zero-padded, so month 3 and day 5
		// contribute "0305".
		return String.valueOf(stdlib.year(date)) + twoDigits(stdlib.month(date)) + twoDigits(stdlib.day(date));
	}
	
	protected String createTime(Date date){
		return twoDigits(stdlib.hour(date)) + ":" + twoDigits(stdlib.minute(date)) + ":" + twoDigits(stdlib.second(date));
	}
	
	/**
	 * Only one-character strings are padded: 7 gives "07", while 12 stays "12".
	 */
	protected String twoDigits(int x){
		String s = String.valueOf(x);
		return stdlib.len(s) < 2 ? "0" + s : s; 
	}
	
	/**
	 * Adds one group per market-data type, each holding a single 269 field, in the array's order.
	 */
	protected void addMdTypes(IPdasMessageList list, IPdasMessageFieldFactory factory){
		String [] mdTypes = {"4","5","D","E","B","C","F","G","H"};
		// The bound 8 matches the nine array entries, so adding a type means changing both the
		// array and the bound.
		for(int i = 0; i <= 8; i++){
	    	IPdasMessageGroup grp_3_1 = factory.createGroup();
	    	grp_3_1.addChild(factory.createStringField("269", mdTypes[i]));
	        list.addChild(grp_3_1);
		}
	}
	
	// The index of the matching timeframe is the FXCM interval code; -1 if none matches
	protected int ToFXCMInterval(Timeframe period)
    {
		// A null timeframe skips the search and yields -1.
		if (period != null) {
			// The order of this table matters, because a timeframe's position is the code that is
			// sent, e.g. "1h" is 5. The match is an exact, case-sensitive comparison with the
			// timeframe's toString, so "1m" and "1M" map to different codes.
			final String [] fxcmTypes = {"1t","1m","5m","15m","30m","1h","1d","1w","1M", "1Y"};
	        String p = period.toString();
	        for (int i = 0; i <= 9; i++){
	        	if (fxcmTypes[i] != null && fxcmTypes[i].equals(p))
	        	{
	        		return i;
	        	}
	        }
		}
        return -1;
    }	
}
