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

    @GET("articles")
    Call<List<Article>> getArticles(@Query("type") String type, @Query("format") String format,
                                    @Query("size") int size, @Query("lang") String lang);
}
