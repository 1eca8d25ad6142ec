/*
 * Read-only view over a LeverageProfilesStorage. get looks up one descriptor by alpID and offerID,
 * find returns all descriptors for an alpID, and both pass the storage's null through for unknown
 * keys.
 */
package com.pridaria.api.tradingdata.leverageprofilesmanager;

import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.IMarginDescriptor;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.IUsedMarginProvider;

public class UsedMarginProvider implements IUsedMarginProvider
{
    /**
     * Held by reference, so later additions and clears in the manager show up here.
     */
    protected LeverageProfilesStorage storage;

	public static UsedMarginProvider create(LeverageProfilesStorage storage)
	{
		UsedMarginProvider current;

		current = new UsedMarginProvider();

		current.storage = storage;

		return current;
	}

	public IMarginDescriptor get(String alpId, String offerId)
	{
		IMarginDescriptor marginDescriptor;

		marginDescriptor = storage.findMarginDescriptor(alpId, offerId);

		return marginDescriptor;
	}

	public IMarginDescriptor[] find(String alpId) {
		return storage.findMarginDescriptors(alpId);
	}

}
