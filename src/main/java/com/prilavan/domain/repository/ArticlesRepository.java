/*
 * Fetches the first page of up to 25 articles in a language code derived from the app's locale.
 * Retrofit's execute() makes the call synchronous, and IOExceptions reach the caller.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.repository.interf.IArticlesRepository;
import com.prilavan.model.local.Article;
import com.prilavan.rest.ArticlesService;
import com.prilavan.rest.RestClient;
import com.prilavan.util.LocaleUtil;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class ArticlesRepository implements IArticlesRepository {

    /**
     * Page size sent with every request; it is public, so other code can read it.
     */
    public static final int ARTICLES_SIZE = 25;
    private static final int ARTICLES_PAGE = 1;
    private static final String TAG = "ArticlesRepository";
    private static ArticlesRepository sInstance;
    private final ArticlesService mArticlesService;

    @Inject
    public ArticlesRepository() {
        mArticlesService = RestClient.getArticlesService();
    }

    @Override
    public List<Article> getArticles() throws IOException {
        String language = LocaleUtil.getInstance().getLanguage();
        // zh_CN becomes "zh-hans" and zh_TW becomes "zh-hant"; "fr" and "ar" pass through
        // unchanged. Any other locale, English included, is sent as "au".
        switch (language) {
            case "zh_CN":
                language = "zh-hans";
                break;
            case "zh_TW":
                language = "zh-hant";
                break;
            case "fr":
            case "ar":
                // used as is
                break;
            default:
                language = "au";
                break;
        }
        Response<List<Article>> articlesResponse = mArticlesService.getArticles(language, ARTICLES_SIZE, ARTICLES_PAGE).execute();
        // Without a success check, an error status gives a null body, so callers must handle null
        // as well as an exception.
        return articlesResponse.body();
    }

}
