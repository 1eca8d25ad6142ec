/*
 * Declares fetching Article items, delivered as a list through a data response listener instead of
 * a return value.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.Article;

import java.util.List;

public interface IArticlesInteractor {

    void execute(IDataResponseListener<List<Article>> responseListener);
}
