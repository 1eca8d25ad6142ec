/*
 * Pairs a TimeframeUnit code with a size, such as 5 minutes; create checks the unit and toString
 * prints the size, then the unit letter.
 */
package com.pridaria.api.entity.pricehistory;

import com.pridaria.api.luaxstdlib.exception;

public class Timeframe{

	//region Properties
	protected int unit = TimeframeUnit.Unknown;

	protected int size = 0;

	//endregion

	//region Accessors
	public int getSize(){
		return size;
	}

	public int getUnit(){
		return unit;
	}

	//endregion

	//region Initialization
	public static Timeframe create(int unit, int size){
		// Accepts only Minute through Tick, 1 to 7, so Unknown (0) and the -1 from
		// TimeframeUnit.fromString both throw. Size is not checked.
		if(unit < TimeframeUnit.Minute || unit > TimeframeUnit.Tick){
			throw exception.create(0, "Unknow timeframe unit: " + String.valueOf(unit));
		}
		Timeframe result = new Timeframe();
		result.unit = unit;
		result.size = size;
		return result;
	}

	public String toString(){
		// Example: size 5 with unit Minute gives "5m".
		return String.valueOf(size) + TimeframeUnit.toString(unit);
	}
	//endregion
}
