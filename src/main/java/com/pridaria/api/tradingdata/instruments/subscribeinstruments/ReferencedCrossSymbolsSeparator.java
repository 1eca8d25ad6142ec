/*
 * Holds the outcome of splitting symbols into those referenced as cross symbols and those that are
 * not, as two lists set by create. Each getter converts its list to a String array through
 * CollectionUtils on every call, so later changes to a list show up in the next conversion.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.utils.CollectionUtils;

public class ReferencedCrossSymbolsSeparator {
  protected list symbolsNotReferencedAsCrossList;
  protected list symbolsReferencedAsCrossList;

  public String[] getSymbolsNotReferencedAsCross() {
    return CollectionUtils.stringListToArray(symbolsNotReferencedAsCrossList);
  }

  public String[] getSymbolsReferencedAsCross() {
    return CollectionUtils.stringListToArray(symbolsReferencedAsCrossList);
  }

  public static ReferencedCrossSymbolsSeparator create(list symbolsNotReferencedAsCross,
                                                       list symbolsReferencedAsCross) {
    ReferencedCrossSymbolsSeparator self = new ReferencedCrossSymbolsSeparator();

    self.symbolsNotReferencedAsCrossList = symbolsNotReferencedAsCross;
    self.symbolsReferencedAsCrossList = symbolsReferencedAsCross;

    return self;
  }
}
