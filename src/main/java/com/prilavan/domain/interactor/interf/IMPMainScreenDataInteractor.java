/*
 * Declares a fire-and-forget call that takes only a screen string.
 */
package com.prilavan.domain.interactor.interf;

public interface IMPMainScreenDataInteractor {

    void execute(String screen);
}
