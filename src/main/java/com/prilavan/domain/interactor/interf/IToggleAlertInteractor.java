/*
 * Contract that sets an active flag for an offer id and an id, and reports nothing back.
 */
package com.prilavan.domain.interactor.interf;

public interface IToggleAlertInteractor {
    void execute(String offerId, String id, boolean isActive);
}
