/*
 * Both overloads share the articles path and differ only in which query parameters they send. Each
 * returns a JSON array parsed into Article objects.
 */
package com.prilavan.rest;

import com.prilavan.model.local.Article;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * News articles: the newest ones in a language, at most size of them.
 */
public interface ArticlesService {

    /**
     * Example: getArticles("news", "json", 10, "en") requests
     * articles?type=news&format=json&size=10&lang=en.
     */
    @GET("articles")
    Call<List<Article>> getArticles(@Query("type") String type, @Query("format") String format,
                                    @Query("size") int size, @Query("lang") String lang);

    /**
     * The older articles code's form: a page of size articles.
     */
    @GET("articles")
    Call<List<Article>> getArticles(@Query("lang") String lang, @Query("size") int size, @Query("page") int page);
}
