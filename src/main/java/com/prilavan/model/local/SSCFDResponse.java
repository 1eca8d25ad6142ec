/*
 * Gson maps the JSON symbols array onto symbolList through @SerializedName; the list stays null if
 * the key is missing.
 */
package com.prilavan.model.local;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the symbol mappings service: {"symbols": [...]}.
 */
public class SSCFDResponse {

    @SerializedName("symbols")
    private List<SSCFDSymbol> symbolList;

    public List<SSCFDSymbol> getSymbolList() {
        return symbolList;
    }
}
