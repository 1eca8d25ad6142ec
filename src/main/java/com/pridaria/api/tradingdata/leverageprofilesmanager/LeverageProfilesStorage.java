/*
 * Holds margin descriptors in a two-level map keyed first by the profile's alpID and then by its
 * offerID. addLeverageProfiles turns each profile into a MarginDescriptor and stores it, replacing
 * any earlier descriptor for the same pair. The find methods read entries back and return null for
 * an unknown alpID or offer.
 */
package com.pridaria.api.tradingdata.leverageprofilesmanager;

import com.pridaria.api.entity.leverageprofiles.LeverageProfile;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.IMarginDescriptor;
import com.pridaria.api.luaxstdlib.string_map;

public class LeverageProfilesStorage
{
	protected string_map storage;

	public LeverageProfilesStorage()
	{
		super();

		storage = new string_map();
	}

	public void clear()
	{
		storage.clear();
	}

	public void addLeverageProfiles(LeverageProfile[] leverageProfiles)
	{
		for(int i = 0; i<= leverageProfiles.length - 1; i++)
		{
			addLeverageProfile(leverageProfiles[i]);
		}
	}

	protected void addLeverageProfile(LeverageProfile leverageProfile)
	{
		MarginDescriptor marginDescriptor;

		string_map instrumentStorage;

		marginDescriptor = MarginDescriptor.create(
					leverageProfile.getUsedMargin(),
					leverageProfile.getUsedMarginAware(),
					leverageProfile.getUsedMarginEntry(),
					leverageProfile.getProgressiveMargin()
				);

		// The inner map is created on the first profile for an alpID and reused afterwards, so
		// profiles from several replies accumulate under one alpID.
		if(storage.contains(leverageProfile.getAlpID()) == false)
		{
			instrumentStorage = new string_map();

			storage.set(leverageProfile.getAlpID(), instrumentStorage);
		}
		else
		{
			instrumentStorage = (string_map) storage.get(leverageProfile.getAlpID());
		}

		instrumentStorage.set(leverageProfile.getOfferID(), marginDescriptor);
	}

	/**
	 * Returns null when either key is missing, with no difference between the two cases.
	 */
	public IMarginDescriptor findMarginDescriptor(String alpId, String offerId)
	{
		string_map instruments;
		if(storage.contains(alpId) == false)
		{
			return null;
		}

		instruments = (string_map) storage.get(alpId) ;

		if( instruments.contains(offerId) == false)
		{
			return null;
		}

		IMarginDescriptor result = (IMarginDescriptor) instruments.get(offerId);

		return result;
	}

	/**
	 * Returns the inner map's descriptors in its key order. An alpID never stored gives null, not
	 * an empty array.
	 */
	public IMarginDescriptor[] findMarginDescriptors(String alpId)
	{
		string_map instruments;

		if(storage.contains(alpId) == false)
		{
			return null;
		}

		instruments = (string_map) storage.get(alpId) ;

		String[] offerIds = instruments.keys();

		IMarginDescriptor[] result = new IMarginDescriptor[offerIds.length];

		for(int i = 0; i<= offerIds.length - 1; i++)
		{
			result[i] = (IMarginDescriptor) instruments.get(offerIds[i]);
		}

		return result;

	}
}
