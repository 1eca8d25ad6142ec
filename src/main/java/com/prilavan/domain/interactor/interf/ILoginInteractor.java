/*
 * Declares logging in with an AccountLocal, langy, an uncheckMarkets flag and ProxySettings; the
 * result goes to an IFCLiteLoginCallback rather than a domain-level listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteLoginCallback;
import com.prilavan.model.local.AccountLocal;
import com.prilavan.model.local.ProxySettings;

public interface ILoginInteractor {

    void execute(AccountLocal accountLocal, String langy, boolean uncheckMarkets, ProxySettings proxy, IFCLiteLoginCallback callback);
}
