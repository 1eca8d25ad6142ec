/*
 * Answers trading-rule questions for instruments and accounts by combining instrument fields,
 * account fields and system properties: lot sizes, quantity bounds, pip cost amount, cross
 * symbols, market-open state and the financial date of a moment. Instances come from create, which
 * also subscribes an inner listener to system property changes. That listener republishes
 * MARKET_OPEN changes to market-open subscribers. The financial date depends on the price terminal
 * type of the symbol's stream, and for "pdas" terminals it shifts dates by the END_TRADING_DAY
 * time.
 */
package com.pridaria.api.tradingdata.tradingsettingsprovider;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.interfaces.systemsettings.ISystemPropertyChangeListener;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingsettings.IMarketOpenChangeListener;
import com.pridaria.api.interfaces.tradingsettings.ITradingSettingsProvider;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.tradingdata.calculators.common.ICommonCalculator;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.IClientCrossSymbolsProvider;
import com.pridaria.api.utils.DateTimeParser;
import com.pridaria.api.utils.MathUtil;

import java.util.Date;

public class TradingSettingsProvider implements ITradingSettingsProvider
{

	protected ISystemSettingsProvider systemSettingsProvider = null;
	protected ICommonCalculator commonCalculator = null;
	protected ISessionStorage sessionStorage = null;
	protected IInstrumentsProvider instrumentsProvider = null;
	protected IClientCrossSymbolsProvider clientCrossSymbolsProvider;
	
	public static TradingSettingsProvider create(ISystemSettingsProvider systemSettingsProvider, 
			ICommonCalculator commonCalculator, ISessionStorage sessionStorage,
			IInstrumentsProvider instrumentsProvider, IClientCrossSymbolsProvider clientCrossSymbolsProvider)
	{
		
		TradingSettingsProvider provider = new TradingSettingsProvider();
		
		provider.systemSettingsProvider = systemSettingsProvider;
		provider.commonCalculator = commonCalculator;
		provider.sessionStorage = sessionStorage;
		provider.instrumentsProvider = instrumentsProvider;
		provider.clientCrossSymbolsProvider = clientCrossSymbolsProvider;
		
		// The market-open subscribe and unsubscribe methods go through the listener made here, so
		// they work only on instances built by create.
		provider.setSystemPropertyChangeListener();
		return provider;
	}
	
	protected SystemPropertyChangeListener systemPropertyChangeListener;
	
	protected void setSystemPropertyChangeListener()
	{
		systemPropertyChangeListener = new SystemPropertyChangeListener();
		systemSettingsProvider.subscribeSystemPropertyChange(systemPropertyChangeListener);
	}
	
	public void subscribeMarketOpenChange(IMarketOpenChangeListener listener)
	{
		systemPropertyChangeListener.subscribeMarketOpenChange(listener);
	}
	
	public void unsubscribeMarketOpenChange(IMarketOpenChangeListener listener)
	{
		systemPropertyChangeListener.unsubscribeMarketOpenChange(listener);
	}
	
	public String[] getCrossSymbols(String symbol, Account account)
	{
		String[] result = null;
		
		String baseCurrency = systemSettingsProvider.getBaseCurrency();
		
		// The account argument is not used; matching depends on the symbol, the instruments
		// provider and the system base currency.
		result = clientCrossSymbolsProvider.findCrossSymbols(instrumentsProvider, symbol, baseCurrency);

		return result;
	}
	
	public boolean isMarketOpen()
	{
		boolean result = false;
		
		String marketOpenStr = systemSettingsProvider.getPropertyByName("MARKET_OPEN");
		if (marketOpenStr != null && marketOpenStr.equals("Y"))
		{
			result = true;
		}
		
		return result;
	}
	
	public int getBaseUnitSize(Instrument instrument, Account account)
	{
		int result = -1;
		
		if (instrument == null || account == null) return result;
		
		int accountsSize = 0;
		
		result = instrument.getBaseUnitSize();

		// An instrument base unit of 0 is treated as 1. For instrument type 1 the result is the
		// larger of that value and the account size, with the system size used when the account
		// reports 0. For example, instrument 0, account 0 and system 1000 give max(1000, 1) =
		// 1000.
		if (result == 0) result = 1;

		if (instrument.getInstrumentType() == 1)
		{
			accountsSize = account.getBaseUnitSize();
			
			if (accountsSize == 0)
			{
				accountsSize = systemSettingsProvider.getBaseUnitSize();
			}
			
			result = MathUtil.maxInt(accountsSize, result);
		}
		
		return result;
	}
	
	public int getMinQuantity(Instrument instrument, Account account)
	{
		int result = -1;
		
		if (instrument == null || account == null) return result;
		
		int baseUnitSize = getBaseUnitSize(instrument, account);

		int instrumentQuanty = instrument.getMinQuantity();
		
		int instrumentResult = 0;
		if (instrumentQuanty == 0) instrumentResult = baseUnitSize;
		else instrumentResult = instrumentQuanty ;
		
		// A minimum that is not a multiple of the base unit is rounded up to the next multiple.
		// With base 1000 and minimum 2500, ceil(2.5) * 1000 gives 3000. A minimum of 0 falls back
		// to the base unit, and the result is never below one base unit.
		if ((instrumentResult % baseUnitSize) != 0)
		{
			instrumentResult = (int)stdlib.ceil((double)instrumentResult / baseUnitSize) * baseUnitSize;					
		}
		
		result = baseUnitSize;
		result = MathUtil.maxInt(result, instrumentResult);

		return result;
	}
	
	public int getMaxQuantity(Instrument instrument, Account account)
	{
		int result = -1;
		
		if (instrument == null) return result;
		
		// For type 1 a non-zero account order limit wins and a null account gives -1; in every
		// other case, including a zero limit, the instrument maximum is used.
		if (instrument.getInstrumentType() == 1)
		{
			if (account == null) return result;
			
			result =  account.getOrderAmountLimit();
			
			if (result != 0) return result;
		}
		
		result = instrument.getMaxQuantity();
		
		return result;
	}
	
	public int getPipCostAmount(Instrument instrument)
	{
		int result = 0;
		
		// For type 1 the larger of the calculator base unit size and the instrument's is used;
		// other types use the instrument's own value.
		if (instrument.getInstrumentType() == 1)
		{
			int baseUnitSize = commonCalculator.getBaseUnitSize();
			
			if (baseUnitSize > instrument.getBaseUnitSize())
			{
				result = baseUnitSize;
			} else
			{
				result = instrument.getBaseUnitSize();
			}
		} else
		{
			result = instrument.getBaseUnitSize();
		}
		
		return result;
	}
	
	public String getFinancialDate(Date date, String symbol)
	{
    	Date utcDate = stdlib.toutc(date);
    	double jdn = stdlib.toJdn(utcDate);

    	double startFinancialDay = getStartFinancialDayJDN(symbol);
    	// Only pdas symbols with a non-zero start time are shifted, by one day minus the start
    	// fraction. With END_TRADING_DAY "17:00" the shift is 1 - 0.7083 = 0.2917 day, which moves
    	// the returned date forward by that fraction of a day. Unknown symbols or streams make
    	// isPdas throw.
    	if (isPdas(symbol) && startFinancialDay > 0)
    	{
    		jdn += 1;
    		jdn -= startFinancialDay;
    	}
    	
    	Date time = stdlib.fromJdn(jdn);
        
    	return DateTimeParser.toFormatDateString(time);
	}
	
	protected double getStartFinancialDayJDN(String symbol)
	{
		double jdn = 0;
		
		String time = getStartFinancialDay(symbol);
		
		int hour = 0;
		int min = 0;
     
		double startFinatialDay;
		
		if (time != null && stdlib.len(time) > 0)
		{
			csvParser parser = new csvParser();
			parser.valueSeparator = ":";
			String[] split = parser.splitLine(time);
			
			hour = variantCast.castToInt(variantCast.fromString(split[0]));
			if (split.length > 1) min = variantCast.castToInt(variantCast.fromString(split[1]));
		}
 
		// Returns only a fraction of a day, hour/24 plus minute/1440, so "17:30" gives 0.7292.
		// Seconds are ignored, and an empty or null time gives 0.
		startFinatialDay = hour / 24.0 + min / (60.0 * 24.0);
		
		jdn = jdn + startFinatialDay;
		
		return jdn;
	}
	
	
	protected boolean isPdas(String symbol)
	{
		boolean result = false;
		
		InstrumentDescriptor descr = instrumentsProvider.getInstrumentDescriptorBySymbol(symbol);
		if (descr == null)
		{
			throw exception.create(0, "TradingSettingsProvider: not found instrument '" + symbol + "'" );
		}
		
		IPriceTerminalLazyInitializer term = sessionStorage.getPriceTerminalInitializerByPriceStreamId(descr.getPriceStreamId());
		if (term == null)
		{
			throw exception.create(0, "TradingSettingsProvider: not found terminal initializer for price stream '" + descr.getPriceStreamId() + "'" );
		}
		
		// A missing terminal type or any type other than "pdas" gives false; unknown symbols and
		// price streams throw instead of returning false.
		if (term.getPriceTerminalType() == null || !term.getPriceTerminalType().equals("pdas"))
		{
			return result;
		} 
		
		result = true;
		return result;
	}
	
	public String getStartFinancialDay(String symbol)
	{
		String result = "";
		
		// Non-pdas symbols always start their financial day at "00:00:00"; pdas symbols use
		// END_TRADING_DAY as stored.
		if (!isPdas(symbol))
		{
			result = "00:00:00";
			return result;
		}
		

		result = systemSettingsProvider.getPropertyByName("END_TRADING_DAY");
		return result;
	}

	protected class SystemPropertyChangeListener implements ISystemPropertyChangeListener
	{
		protected ICommonPublisher marketOpenUpdatedPublisher;
		
		public SystemPropertyChangeListener()
		{
			marketOpenUpdatedPublisher = new CommonPublisher();
		}
		
		public void onChange(String propertyName)
		{
			// Changes to any other property are ignored. For MARKET_OPEN the current value is
			// re-read through isMarketOpen and published as one action.
			if (propertyName == null || !propertyName.equals("MARKET_OPEN"))
			{
				return;
			}
			
			marketOpenUpdatedPublisher.notifyAction(MarketOpenUpdatedAction_create(isMarketOpen()));
		}
		
		public void subscribeMarketOpenChange(IMarketOpenChangeListener listener)
		{
			marketOpenUpdatedPublisher.subscribe(listener);
		}
		
		public void unsubscribeMarketOpenChange(IMarketOpenChangeListener listener)
		{
			marketOpenUpdatedPublisher.unsubscribe(listener);
		}

	}
	
	protected class MarketOpenUpdatedAction implements ICommonPublisherAction
	{
		protected boolean isOpened;
		protected IMarketOpenChangeListener listener;
	
		/**
		 * Must be called before execute, which calls the listener stored here with the open state
		 * captured when the action was created.
		 */
		public void setListener(Object listener)
		{
			this.listener = (IMarketOpenChangeListener)listener;
		}
		
		public void execute()
		{
			listener.onChange(isOpened);
		}
	}
	
	protected ICommonPublisherAction MarketOpenUpdatedAction_create(boolean isOpened)
	{
		MarketOpenUpdatedAction action = new MarketOpenUpdatedAction();
		action.isOpened = isOpened;
		return action;
	}

}
