/*
 * Builds the list of symbols to subscribe to. For each added leverage profile it asks the
 * cross-symbol provider for the symbols on that profile's calc path, logs them, then appends the
 * caller's symbols and returns everything as an array. Use create, because the logger is set only
 * there.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions;

import com.pridaria.api.entity.leverageprofiles.LeverageProfile;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.ICrossSymbolProvider;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class CrossSymbolsCombiner {

    protected list leverageProfiles;
    protected String[] symbols;
    protected ICrossSymbolProvider crossSymbolProvider;
    protected ILogger logger;
    protected CollectionUtils allInstrumentsForSubscription;

    /**
     * Starting with an empty list and an empty array lets combine run with no profiles or symbols
     * and return an empty array.
     */
    public CrossSymbolsCombiner() {
        super();
        crossSymbolProvider = null;
        leverageProfiles = new list();
        symbols = new String[0];
    }

    public static CrossSymbolsCombiner create(ICrossSymbolProvider crossSymbolProvider) {
        CrossSymbolsCombiner result = new CrossSymbolsCombiner();
        result.crossSymbolProvider = crossSymbolProvider;
        result.logger = LogManager.getLogger();

        return result;
    }

    public CrossSymbolsCombiner addLeverageProfile(LeverageProfile value) {
        logger.debug("CrossSymbolsCombiner. offerId: " + value.getOfferID() + ", calc path: "
                + value.getCalcPath());
        leverageProfiles.add(value);
        return this;
    }

    /**
     * This replaces any earlier array rather than appending to it.
     */
    public CrossSymbolsCombiner addSymbols(String[] value) {
        this.symbols = value;
        return this;
    }

    /**
     * Cross symbols come first, in profile order, and the requested symbols follow. For example,
     * one profile yielding X and Y plus the symbols [Z] gives X, Y, Z for distinct values. The log
     * step sits between the two, so it lists only the cross symbols.
     */
    public String[] combine() {
        list allInstruments = new list();

        combineLeverageProfiles(allInstruments, leverageProfiles);

        logCrossCourses(allInstruments);

        combineSymbols(allInstruments, symbols);

        return com.pridaria.api.utils.CollectionUtils.stringListToArray(allInstruments);
    }

    protected void combineLeverageProfiles(list allInstruments,
            list value) {
        for (int i = 0; i <= value.length() - 1; i++) {
            String[] crossSymbols = crossSymbolProvider.findCrossSymbolByCrossPath(((LeverageProfile) value
                    .get(i)).getCalcPath());

            combineSymbols(allInstruments, crossSymbols);
        }
    }

    protected void combineSymbols(list allInstruments, String[] value) {
        for (int i = 0; i <= value.length - 1; i++) {
            CollectionUtils.addStringToList(allInstruments, value[i]);
        }
    }

    protected void logCrossCourses(list value) {
        String crossCoursesAsString = "";

        // The cast requires that addStringToList stored each entry as a StringValueObject. Entries
        // are joined with ", ", and an empty list logs an empty string.
        for (int i = 0; i <= value.length() - 1; i++) {
            if (i != 0) {
                crossCoursesAsString = crossCoursesAsString + ", ";
            }

            crossCoursesAsString = crossCoursesAsString + ((StringValueObject) value.get(i)).get();
        }

        logger.debug("CrossSymbolsCombiner. cross courses: " + crossCoursesAsString);
    }
}
