/*
 * Lazily creates one object per account id and caches it in 'storage'. The base
 * createManagerByAccount throws, so lookups of new ids work only when a subclass overrides it.
 */
package com.pridaria.api.tradingdata;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.string_map;

public class AManagerAccountWrapperStorage {
	
	protected string_map storage = new string_map();

	public Object createManagerByAccount( AccountInfo accInfo ) {
		throw exception.create(0, "'createManagerByAccount' method is not implemented");
	}
	
	public Object getObjectByAccount( AccountInfo accInfo ) {
		
		// A null account gives null and creates nothing.
		if( accInfo == null ) return null;
		
		String accId = accInfo.getId();
		
		if( !storage.contains( accId ) ) {
			
			Object instance = createManagerByAccount( accInfo );
			
			storage.set(accId, instance);
			
			return instance;
		} 
		
		return storage.get( accId );
	}
	
}
