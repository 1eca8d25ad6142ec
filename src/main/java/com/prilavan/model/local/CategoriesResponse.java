/*
 * Gson target for the categories reply; version is a boxed Integer, so a reply without it leaves
 * null instead of 0.
 */
package com.prilavan.model.local;

import java.util.List;

/**
 * Reply of the categories service: {"categories": [...]}, with an optional data version.
 */
public class CategoriesResponse {

    private List<Category> categories;

    private Integer version;

    public List<Category> getCategories() {
        return categories;
    }

    public Integer getVersion() {
        return version;
    }
}
