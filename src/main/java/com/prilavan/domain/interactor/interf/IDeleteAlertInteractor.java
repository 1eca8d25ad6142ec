/*
 * Declares removing an alert by id within an account, with no result or callback.
 */
package com.prilavan.domain.interactor.interf;

public interface IDeleteAlertInteractor {

    void execute(String account, String id);
}
