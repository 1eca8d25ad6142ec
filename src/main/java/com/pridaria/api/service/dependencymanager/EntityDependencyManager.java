/*
 * Tracks which open positions depend on which offers, and which accounts depend on which open
 * positions, so a change to one can be echoed as change events for the other. Offer-to-position
 * links come from each position's own offer plus, when the system base currency is absent from its
 * symbol, the first offer the conversion rate calculator can use to convert into it.
 * Position-to-account links come from the position's account. The maps are filled when the open
 * positions manager reports loaded and on each added position, trimmed on delete, and read on
 * offer or position change, and instances must come from create, which wires the listeners.
 */
package com.pridaria.api.service.dependencymanager;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.calculators.ConversionRateCalculatorResult;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.OfferInfo;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.entity.openpositions.OpenPositionInfoBuilder;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.calculators.IConversionRateCalculator;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IOfferChangeListener;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.tradingdata.accounts.AccountsManager;
import com.pridaria.api.tradingdata.openpositions.OpenPositionsManager;
import com.pridaria.api.utils.SymbolNameGenerator;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class EntityDependencyManager {

    protected IConversionRateCalculator conversionRateCalculator;

    protected OpenPositionsManager openPositionsManager;

    protected IOpenPositionsProvider openPositionsProvider;

    protected IInstrumentsProvider instrumentsProvider;

    protected ISystemSettingsProvider systemSettingsProvider;

    protected IOffersManager offersManager;

    protected AccountsManager accountsManager;

    /**
     * String_map, key - offer id, values - list of open position ids.
     *
     */
    protected string_map openPositionDependencyFromOffer = new string_map();

    /**
     * String_map, key - open position id, values - list of account ids.
     *
     */
    protected string_map accountDependencyFromOpenPosition = new string_map();

    /**
     * Intermediate currencies, tried in this order by the cross-rate fallback in
     * createDependencyForOpenPosition.
     */
    protected String[] crossCasesCurrency = { "EUR", "USD" };

    /**
     * Positions in the two-element array returned by getCurrency.
     */
    public static final int BASE_CCY_INDEX = 0;

    public static final int QUOTE_CCY_INDEX = 1;

    /**
     * Runs its action on every state change that reports loaded, so a repeated loaded state
     * rebuilds dependencies again; addDependency skips ids already listed, so repeats add nothing.
     */
    protected class DataLoadedEventHandler implements IDataManagerStateChangeListener {

        protected action action;

        public void setAction(action action) {
            this.action = action;
        }

        public void onStateChange(IDataManagerState dataManagerState) {
            if (dataManagerState.isLoaded()) {
                action.invoke();
            }
        }

    }

    protected class OpenPositionsLoadedAction implements action {

        public void invoke() {
            createDependencyForCurrentOpenPositions();
        }

    }

    /**
     * Keeps the account map in step with open positions: a change refreshes the dependent account,
     * an add builds entries in both maps, and a delete removes the trade id from every offer list
     * and drops its account entry.
     */
    protected class InnerOpenPositionChangeListener implements IOpenPositionChangeListener {

        protected EmitEventAction action;

        public void setEmitAction(EmitEventAction action) {
            this.action = action;
        }

        public void onChange(OpenPositionInfo openPositionInfo) {
            emitDependencyEvents(accountDependencyFromOpenPosition, openPositionInfo.getId(), action);
        }

        public void onAdd(OpenPositionInfo openPositionInfo) {
            // Fetches the full internal position by id because building dependencies needs its
            // trade, account and offer ids.
            OpenPosition openPosition = openPositionsProvider.getInternalOpenPosition(openPositionInfo.getId());
            createDependencyForOpenPosition(openPosition);
        }

        public void onDelete(OpenPositionInfo openPositionInfo) {
            // The trade id is removed from the offer lists first, then its own account entry is
            // dropped; skipping either step would leave a stale link.
            deleteDependency(openPositionDependencyFromOffer, openPositionInfo.getId());
            deleteTracebleObject(accountDependencyFromOpenPosition, openPositionInfo.getId());
        }

        public void onRefresh() {
        }

    }

    /**
     * Offer additions create no links, since links only come from positions; a changed offer emits
     * change events for every position listed under its id.
     */
    protected class InnerOfferChangeListener implements IOfferChangeListener {

        protected EmitEventAction action;

        public void setEmitAction(EmitEventAction action) {
            this.action = action;
        }

        public void onAdd(OfferInfo offerInfo) {

        }

        public void onChange(OfferInfo offerInfo) {
            emitDependencyEvents(openPositionDependencyFromOffer, offerInfo.getOfferId(), action);
        }

    }

    /**
     * Checks each collaborator in parameter order, logging and throwing exception code 2 for the
     * first null; setHandlers runs only after all seven are assigned, because the listeners read
     * these fields.
     */
    public static EntityDependencyManager create(OpenPositionsManager openPositionsManager,
            IOpenPositionsProvider openPositionsProvider, ISystemSettingsProvider systemSettingsProvider,
            IInstrumentsProvider instrumentsProvider, IConversionRateCalculator conversionRateCalculator,
            IOffersManager offersManager, AccountsManager accountsManager) {
        if (openPositionsManager == null) {
            LogManager.getLogger().error("EntityDependencyManager.create(): openPositionsManager is not set");
            throw exception.create(2, "openPositionsManager is not set");
        }

        if (openPositionsProvider == null) {
            LogManager.getLogger().error("EntityDependencyManager.create(): openPositionsProvider is not set");
            throw exception.create(2, "openPositionsProvider is not set");
        }

        if (systemSettingsProvider == null) {
            LogManager.getLogger().error("EntityDependencyManager.create(): systemSettingsProvider is not set");
            throw exception.create(2, "systemSettingsProvider is not set");
        }

        if (instrumentsProvider == null) {
            LogManager.getLogger().error("EntityDependencyManager.create(): instrumentsProvider is not set");
            throw exception.create(2, "instrumentsProvider is not set");
        }

        if (conversionRateCalculator == null) {
            LogManager.getLogger().error("EntityDependencyManager.create(): conversionRateCalculator is not set");
            throw exception.create(2, "conversionRateCalculator is not set");
        }

        if (offersManager == null) {
            LogManager.getLogger().error("EntityDependencyManager.create(): offersManager is not set");
            throw exception.create(2, "offersManager is not set");
        }

        if (accountsManager == null) {
            LogManager.getLogger().error("EntityDependencyManager.create(): accountsManager is not set");
            throw exception.create(2, "accountsManager is not set");
        }

        EntityDependencyManager entityDependencyManager = new EntityDependencyManager();
        entityDependencyManager.openPositionsManager = openPositionsManager;
        entityDependencyManager.openPositionsProvider = openPositionsProvider;
        entityDependencyManager.systemSettingsProvider = systemSettingsProvider;
        entityDependencyManager.instrumentsProvider = instrumentsProvider;
        entityDependencyManager.conversionRateCalculator = conversionRateCalculator;
        entityDependencyManager.offersManager = offersManager;
        entityDependencyManager.accountsManager = accountsManager;
        entityDependencyManager.setHandlers();
        return entityDependencyManager;
    }

    /**
     * Registers three subscriptions: a loaded handler that rebuilds dependencies for all current
     * positions, a position listener paired with the account emitter, and an offer listener paired
     * with the position emitter.
     */
    protected void setHandlers() {
        OpenPositionsLoadedAction openPosLoadedAction = new OpenPositionsLoadedAction();
        DataLoadedEventHandler openPositionsDataLoadedHandler = new DataLoadedEventHandler();
        openPositionsDataLoadedHandler.setAction(openPosLoadedAction);
        openPositionsManager.subscribeStateChange(openPositionsDataLoadedHandler);

        AccountsEmitEventAction accEmitEventAction = new AccountsEmitEventAction();
        InnerOpenPositionChangeListener openPosChangeListener = new InnerOpenPositionChangeListener();
        openPosChangeListener.setEmitAction(accEmitEventAction);
        openPositionsManager.subscribeOpenPositionChange(openPosChangeListener);

        OpenPositionsEmitEventAction openPosEmitEventAction = new OpenPositionsEmitEventAction();
        InnerOfferChangeListener offerChangeLisntener = new InnerOfferChangeListener();
        offerChangeLisntener.setEmitAction(openPosEmitEventAction);
        offersManager.subscribeOfferChange(offerChangeLisntener);
    }

    protected void createDependencyForCurrentOpenPositions() {
        OpenPosition[] currentOpenPositions = openPositionsProvider.getInternalOpenPositionsSnapshot();
        for (int index = 0; index <= currentOpenPositions.length - 1; ++index) {
            createDependencyForOpenPosition(currentOpenPositions[index]);
        }
    }

    /**
     * Links the trade id to its account and to its own offer, then, if needed, to at most one
     * extra offer used for conversion into the base currency. For example, with base USD and
     * symbol EUR/GBP, USD is not in the symbol, getCurrency gives EUR and GBP, and the four direct
     * candidates are generated from GBP and USD, USD and GBP, EUR and USD, then USD and EUR.
     */
    protected void createDependencyForOpenPosition(OpenPosition openPosition) {
        addDependency(accountDependencyFromOpenPosition, openPosition.getTradeID(), openPosition.getAccountId());
        String baseCurrency = systemSettingsProvider.getBaseCurrency();
        addDependency(openPositionDependencyFromOffer, openPosition.getOfferId(), openPosition.getTradeID());
        Instrument instrument = instrumentsProvider.getInstrumentByOfferId(openPosition.getOfferId());

        // if the base currency is not part of the offer symbol
        if (stdlib.indexOf(instrument.getSymbol(), baseCurrency, false) == -1) {
            // let's try to calculate rate
            String symbolsForCheck[] = new String[4];
            String symbolCurrencies[] = getCurrency(instrument.getSymbol(), instrument.getContractCurrency());
            symbolsForCheck[0] = SymbolNameGenerator.generate(symbolCurrencies[QUOTE_CCY_INDEX], baseCurrency);
            symbolsForCheck[1] = SymbolNameGenerator.generate(baseCurrency, symbolCurrencies[QUOTE_CCY_INDEX]);
            symbolsForCheck[2] = SymbolNameGenerator.generate(symbolCurrencies[BASE_CCY_INDEX], baseCurrency);
            symbolsForCheck[3] = SymbolNameGenerator.generate(baseCurrency, symbolCurrencies[BASE_CCY_INDEX]);
            // The first candidate the calculator reports as calculated wins; its offer id is added
            // and the method returns, so later candidates are not tried.
            for (int index = 0; index <= 3; ++index) {
                ConversionRateCalculatorResult conversionRateCalculatorResult = conversionRateCalculator.calculate(
                        symbolsForCheck[index], true, 0);
                if (conversionRateCalculatorResult.isCalculated()) {
                    addDependency(openPositionDependencyFromOffer, conversionRateCalculatorResult.getOfferId(),
                            openPosition.getTradeID());
                    return;
                }
            }

            // calculate a cross rate through the cross cases currencies
            String[] pairs = new String[2];
            pairs[0] = symbolCurrencies[QUOTE_CCY_INDEX];
            pairs[1] = symbolCurrencies[BASE_CCY_INDEX];

            // Fallback when no direct rate exists: pairs each symbol currency, quote first, with
            // EUR and then USD, giving up to four calculatePair attempts. The first success adds
            // its offer and returns, and if none succeeds only the account and own-offer links
            // remain.
            for (int index = 0; index <= 1; ++index) {
                String pair = pairs[index];
                for (int i = 0; i <= crossCasesCurrency.length - 1; ++i) {
                    String thirdCurrency = crossCasesCurrency[i];
                    ConversionRateCalculatorResult conversionRateCalculatorResult = conversionRateCalculator
                            .calculatePair(pair, thirdCurrency, 0);
                    if (conversionRateCalculatorResult.isCalculated()) {
                        addDependency(openPositionDependencyFromOffer, conversionRateCalculatorResult.getOfferId(),
                                openPosition.getTradeID());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Creates the list for a new key on first use and appends depended only if no entry already
     * equals it, so each list holds unique ids wrapped in StringValueObject; entries holding null
     * never count as a match.
     */
    protected void addDependency(string_map dependencyMap, String traceble, String depended) {
        boolean exists = false;
        list _lst;
        if (dependencyMap.contains(traceble)) {
            _lst = (list) dependencyMap.get(traceble);
        } else {
            _lst = new list();
            dependencyMap.set(traceble, _lst);
        }
        for (int index = 0; index <= _lst.length() - 1; ++index) {
            StringValueObject obj = (StringValueObject) _lst.get(index);
            if ((obj.get() != null) && obj.get().equals(depended)) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            StringValueObject obj = StringValueObject.create(depended);
            _lst.add(obj);
        }
    }

    protected void deleteDependency(string_map dependencyMap, String depended) {
        // Walks lists in key order and removes the entry equal to depended from each list.
        String[] keys = dependencyMap.keys();
        for (int index = 0; index <= keys.length - 1; ++index) {
            list _lst = (list) dependencyMap.get(keys[index]);
            for (int i = 0; i <= _lst.length() - 1; ++i) {
                StringValueObject tracebleObject = (StringValueObject) _lst.get(i);
                if ((tracebleObject.get() != null) && tracebleObject.get().equals(depended)) {
                    // One match per list is enough because addDependency keeps ids unique; a list
                    // emptied here stays under its key.
                    _lst.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Deletes traceable object from the string_map.
     */
    protected void deleteTracebleObject(string_map dependencyMap, String key) {
        // Removing a key that was never added does nothing, so deleting a position with no
        // recorded account leaves the map unchanged.
        if (dependencyMap.contains(key)) {
            dependencyMap.remove(key);
        }
    }

    /**
     * Hands each id stored under the key to the given action in list order; a key with no entry
     * emits nothing, and neither does an empty list.
     */
    protected void emitDependencyEvents(string_map dependencyMap, String key, EmitEventAction action) {
        if (!dependencyMap.contains(key)) {
            return;
        }
        list depObjectsList = (list) dependencyMap.get(key);
        for (int index = 0; index <= depObjectsList.length() - 1; ++index) {
            StringValueObject depObject = (StringValueObject) depObjectsList.get(index);
            action.emitChangeEventFor(depObject.get());
        }
    }

    /**
     * Splits a slash-separated symbol into base and quote. For a 7-character symbol with the slash
     * at position 3, the base starts at 0 with 3 characters, and the quote starts at 4 with
     * 7-3-1=3 characters, which is everything after the slash. A symbol with no slash, or one
     * starting with it, becomes the base with the contract currency as the quote.
     */
    protected String[] getCurrency(String symbol, String contractCurrency) {
        String[] result = new String[2];
        int slashPosition = stdlib.indexOf(symbol, "/", false);
        if (slashPosition > 0) {
            result[BASE_CCY_INDEX] = stdlib.substring(symbol, 0, slashPosition);
            result[QUOTE_CCY_INDEX] = stdlib.substring(symbol, slashPosition + 1, stdlib.len(symbol) - slashPosition
                    - 1);
        } else {
            result[BASE_CCY_INDEX] = symbol;
            result[QUOTE_CCY_INDEX] = contractCurrency;
        }
        return result;
    }

    /**
     * Base emitter whose default does nothing; the two subclasses below send the actual
     * notifications for accounts or open positions.
     */
    protected class EmitEventAction {

        public void emitChangeEventFor(String id) {
        }
    }

    protected class AccountsEmitEventAction extends EmitEventAction {

        public void emitChangeEventFor(String id) {
            // Searches the current account list for the first id match and reports that account as
            // refreshed; an id with no matching account sends nothing.
            AccountInfo[] accounts = accountsManager.getAccountsInfo();
            for (int index = 0; index <= accounts.length - 1; ++index) {
                if ((accounts[index].getId() != null) && accounts[index].getId().equals(id)) {
                    accountsManager.notifyAccountRefreshed(accounts[index]);
                    break;
                }
            }
        }

    }

    protected class OpenPositionsEmitEventAction extends EmitEventAction {

        public void emitChangeEventFor(String id) {
            // Builds an info with only the position id set and passes it to the open positions
            // manager as a change.
            OpenPositionInfoBuilder openPositionInfoBuilder = new OpenPositionInfoBuilder();
            openPositionInfoBuilder.setId(id);
            openPositionsManager.notifyOnChanged(openPositionInfoBuilder.build());
        }

    }

}
