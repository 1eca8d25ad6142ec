/*
 * Turns a time-series data message into an array of DXFeedTimeSeria records. read accepts only a
 * JSON object, and parseObject checks its channel and hands the data list to parseSeries.
 * parseSeries walks the entries: a two-element entry may be a Candle field description that
 * rewrites the column index fields, while a longer array is a flat run of records that parse
 * slices and parseSeria builds. The column layout is instance state, so a description changes how
 * every later entry is read, in this message and in later ones. A description must therefore come
 * before the data it describes.
 */
package com.pridaria.api.transport.dxfeed.impl.parser.readers.dxfeedtimeseriesdatareader;

import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;
import com.pridaria.api.utils.JsonReaderUtil;

public class DxFeedTimeSeriesDataReader {
	// time series message
	public final static String CHANNEL = "/service/timeSeriesData";

	/**
	 * Column positions within one record, used until a Candle description reassigns them; the
	 * defaults follow the same order as the builder's setters.
	 */
	protected int eventSymbolIndex = 0;
	protected int eventTimeIndex = 1;
	protected int eventFlagsIndex = 2;
	protected int indexIndex = 3;
	protected int timeIndex = 4;
	protected int sequenceIndex = 5;
	protected int countIndex = 6;
	protected int openIndex = 7;
	protected int highIndex = 8;
	protected int lowIndex = 9;
	protected int closeIndex = 10;
	protected int volumeIndex = 11;
	protected int vwapIndex = 12;
	protected int bidVolumeIndex = 13;
	protected int askVolumeIndex = 14;
	protected int impVolatilityIndex = 15;
	protected int openInterestIndex = 16;
	/**
	 * Width of one record: parse steps by it, parseSeries needs a data array at least this long,
	 * and a description resets it to the number of names it lists.
	 */
	protected int parametersNumber = 17;

	/**
	 * Any non-object response, including one whose type is null, gives an empty array rather than
	 * null.
	 */
	public DXFeedTimeSeria[] read(jsonNode response) {
		DXFeedTimeSeria[] result = new DXFeedTimeSeria[0];
		if (response.getType() != null && response.getType().equals("object")) {
			result = parseObject(response, result);

		}
		return result;
	}

	protected DXFeedTimeSeria[] parseObject(jsonNode jsonNode, DXFeedTimeSeria[] result) {
		DXFeedTimeSeria[] res = new DXFeedTimeSeria[0];
		jsonNode current = jsonNode.getPropertyByName("channel");
		// A missing channel, a different channel or a missing data property all yield an empty
		// array.
		if (current != null && current.getValueAsString() != null && current.getValueAsString().equals(CHANNEL)) {
			current = jsonNode.getPropertyByName("data");
			if (current != null) {
				res = parseSeries(current);
			}
		}
		return res;
	};

	protected DXFeedTimeSeria[] parseSeries(jsonNode jsonNode) {
		int i = 0;
		int limit = jsonNode.getChildrenCount();
		list list = new list();
		// Entries are judged by length: exactly two children means a possible description, and at
		// least parametersNumber means data. Anything in between, or any non-array, is skipped.
		while (i <= (limit - 1)) {
			jsonNode current = jsonNode.getChildByIndex(i);
			if (current.getType() != null && current.getType().equals("array") && current.getChildrenCount() == 2) {
				tryParseDescription(current);
			} else if (current.getType() != null && current.getType().equals("array") && current.getChildrenCount() >= parametersNumber) {
				parse(current, list);
			}
			i += 1;
		}
		i = 0;
		// Copies the untyped list into a typed array, keeping insertion order.
		DXFeedTimeSeria[] result = new DXFeedTimeSeria[list.length()];
		while (i <= (list.length() - 1)) {
			result[i] = (DXFeedTimeSeria) list.get(i);
			i += 1;
		}
		return result;
	};

	protected void tryParseDescription(jsonNode jsonNode) {
		// Only a pair made of the string Candle and an array of names counts; any other
		// two-element entry leaves the layout unchanged.
		if (jsonNode.getChildByIndex(0).getType() != null && jsonNode.getChildByIndex(0).getType().equals("string") && jsonNode.getChildByIndex(1).getType() != null
				&& jsonNode.getChildByIndex(1).getType().equals("array") && jsonNode.getChildByIndex(0).getValueAsString() != null && jsonNode.getChildByIndex(0).getValueAsString().equals("Candle")) {
			jsonNode parametersJsonNode = jsonNode.getChildByIndex(1);
			int i = 0;
			int limit = parametersJsonNode.getChildrenCount();
			// Record width becomes the length of the name list even when some names are unknown,
			// so unmatched columns are still stepped over.
			parametersNumber = limit;
			while (i <= (limit - 1)) {
				jsonNode current = parametersJsonNode.getChildByIndex(i);
				if (current.getType() != null && current.getType().equals("string")) {
					// Non-string names are skipped, but their positions are still counted by i.
					processDescriptionItem(current.getValueAsString(), i);
				}
				i += 1;
			}
		}
	};

	/**
	 * Maps a field name to its position; for example, a list starting eventSymbol, time makes
	 * timeIndex 1. Names not matched here go on to processDescriptionItemRest.
	 */
	protected void processDescriptionItem(String item, int index)
	{
		if (item != null && item.equals("eventSymbol")) {
			eventSymbolIndex = index;
		} else if (item != null && item.equals("eventTime")) {
			eventTimeIndex = index;
		} else if (item != null && item.equals("eventFlags")) {
			eventFlagsIndex = index;
		} else if (item != null && item.equals("index")) {
			indexIndex = index;
		} else if (item != null && item.equals("time")) {
			timeIndex = index;
		} else if (item != null && item.equals("sequence")) {
			sequenceIndex = index;
		} else if (item != null && item.equals("count")) {
			countIndex = index;
		} else if (item != null && item.equals("open")) {
			openIndex = index;
		} else if (item != null && item.equals("high")) {
			highIndex = index;
		} else {
			processDescriptionItemRest(item, index);
		}
	};

	/**
	 * A name matched by neither method is ignored, and its field keeps its earlier index.
	 */
	protected void processDescriptionItemRest(String item, int index) {
		if (item != null && item.equals("low")) {
			lowIndex = index;
		} else if (item != null && item.equals("close")) {
			closeIndex = index;
		} else if (item != null && item.equals("volume")) {
			volumeIndex = index;
		} else if (item != null && item.equals("vwap")) {
			vwapIndex = index;
		} else if (item != null && item.equals("bidVolume")) {
			bidVolumeIndex = index;
		} else if (item != null && item.equals("askVolume")) {
			askVolumeIndex = index;
		} else if (item != null && item.equals("impVolatility")) {
			impVolatilityIndex = index;
		} else if (item != null && item.equals("openInterest")) {
			openInterestIndex = index;
		}
	}

	protected void parse(jsonNode jsonNode, list result) {
		int i = 0;
		int limit = jsonNode.getChildrenCount();
		// Reads whole records only. With 40 children and a width of 17, records start at 0 and 17,
		// and at i = 34 the test 34 <= 23 fails, so the last 6 values are dropped.
		while (i <= (limit - parametersNumber)) {
			result.add(parseSeria(jsonNode, i));
			i += parametersNumber;
		}
	};

	/**
	 * shift is where the record starts inside the flat array, and it is added to every column
	 * index.
	 */
	protected DXFeedTimeSeria parseSeria(jsonNode parent, int shift) {
		DXFeedTimeSeriaBuilder result = new DXFeedTimeSeriaBuilder();
		jsonNode top = parent.getChildByIndex(openIndex + shift);
		jsonNode left = parent.getChildByIndex(highIndex + shift);
		jsonNode right = parent.getChildByIndex(lowIndex + shift);
		result.setSymbol(parent.getChildByIndex(eventSymbolIndex + shift).getValueAsString())
				.setEventTime(parent.getChildByIndex(eventTimeIndex + shift).getValueAsDatetime())
				.setEventFlags(parent.getChildByIndex(eventFlagsIndex + shift).getValueAsInt())
				.setIndex(parent.getChildByIndex(indexIndex + shift).getValueAsIntegerString())
				.setTime(parent.getChildByIndex(timeIndex + shift).getValueAsDatetime())
				.setSequence(parent.getChildByIndex(sequenceIndex + shift).getValueAsInt())
				.setCount(parent.getChildByIndex(countIndex + shift).getValueAsInt())
				.setOpen(JsonReaderUtil.getRealFromJsonNode(top))
				.setHigh(JsonReaderUtil.getRealFromJsonNode(left))
				.setLow(JsonReaderUtil.getRealFromJsonNode(right))
				.setClose(JsonReaderUtil.getRealFromJsonNode(parent.getChildByIndex(closeIndex + shift)))
				.setVolume(JsonReaderUtil.getRealFromJsonNode(parent.getChildByIndex(volumeIndex + shift)))
				.setVwap(JsonReaderUtil.getRealFromJsonNode(parent.getChildByIndex(vwapIndex + shift)))
				.setBidVolume(JsonReaderUtil.getRealFromJsonNode(parent.getChildByIndex(bidVolumeIndex + shift)))
				.setAskVolume(JsonReaderUtil.getRealFromJsonNode(parent.getChildByIndex(askVolumeIndex + shift)))
				.setImpVolatility(JsonReaderUtil.getRealFromJsonNode(parent.getChildByIndex(impVolatilityIndex + shift)))
				.setOpenInterest(JsonReaderUtil.getRealFromJsonNode(parent.getChildByIndex(openInterestIndex + shift)));

		// Open, high and low that arrive as the string NaN, in any letter case, are replaced by
		// close when close is positive. For example, open NaN with close 101.5 gives open 101.5.
		// With close zero or below, they keep whatever getRealFromJsonNode returned.
		double close = result.getClose();
		if (top.getType() != null && top.getType().equals("string") && stdlib.lower(top.getValueAsString()) != null && stdlib.lower(top.getValueAsString()).equals("nan") && close > 0)
			result.setOpen(close);
		if (left.getType() != null && left.getType().equals("string") && stdlib.lower(left.getValueAsString()) != null && stdlib.lower(left.getValueAsString()).equals("nan") && close > 0)
			result.setHigh(close);
		if (right.getType() != null && right.getType().equals("string") && stdlib.lower(right.getValueAsString()) != null && stdlib.lower(right.getValueAsString()).equals("nan") && close > 0)
			result.setLow(close);
		return result.build();
	};
}
