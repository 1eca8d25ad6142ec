/*
 * Declares fetching from pathToFile into the given File, reporting the outcome through a simple
 * listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ISimpleResponseListener;

import java.io.File;

public interface IGetPdfInteractor {

    void execute(String pathToFile, File file, ISimpleResponseListener responseListener);
}
