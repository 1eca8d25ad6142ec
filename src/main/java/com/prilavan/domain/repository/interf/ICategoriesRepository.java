/*
 * Declares category handling built around a static and a dynamic URL passed to init. Separate
 * update and add-offers calls exist for each of the two, along with cached category and SSCFD
 * mapping lists, a loaded flag and a URL check.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.model.local.CategoriesResponse;
import com.prilavan.model.local.Category;
import com.prilavan.model.local.SSCFDSymbol;

import java.util.List;

public interface ICategoriesRepository {

    void init(String txtStaticUrl, String txtDynamicUrl);

    /**
     * Reports the outcome as a boolean instead of throwing, so callers must check it.
     */
    boolean parseCategories(List<Category> list);

    void setInstruments(List<InstrumentDescriptorEntity> symbolList);

    boolean checkUrl(String url);

    CategoriesResponse getCategories();

    List<SSCFDSymbol> getCachedMappings();

    List<Category> getCachedCategories();

    List<Category> updateStatic();

    List<Category> updateDynamic();

    List<Category> addOffersToStatic();

    List<Category> addOffersToDynamic();

    boolean isCategoriesLoaded();

    List<SSCFDSymbol> getSSCFDMappings();

}
