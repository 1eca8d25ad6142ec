/*
 * Declares sending a token together with a langy string, returning nothing and taking no callback.
 */
package com.prilavan.domain.interactor.interf;

public interface IChangePushLanguageInteractor {

    void execute(String token, String langy);
}
