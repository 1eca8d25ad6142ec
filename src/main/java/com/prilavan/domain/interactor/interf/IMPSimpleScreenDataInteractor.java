/*
 * Declares the same screen-string signature as IMPMainScreenDataInteractor, as a separate
 * contract.
 */
package com.prilavan.domain.interactor.interf;

public interface IMPSimpleScreenDataInteractor {

    void execute(String screen);
}
