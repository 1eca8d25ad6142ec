/*
 * Fetches news articles in one blocking call and returns the parsed body. It maps the app locale
 * to the language code the articles service accepts.
 */
package com.prilavan.domain.repository.implementation;

import com.prilavan.domain.repository.interf.IArticlesRepository;
import com.prilavan.model.local.Article;
import com.prilavan.rest.ArticlesService;
import com.prilavan.rest.RestClient;
import com.prilavan.util.LocaleUtil;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

public class ArticlesRepository implements IArticlesRepository {

    private static final String TAG = "ArticlesRepository";
    private final ArticlesService mArticlesService;
    private static final String FORMAT = "json_pretty";
    /**
     * Sent as the number of articles to fetch in the request.
     */
    public static final int ARTICLES_SIZE = 25;
    private static final int ARTICLES_PAGE = 1;
    private static final String CONTENT_TYPE = "fxcmnews";

    @Inject
    public ArticlesRepository() {
        mArticlesService = RestClient.getArticlesService();
    }

    @Override
    public List<Article> getArticles() throws IOException {
        String language = LocaleUtil.getInstance().getLanguage();
        // "fr" and "ar" are sent as they are, "zh_CN" becomes "zhc", "zh_TW" becomes "zht", and
        // any other locale falls back to "en".
        switch (language) {
            case "fr":
            case "ar":
                break;
            case "zh_CN":
                language = "zhc";
                break;
            case "zh_TW":
                language = "zht";
                break;
            default:
                language = "en";
        }
        Call<List<Article>> articles = mArticlesService.getArticles(CONTENT_TYPE, FORMAT, ARTICLES_SIZE, language);
        // An error status yields a null body rather than an exception; an IOException from
        // execute() propagates.
        return articles.execute().body();
    }
}
