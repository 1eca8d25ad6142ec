/*
 * Value holder for the margin figures of one stored leverage profile, filled once by create and
 * read through the IMarginDescriptor getters. LeverageProfilesStorage builds one per stored
 * profile, and no method here changes the values afterwards.
 */
package com.pridaria.api.tradingdata.leverageprofilesmanager;

import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.IMarginDescriptor;

public class MarginDescriptor implements IMarginDescriptor
{
	protected double usedMargin;
	protected double usedMarginAware;
	protected double usedMarginEntry;
	protected String progressiveMargin;

	public double getUsedMargin()
	{
		return usedMargin;
	}

	public double getUsedMarginAware()
	{
		return usedMarginAware;
	}

	public double getUsedMarginEntry()
	{
		return usedMarginEntry;
	}

	public String getProgressiveMargin()
	{
		return progressiveMargin;
	}

	public static MarginDescriptor create(
				double usedMargin, 
				double usedMarginAware, 
				double usedMarginEntry, 
				String progressiveMargin
			)
	{
		MarginDescriptor result;

		result = new MarginDescriptor();

		result.usedMargin = usedMargin;
		result.usedMarginAware = usedMarginAware;
		result.usedMarginEntry = usedMarginEntry;
		result.progressiveMargin = progressiveMargin;

		return result;
	}

}
