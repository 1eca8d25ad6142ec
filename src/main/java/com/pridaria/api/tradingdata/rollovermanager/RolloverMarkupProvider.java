/*
 * Answers markup lookups by ARP id and offer id from a RolloverProfilesStorage, and reports
 * whether ARP is disabled in system settings.
 */
package com.pridaria.api.tradingdata.rollovermanager;

import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverMarkupDescriptor;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverMarkupProvider;
import com.pridaria.api.luaxstdlib.stdlib;

public class RolloverMarkupProvider implements IRolloverMarkupProvider {
	
	protected RolloverProfilesStorage storage;
	protected ISystemSettingsProvider systemSettingsProvider;
	protected boolean isArpNotSupported;

	@Override
	public IRolloverMarkupDescriptor get(String arpId, String offerId) {
		return storage.findRolloverMarkupDescriptor(arpId, offerId);
	}
	
	/**
	 * Re-reads the setting on every call and keeps the result in isArpNotSupported, so a settings
	 * change shows up on the next call.
	 */
	@Override
	public boolean IsArpNotSupported() {
	    checkArpSupported(systemSettingsProvider);
	    return isArpNotSupported;
	} 
	
	public static RolloverMarkupProvider create(
			RolloverProfilesStorage storage, 
			ISystemSettingsProvider systemSettingsProvider){		
		RolloverMarkupProvider obj = new RolloverMarkupProvider();
		obj.storage = storage;
		obj.systemSettingsProvider = systemSettingsProvider;		
		return obj;
	}
	
	protected void checkArpSupported(ISystemSettingsProvider settingsProvider){
		String str = settingsProvider.getPropertyByName("ARP_DISABLED");
		// A missing or empty ARP_DISABLED is treated as N; only the exact, case-sensitive value Y
		// marks ARP as not supported.
		if(str == null || stdlib.len(str) == 0) { 
		   str = "N";
		} 
		isArpNotSupported = (str != null) && 
				str.equals("Y");
	} 
   
	
}
