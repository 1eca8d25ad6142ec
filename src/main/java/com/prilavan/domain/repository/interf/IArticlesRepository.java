/*
 * Declares loading of the article list, which can fail with an IOException.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.model.local.Article;

import java.io.IOException;
import java.util.List;

public interface IArticlesRepository {

    List<Article> getArticles() throws IOException;
    
}
