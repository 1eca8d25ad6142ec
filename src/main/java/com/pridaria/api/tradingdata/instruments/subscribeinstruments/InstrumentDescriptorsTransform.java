/*
 * Turns symbols into instrument descriptors. Each symbol is looked up in
 * InstrumentDescriptorsStorage, and a found descriptor is kept only if the separator's
 * getPdasDescriptors returns a non-empty array for it. modify copies the kept descriptors into an
 * array in symbol order and pairs them in an InstrumentDescriptorFindingResult with one error
 * message that names every symbol that had no descriptor.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.tradingdata.instruments.IInstrumentDescriptorsSeparator;
import com.pridaria.api.tradingdata.instruments.InstrumentDescriptorsStorage;

public class InstrumentDescriptorsTransform {
  protected InstrumentDescriptorsStorage descriptorsStorage;
  protected IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator;

  public static InstrumentDescriptorsTransform create(InstrumentDescriptorsStorage descriptorsStorage, IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator) {
    InstrumentDescriptorsTransform self = new InstrumentDescriptorsTransform();

    self.descriptorsStorage = descriptorsStorage;
    self.instrumentDescriptorsSeparator = instrumentDescriptorsSeparator;

    return self;
  }

  public InstrumentDescriptorFindingResult selectPdasInstruments(String[] symbols) {
    return modify(symbols);
  }

  protected InstrumentDescriptorFindingResult modify(String[] symbols) {
    list descriptors = new list();

    // errorMessage stays null when every symbol was found.
    String errorMessage = addDescriptors(symbols, descriptors);
    InstrumentDescriptor[] returnArray = new InstrumentDescriptor[descriptors.length()];

    for (int i = 0; i <= descriptors.length() - 1; i++) {
      returnArray[i] = (InstrumentDescriptor) descriptors.get(i);
    }

    return InstrumentDescriptorFindingResult.create(returnArray, errorMessage);
  }

  protected String addDescriptors(String[] symbols, list descriptorsList) {
    String errorMessage = null;
    int symbolsCount = symbols.length;

    for (int i = 0; i <= symbolsCount - 1; i++) {
      InstrumentDescriptor descriptor = descriptorsStorage.getInstrumentDescriptorBySymbol(symbols[i]);
      if (descriptor == null) {
        errorMessage = addError(errorMessage, symbols[i]);
        continue;
      }
      // The separator sees one descriptor at a time, and its result only decides whether the
      // looked-up descriptor is kept. A null or empty result drops the symbol without adding it to
      // the error message.
      InstrumentDescriptor[] descriptors = instrumentDescriptorsSeparator.getPdasDescriptors(new InstrumentDescriptor[]{descriptor});

      if ((descriptors != null) && (descriptors.length != 0)) {
        if (descriptor != null) {
          descriptorsList.add(descriptor);
        } else {
          errorMessage = addError(errorMessage, symbols[i]);
        }
      }
    }

    return errorMessage;
  }

  protected String addError(String errorMessage, String symbol) {
    // If symbols X and Y are both missing, the message is "Not found instruments for symbols: X,
    // Y".
    return errorMessage == null ?
        "Not found instruments for symbols: " + symbol :
        errorMessage + ", " + symbol;
  }

}
