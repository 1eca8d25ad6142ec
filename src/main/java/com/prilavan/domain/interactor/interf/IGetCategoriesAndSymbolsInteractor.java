/*
 * Declares a fetch driven by a base URL and a langy string, with no result or callback.
 */
package com.prilavan.domain.interactor.interf;

public interface IGetCategoriesAndSymbolsInteractor {

    void execute(String baseUrl, String langy);
}
