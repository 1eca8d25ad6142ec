/*
 * Callback for account changes: onBusChanged with an int balance, a margin call on an account, or
 * a leverage profile change.
 */
package com.prilavan.domain.callback;

import com.prilavan.model.remote.AccountModel;

@SuppressWarnings("unused")
public interface IProfileChangeListener {
    void onBusChanged(int balance);

    void onMarginCall(AccountModel account);

    void onLeverageProfileChanged();
}
