/*
 * Receives the result of logging into price terminals: success, or an error message.
 */
package com.pridaria.api.commands.session.loginmultimdt;

public interface ILoginInMultiPriceTerminalsCallback {

    void onSuccess();
    void onError(String error);

}
