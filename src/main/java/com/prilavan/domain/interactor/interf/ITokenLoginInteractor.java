/*
 * Contract that takes an access token, an endpoint and a ConnectionType, and reports through an
 * IFCLiteLoginCallback passed as the first argument.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteLoginCallback;
import com.prilavan.model.local.ConnectionType;

public interface ITokenLoginInteractor {
    void execute(IFCLiteLoginCallback iFCLiteLoginCallback, String accessToken, String endpoint,
                 ConnectionType connectionType);
}
