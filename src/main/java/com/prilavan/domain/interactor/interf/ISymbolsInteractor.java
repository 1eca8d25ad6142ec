/*
 * Contract to subscribe or unsubscribe a symbol string, each call taking an
 * ISimpleResponseListener for its response.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ISimpleResponseListener;

public interface ISymbolsInteractor {
    void subscribe(String symbol, ISimpleResponseListener iSimpleResponseListener);
    void unsubscribe(String symbol, ISimpleResponseListener iSimpleResponseListener);
}
