/*
 * Wraps an ISystemPropertiesController so callers read settings as typed values. Named string
 * properties come back raw, as ints or as "Y" flags, while URL and report lookups and listener
 * subscriptions are passed through unchanged. The trailing type is built once by
 * TrailingTypeInitializer and then cached. Instances come from create, which sets the controller
 * that every method relies on.
 */
package com.pridaria.api.tradingdata.systemsettings;

import com.pridaria.api.controllers.systempropertiescontroller.ISystemPropertiesController;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.calculators.TrailingType;
import com.pridaria.api.entity.settings.UserKind;
import com.pridaria.api.interfaces.systemsettings.IGetUrlCallback;
import com.pridaria.api.interfaces.systemsettings.ISystemPropertyChangeListener;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProviderStatusObserver;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;

import java.util.Date;

public class SystemSettingsProvider implements
		ISystemSettingsProviderStatusObserver {

	/**
	 * Set only by create and used by every method, so a provider built with new has no source to
	 * read from.
	 */
	protected ISystemPropertiesController controller;
	/**
	 * Cache for getTrailingType; it stays null until the first call.
	 */
	protected TrailingType trailingType = null;
	
	public static SystemSettingsProvider create(ISystemPropertiesController controller)
	{
		SystemSettingsProvider provider = new SystemSettingsProvider();
		
		provider.controller = controller;
		
		return provider;
	}
	
	public void subscribeSystemPropertyChange(ISystemPropertyChangeListener listener)
	{
		controller.subscribeSystemPropertyChange(listener);
	}
	
	public void unsubscribeSystemPropertyChange(ISystemPropertyChangeListener listener)
	{
		controller.unsubscribeSystemPropertyChange(listener);
	}
	
	public boolean isPasswordExpired()
	{
		boolean result = false;
		
		// Only the exact string "Y" counts as expired; null, empty or any other value gives false.
		result = "Y".equals(controller.getPropertyByName("FORCE_PASSWORD_CHANGE"));
		return result;
	}
	
	public int getBaseUnitSize()
	{
		int result = 0;
		
		String baseUnitSizeStr = controller.getPropertyByName("BASE_UNIT_SIZE");
		// A missing or empty property yields 0 without any parse attempt; otherwise the text is
		// converted through variantCast, so "1000" gives 1000.
		if (baseUnitSizeStr != null && stdlib.len(baseUnitSizeStr) > 0)
		{
			result = variantCast.fromString(baseUnitSizeStr).asInt();
		}
		return result;
	}
	
	public String getBaseCurrency()
	{
		String result = "";
		
		result = controller.getPropertyByName("BASE_CRNCY");
		return result;
	}
	
	public int getBaseCurrencyPrecision()
	{
		int result = 0;
		
		String prec = controller.getPropertyByName("BASE_CRNCY_PRECISION");
		// Follows the base unit size rule: a null or empty precision yields 0.
		if (prec != null && stdlib.len(prec) > 0)
		{
			result = variantCast.fromString(prec).asInt();
		}
		return result;
	}
	
	public void getReportUrl(AccountInfo accountInfo, Date dateFrom, Date dateTo, String reportType, String fileName, String format, IGetUrlCallback callback)
	{
		controller.getReportUrl(accountInfo, dateFrom, dateTo, reportType, fileName, format, callback);
	}
	
	public void getAccountUrl(IGetUrlCallback callback)
	{
		controller.getAccountUrl(callback);
	}
	
	public String getPushBindURL()
	{
		String result = "";
		
		result = controller.getPushBindURL();
		return result;
	}
	
	public String getPush2URL()
	{
		String result = "";
		
		result = controller.getPush2URL();
		return result;
	}
	
	public String getApplyNowURL()
	{
		String result = "";
		
		result = controller.getApplyNowURL();
		return result;
	}
	
	public UserKind getUserKind()
	{
		return controller.getUserKind();
	}
	
	public String getPropertyByName(String propertyName)
	{
		String result = "";
		
		result = controller.getPropertyByName(propertyName);
		return result;
	}
	
	public TrailingType getTrailingType()
	{
		// Built on the first call and returned from the cache on every later call, so the
		// properties TrailingTypeInitializer reads are looked up only once per provider.
		if (trailingType != null) return trailingType;
		
		TrailingTypeInitializer trailingTypeInitializer = TrailingTypeInitializer.create(controller);
		
		trailingType = trailingTypeInitializer.getTrailingType();
		
		return trailingType;
	}
	
	public void subscribeLoaded(action listener)
	{
		controller.subscribeLoaded(listener);
	}
	
	public void unsubscribeLoaded(action listener)
	{
		controller.unsubscribeLoaded(listener);
	}
	

}
