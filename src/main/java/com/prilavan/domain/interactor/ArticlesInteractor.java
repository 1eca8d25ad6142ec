/*
 * Loads the article list from the repository on the injected thread pool and delivers it through
 * the Handler. A null list, an empty list and an IOException all end in onDataLoadFailed, so
 * onDataLoaded only ever receives at least one article.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IArticlesInteractor;
import com.prilavan.domain.repository.interf.IArticlesRepository;
import com.prilavan.model.local.Article;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class ArticlesInteractor implements IArticlesInteractor {

    private final IArticlesRepository mRepository;
    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final Handler mHandler;

    @Inject
    public ArticlesInteractor(IArticlesRepository articlesRepository, ThreadPoolExecutor
            threadPoolExecutor, Handler handler) {
        mRepository = articlesRepository;
        mThreadPoolExecutor = threadPoolExecutor;
        mHandler = handler;
    }

    @Override
    public void execute(final IDataResponseListener<List<Article>> callback) {
        mThreadPoolExecutor.submit(() -> {
            try {
                final List<Article> articles = mRepository.getArticles();
                // The return stops a failed load from also posting onDataLoaded. For example, an
                // empty list posts only the failure callback.
                if (articles == null || articles.size() == 0) {
                    mHandler.post(callback::onDataLoadFailed);
                    return;
                }
                mHandler.post((() -> callback.onDataLoaded(articles)));
            } catch (IOException e) {
                e.printStackTrace();
                // The failure is posted through the Handler like the success path, so the listener
                // runs on the Handler's thread in both cases.
                mHandler.post(callback::onDataLoadFailed);
            }
        });
    }
}
