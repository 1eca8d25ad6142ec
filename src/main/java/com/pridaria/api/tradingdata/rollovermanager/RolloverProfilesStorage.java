/*
 * Keeps rollover markups in a two-level map, ARP id to an inner map and offer id to a
 * RolloverMarkupDescriptor, so every lookup needs both ids.
 */
package com.pridaria.api.tradingdata.rollovermanager;

import com.pridaria.api.entity.rolloverprofiles.RolloverProfile;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverMarkupDescriptor;
import com.pridaria.api.luaxstdlib.string_map;

public class RolloverProfilesStorage {
	
	protected string_map storage;
	
	public RolloverProfilesStorage() {
		super();
		storage = new string_map(); 
	}
	
	public void clear() {
		storage.clear();
	}

	public void addRolloverProfiles(RolloverProfile[] rolloverProfiles) {
		for (int i = 0; i <= rolloverProfiles.length -1; i++){
			addRolloverProfile(rolloverProfiles[i]);
		}
	}

	/**
	 * The inner map for an ARP id is created with its first profile; a later profile with the same
	 * ARP id and offer id replaces the earlier descriptor.
	 */
	protected void addRolloverProfile(RolloverProfile rolloverProfile) {

		IRolloverMarkupDescriptor profileDescriptor = RolloverMarkupDescriptor.create(			
				rolloverProfile.getRolloverSellMarkup(),
				rolloverProfile.getRolloverBuyMarkup());
			
		string_map profileDictionary;
		if (!storage.contains(rolloverProfile.getARPId())) {
			profileDictionary = new string_map();
			storage.set(rolloverProfile.getARPId(), profileDictionary );
		} else { 
			profileDictionary = (string_map) storage.get(rolloverProfile.getARPId());
		}
		
		profileDictionary.set(rolloverProfile.getOfferID(), profileDescriptor );
	}
	
	/**
	 * Returns null when either the ARP id or the offer id is unknown, which includes every lookup
	 * after clear.
	 */
	public IRolloverMarkupDescriptor findRolloverMarkupDescriptor(String arpId, String offerId)
	{	
		if (!storage.contains(arpId)) {
			return null;
		}
		
		string_map descriptors = (string_map) storage.get(arpId);
		if (!descriptors.contains(offerId)) {
		   return null;
		}
		IRolloverMarkupDescriptor descriptor = (IRolloverMarkupDescriptor) descriptors.get(offerId);
		return descriptor;		 
	}

}
