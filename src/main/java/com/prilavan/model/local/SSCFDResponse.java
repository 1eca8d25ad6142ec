package com.prilavan.model.local;

import java.util.List;

/**
 * Reply of the symbol mappings service: the alternative names of each symbol.
 */
public class SSCFDResponse {

    private List<SSCFDSymbol> symbolList;

    public List<SSCFDSymbol> getSymbolList() {
        return symbolList;
    }
}
