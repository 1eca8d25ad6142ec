/*
 * Works out which instruments are needed to relate a symbol's currencies to the base currency from
 * system settings. It also splits symbols by whether a subscribed instrument depends on them for
 * that. findCrossSymbols returns nothing when either currency already equals the base currency.
 * Otherwise it looks for one direct pair with the base currency, then a two-leg route through USD
 * or EUR, and returns zero, one or two symbols. findNotLoadedCrossSymbols keeps the cross symbols
 * that are missing from the instruments provider or have status "D".
 * separateReferencedCrossSymbols tests each symbol against the cross symbols of subscribed
 * instruments outside the input.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.SymbolNameGenerator;

public class ClientCrossSymbolsProvider implements IClientCrossSymbolsProvider
{
	/**
	 * Slot indexes into the two-element array returned by getCurrency.
	 */
	public static final int BASE_CCY_INDEX = 0;
	public static final int QUOTE_CCY_INDEX = 1;
	protected IInstrumentsProvider instrumentsProvider;
	protected ISystemSettingsProvider systemSettingsProvider;
	
	public static ClientCrossSymbolsProvider create( IInstrumentsProvider instrumentsProvider, ISystemSettingsProvider systemSettingsProvider )
	{
		ClientCrossSymbolsProvider ret = new ClientCrossSymbolsProvider();
		ret.instrumentsProvider = instrumentsProvider;
		ret.systemSettingsProvider = systemSettingsProvider;
		return ret;
	}
	
	public String[] findNotLoadedCrossSymbols(String symbol)
	{
		list ret = new list();
		String[] crossSymbols = findCrossSymbols(instrumentsProvider, symbol, systemSettingsProvider.getBaseCurrency());
		for (int i = 0; i <= crossSymbols.length - 1; ++i)
		{
			Instrument instrument = instrumentsProvider.getInstrumentBySymbol(crossSymbols[i]);
			// A missing instrument and status "D" both count as not loaded, and the contains check
			// keeps each symbol only once.
			if ((instrument == null || (instrument.getSubscriptionStatus() != null && instrument.getSubscriptionStatus().equals("D")))
					&& !CollectionUtils.containsStringInList(ret,crossSymbols[i]))
			{
				CollectionUtils.addStringToList(ret,crossSymbols[i]);
			}
		}
		return CollectionUtils.stringListToArray(ret);
	}
	
	/**
	 * Symbols keep their input order within each list. The cross symbols of each subscribed symbol
	 * are recomputed for every input symbol, so the cost grows with both counts. Any exception
	 * from getCurrency, such as a subscribed symbol without a slash whose instrument is not
	 * loaded, escapes from here.
	 */
	public ReferencedCrossSymbolsSeparator separateReferencedCrossSymbols(String[] symbols)
	{
		String[] subscribedSymbols = getSubscribedSymbols(symbols);
		list unReferencedDescriptors = new list();
		list referencedDescriptors = new list();
		for (int i = 0; i <= symbols.length - 1; ++i)
		{
			String symbol = symbols[i];
			boolean symbolIsUsefulCross = false;
			for (int j = 0; j <= subscribedSymbols.length - 1; ++j)
			{
				String subscribedSymbol = subscribedSymbols[j];
				String[] crossSymbols = findCrossSymbols(instrumentsProvider, 
														subscribedSymbol, 
														systemSettingsProvider.getBaseCurrency());
				if( findSymbolInArray(crossSymbols, symbol) )
				{
					symbolIsUsefulCross = true;
					break;
				}
			}
			if (!symbolIsUsefulCross)
			{
				CollectionUtils.addStringToList(unReferencedDescriptors,symbol);
			}
			else
			{
				CollectionUtils.addStringToList(referencedDescriptors,symbol);
			}
		}
		return ReferencedCrossSymbolsSeparator.create(unReferencedDescriptors, referencedDescriptors);
	}
	
	/**
	 * Keeps only status "V" or "T" and leaves out the input symbols themselves, so a symbol is
	 * never counted as referenced by itself.
	 */
	protected String[] getSubscribedSymbols(String[] symbols)
	{
		InstrumentDescriptor[] instrumentsDescriptors = instrumentsProvider.getAllInstrumentDescriptors();
		list subscribedSymbols = new list();
		for (int i = 0; i <= instrumentsDescriptors.length - 1; ++i)
		{
			InstrumentDescriptor instrumentDescriptor = instrumentsDescriptors[i];
			boolean isSubscribed = (instrumentDescriptor.getSubscriptionStatus() != null && 
									(instrumentDescriptor.getSubscriptionStatus().equals("V") || 
									instrumentDescriptor.getSubscriptionStatus().equals("T")) );
			if ( isSubscribed )
			{
				String symbol = instrumentDescriptor.getSymbol();
				if ( !findSymbolInArray(symbols,symbol) ) 
				{
					CollectionUtils.addStringToList(subscribedSymbols,symbol);
				}
			}
		}
		return CollectionUtils.stringListToArray(subscribedSymbols);
	}

	/**
	 * Linear search in which null entries never match.
	 */
	protected boolean findSymbolInArray( String[] strings, String symbol )
	{
		for( int i = 0; i <= strings.length - 1; ++i )
		{
			String s = strings[i];
			if( s != null && s.equals(symbol) )
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Example: with base "USD", "EUR/USD" splits into ["EUR","USD"], and the quote equals the
	 * base, so an empty array is returned.
	 */
	public String[] findCrossSymbols( IInstrumentsProvider provider, String symbol, String baseCCY )
	{
        String[] s = getCurrency(provider,symbol);
	    // && binds tighter than ||, so this reads as (quote equals base currency) or (base equals
	    // base currency).
	    if ((s[QUOTE_CCY_INDEX] != null) && (s[QUOTE_CCY_INDEX].equals(baseCCY)) || 
					(s[BASE_CCY_INDEX] != null) && (s[BASE_CCY_INDEX].equals(baseCCY)))
		{
	        return new String[0];
		}
		// Direct pairs are tried in a fixed order: quote with base in both orders, then base with
		// base in both orders. The first descriptor found wins, and its stored symbol is returned
		// rather than the generated name.
		InstrumentDescriptor ins = provider.getInstrumentDescriptorBySymbol(SymbolNameGenerator.generate(s[QUOTE_CCY_INDEX],baseCCY));
		if (ins != null)
		{
	        return new String[] {ins.getSymbol()};
		}
		ins = provider.getInstrumentDescriptorBySymbol(SymbolNameGenerator.generate(baseCCY,s[QUOTE_CCY_INDEX]));
		if (ins != null)
		{
	        return new String[] {ins.getSymbol()};
		}
		ins = provider.getInstrumentDescriptorBySymbol(SymbolNameGenerator.generate(s[BASE_CCY_INDEX],baseCCY));
		if (ins != null)
		{
	        return new String[] {ins.getSymbol()};
		}
		ins = provider.getInstrumentDescriptorBySymbol(SymbolNameGenerator.generate(baseCCY,s[BASE_CCY_INDEX]));
		if (ins != null)
		{
	        return new String[] {ins.getSymbol()};
		}
		// With no direct pair, routes go through USD and then EUR, each tried for the quote
		// currency before the base currency, and the first complete two-leg route wins.
		String[] cross = calculatePair(provider, s[QUOTE_CCY_INDEX], "USD", baseCCY);
		if (cross.length > 0)
		{
	        return cross;
		}
		cross = calculatePair(provider, s[QUOTE_CCY_INDEX], "EUR", baseCCY);
		if (cross.length > 0)
		{
	        return cross;
		}
		cross = calculatePair(provider, s[BASE_CCY_INDEX], "USD", baseCCY);
		if (cross.length > 0)
		{
	        return cross;
		}
		cross = calculatePair(provider, s[BASE_CCY_INDEX], "EUR", baseCCY);
		if (cross.length > 0)
		{
	        return cross;
		}
	    return new String[0];
	}

	/**
	 * Finds ccy against ccy2 in either order. The second leg is then ccy2 against the base
	 * currency, and both legs must exist or the result is empty.
	 */
	protected String[] calculatePair(IInstrumentsProvider provider, String ccy, String ccy2, String baseCCY)
	{
        InstrumentDescriptor pair = provider.getInstrumentDescriptorBySymbol( SymbolNameGenerator.generate(ccy, ccy2) );
        if (pair == null)
        {
            pair = provider.getInstrumentDescriptorBySymbol( SymbolNameGenerator.generate(ccy2, ccy ));
        }
        if (pair != null)
        {
            return getPair(provider,pair, ccy2, baseCCY);
        }
        return new String[0];
	}

	/**
	 * Returns [first leg, second leg] only when a ccy-to-base pair exists in either order.
	 * Otherwise it returns an empty array and the first leg is discarded.
	 */
	protected String[] getPair(IInstrumentsProvider provider, InstrumentDescriptor firstDescriptor, String ccy, String baseCCY)
	{
        list pairs = new list();
    	CollectionUtils.addStringToList(pairs,firstDescriptor.getSymbol());
    	InstrumentDescriptor secondDescriptor = provider.getInstrumentDescriptorBySymbol(SymbolNameGenerator.generate(ccy, baseCCY));
    	if (secondDescriptor == null)
    	{
    		secondDescriptor = provider.getInstrumentDescriptorBySymbol(SymbolNameGenerator.generate(baseCCY,ccy));
    	}
        if (secondDescriptor != null)
        {
        	CollectionUtils.addStringToList(pairs,secondDescriptor.getSymbol());
        	return CollectionUtils.stringListToArray(pairs);
        }
    	return new String[0];
	}

	/**
	 * Splits at the first slash into base and quote. A symbol with no slash, or one starting with
	 * a slash, is taken whole as the base currency. Its quote then comes from the loaded
	 * instrument's contract currency, and a library exception is thrown if that instrument is not
	 * loaded.
	 */
	protected String[] getCurrency(IInstrumentsProvider provider, String symbol)
	{
        String[] ret = new String[2];
        int counterIndex = stdlib.indexOf(symbol, "/", false);
        if (counterIndex > 0)
        {
	        ret[BASE_CCY_INDEX] = stdlib.substring(symbol, 0,counterIndex);
	        // The third argument is the remaining length after the slash. For "EUR/USD" the index
	        // is 3, so this reads 7-3-1=3 characters from offset 4.
	        ret[QUOTE_CCY_INDEX] = stdlib.substring(symbol, counterIndex + 1, stdlib.len(symbol) - counterIndex - 1);
        }
        else
        {
	        ret[BASE_CCY_INDEX] = symbol;
	        Instrument ins = provider.getInstrumentBySymbol(symbol);
	        if (ins == null)
	        {
                throw exception.create(0, "'" + symbol + ". instrument is not still loaded ");
	        }
			ret[QUOTE_CCY_INDEX] = ins.getContractCurrency();
        }
		return ret;
	}
}
